package com.renvovia.utils;

/**
 * 在这里自己定义事件的key值，方便页面的key值传递
 */
public class JXAgentAnalytics {

    /**
     * Each value equals its field name and is passed as the event ID to JXAgentHelper.onEvent.
     */
    public static String top_classify = "top_classify";    //首页上面的列表  5 个功能的 key值
    public static String big_classify = "big_classify";    //首页4个大分类的key值

    /**
     * Canal_one to Canal_six share one purpose. The suffix only keeps the event IDs apart.
     */
    public static String Canal_one = "Canal_one";    //跳转到一个页面，该页面的分类名是什么 用的key值
    public static String Canal_two = "Canal_two";    //跳转到一个页面，该页面的分类名是什么 用的key值    现在用的是城市页面的现在支持几个城市的点击事件
    public static String Canal_three = "Canal_three";    //跳转到一个页面，该页面的分类名是什么 用的key值    现在用的是城市页面开通城市的点击的事件
    public static String Canal_four = "Canal_four";    //跳转到一个页面，该页面的分类名是什么 用的key值
    public static String Canal_five = "Canal_five";    //跳转到一个页面，该页面的分类名是什么 用的key值
    public static String Canal_six = "Canal_six";    //跳转到一个页面，该页面的分类名是什么 用的key值

    public static String one_class_big1 = "one_class_big1";    //租房页中的四大分类
    public static String one_class_small1 = "one_class_small1";    //租房页中的小分类

}
