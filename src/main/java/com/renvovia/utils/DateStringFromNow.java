/*
 * Turns a past epoch-millisecond timestamp into a relative Chinese label for seconds, minutes,
 * hours or days ago, or into a yyyy-MM-dd date from seven days on.
 */
package com.renvovia.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;

public class DateStringFromNow {

    @SuppressLint("SimpleDateFormat")
	public static String DateString(long time){

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Long atime = System.currentTimeMillis();
        // A future timestamp gives a negative difference, which falls under 60 seconds and returns
        // "刚刚".
        Long start = atime-time;

        // Each unit truncates, so 5,400,000 ms becomes 90 minutes, then 1 hour, which returns
        // "1小时前".
        int nSecond = (int) (start/1000);
        int nMinute = nSecond/60;
        int nHour = nMinute/60;
        int nDay = nHour/24;
        if(nSecond<60)
        {
            return "刚刚";
        }else if(nMinute<60)
        {
            return  nMinute+"分钟前";
        }else if(nHour<24)
        {
            return nHour+"小时前";
        }else if(nDay<7)
        {
            return nDay+"天前";
        }else{
            return sdf.format(time);
        }
    }
}
