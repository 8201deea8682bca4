package com.renvovia.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 这里封装Eventkey
 */
public class JXAgentHelper {

    public final static String TAG = "JXAgentHelper";


    /**
     * 统计点击行为各属性被触发的次数。
     *
     * @param eventId 事件ID
     */
    public static void onEvent(Context context, String eventId) {
        // Thin wrappers over Umeng MobclickAgent, so callers use event keys from JXAgentAnalytics
        // without calling the SDK directly.
        MobclickAgent.onEvent(context,eventId);
    }

    /**
     * 统计点击行为各属性被触发的次数。
     *
     * @param eventId 事件ID
     * @param label   事件的标签属性
     */
    public static void onEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context,eventId,label);
    }

    /**
     * 通过Map传入参数
     * @param eventId 事件ID
     * @param map     事件的属性和对应属性的数值集合
     */
    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        // Map entries are sent as attribute names with their values for this event.
        MobclickAgent.onEvent(context,eventId,map);
    }
}
