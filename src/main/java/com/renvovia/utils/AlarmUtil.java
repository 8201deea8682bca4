/*
 * Keeps local medication reminders stored in MediSafeDB and their AlarmManager alarms in step when
 * reminders are added, edited, switched on or off, deleted, restored at startup or replaced by the
 * server list, plus helpers for cycle labels, times and dates. Each non-empty "H:mm" entry in a
 * reminder's comma-separated times becomes one broadcast to AlarmReceiver, keyed by the reminder
 * id as request code and an action of start day plus time; cancelMediSafe rebuilds that key to
 * remove it. getAlarmInfoFromNetwork sets JXSession's alarm type to 2 while loading, 3 on failure
 * and 1 once the list is applied, broadcasting "alarm_finish" in each ending case.
 */
package com.renvovia.utils;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.renvovia.RENVOVIA;
import com.renvovia.JXSession;
import com.renvovia.bean.MediSafeTemplate;
import com.renvovia.db.MediSafeDB;
import com.lorbeza.request.JXRequest;
import com.lorbeza.response.MediSafeListResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class AlarmUtil {
	/**
	 * Maps a cycle code, the days between repeats, to its label; getNum is the inverse, and
	 * unknown input gives null in both.
	 */
	public static String getCycle(String num){
		return "0".equals(num)?"不重复":
			"1".equals(num)?"每天":
				"7".equals(num)?"每周":
					"15".equals(num)?"每半月":
						"30".equals(num)?"每月":null;
	}

	public static String getNum(String cycle){
		return "不重复".equals(cycle)?"0":
			"每天".equals(cycle)?"1":
				"每周".equals(cycle)?"7":
					"每半月".equals(cycle)?"15":
						"每月".equals(cycle)?"30":null;
	}

	public static String TIPS = "正确服药不任性，“用药提醒”伴您行！\n\n" +
			"药物的使用剂量、用药时间、服用方法是有严格科学依据的，随意服药不仅会影响药物疗效，还可能给身体带来损害。\n\n" +
			"吃药宜用温开水；忌干吞药物；服药时间分餐前、餐中、餐后；\n\n" +
			"忘吃药不能加倍补；服抗生素不喝酒；糖浆启后勿久放；喝中药分温服、热服和凉服，生冷油腻需忌口。\n\n" +
			"掌握正确的服药方法，保证按时按量服用药物或保健品，同时还能提醒您多喝水多吃水果哦，是非常细致贴心的用药小助理。简单易用，安全无忧，为您的健康保驾护航。";


	/**
	 * Parses up to four "HH:mm" times to millis, sorts them and formats them back; blank or
	 * unparseable entries stay -1 and return as "". E.g. ("10:00","","08:30","") returns
	 * ("","","08:30","10:00").
	 */
	@SuppressLint("SimpleDateFormat") 
	public static String[] sortTime(String first ,String second ,String third , String fourth){
		long[] timesLong = {-1,-1,-1,-1};
		String[] times = {first , second , third ,fourth};
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

		for(int i = 0; i < times.length; i++){
			if(!TextUtils.isEmpty(times[i])){
				try {
					Date d2 = sdf.parse(times[i]);
					timesLong[i] = d2.getTime();
				} catch (ParseException e) {
				}
			}else{
				timesLong[i] = -1;
			}
		}
		timesLong = bubbleSort(timesLong);
		for(int i = 0,j= 0; i < timesLong.length; i++,j++){
			if(timesLong[i] != -1){
				Date date1 = new Date(timesLong[i]);
				times[j] = sdf.format(date1);
			}else{
				times[j] = "";
			}
		}
		return times;
	}

	/**
	 * Sorts in place, since temp is the same array as args, and returns it.
	 */
	private static long[] bubbleSort(long[] args) {
		long[] temp = args;
		for (int i = 0; i < temp.length - 1; i++) {
			for (int j = i + 1; j < temp.length; j++) {
				if (temp[i] > temp[j]) {
					long tempLong = temp[i];
					temp[i] = temp[j];
					temp[j] = tempLong;
				}
			}
		}
		return temp;
	}


	/**
	 * Millis of midnight of a "yyyy-MM-dd" day in the default time zone; a parse failure, or a
	 * null argument caught by the outer catch, gives 0.
	 */
	public static long getTimestamp(String startTime){
		long rand = 0;
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			try {
				rand =  format.parse(startTime).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rand;
	}

	public  static String getTodayDate(){
		Date now = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String today = dateFormat.format(now);
		return today;
	}

	/**
	 * Returns setAlarm's result: true when a non-repeating time is already past and so got no
	 * alarm.
	 */
	public static Boolean addMediSafe(Context context , MediSafeTemplate mediSafeTemplate){
		Boolean result = false;
		MediSafeDB db = new MediSafeDB(context);
		db.addMediSafe(mediSafeTemplate);
		result = setAlarm(context,mediSafeTemplate);
		return result;
	}

	/**
	 * Keeps the stored status and tips. Only when status is 0, the state initAlarm schedules, are
	 * the old alarms cancelled using the old start day and times, which their action keys depend
	 * on, before new ones are set; otherwise it returns false and touches no alarms.
	 */
	public static Boolean updateMediSafe(Context context,MediSafeTemplate mediSafeTemplate,MediSafeTemplate myMediSafeTemplate){
		Boolean result = false;
		mediSafeTemplate.setStatus(myMediSafeTemplate.getStatus());
		mediSafeTemplate.setTips(myMediSafeTemplate.getTips());
		MediSafeDB db = new MediSafeDB(context);
		db.updateMediSafeById(mediSafeTemplate);
		if(mediSafeTemplate.getStatus() == 0){
			cancelMediSafe(context, myMediSafeTemplate.getMediSafeInfoId(), myMediSafeTemplate.getStartTime(), myMediSafeTemplate.getTimes());
			result = setAlarm(context,mediSafeTemplate);
		}
		return result;
	}

	public static void delMediSafe(Context context ,int mediSafeInfoId, Long startTime, String times){
		MediSafeDB db = new MediSafeDB(context);
		db.deleteMediSafe(mediSafeInfoId);
		cancelMediSafe(context, mediSafeInfoId, startTime, times);
	}

	@SuppressLint("SimpleDateFormat")
	public static String getYYYYMMDD(long startTime){
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(startTime);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		month = month+1;
		return year + "-"+month+"-"+day;
	}

	/**
	 * Cancels the alarms of one reminder. A PendingIntent is matched by request code, action and
	 * component, not extras, so the reminder's id and the action rebuilt from the start day and
	 * each "H:mm" time find the alarm setAlarm registered. A non-numeric time throws
	 * NumberFormatException.
	 */
	public static void cancelMediSafe(Context context,int mediSafeInfoId,Long startTime,String times){
		Intent intent = new Intent(context, AlarmReceiver.class);
		String[] timeStr = times.split(",");
		for(int i = 0; i < timeStr.length; i++){
			if(!TextUtils.isEmpty(timeStr[i])){
				String[] str = timeStr[i].split(":");
				// parseInt drops leading zeros, so "08:05" becomes 8:5, the same form setAlarm
				// puts in the action.
				int hour = Integer.parseInt(str[0]);
				int minute = Integer.parseInt(str[1]);
				String time = getYYYYMMDD(startTime)+" "+hour+":"+minute;
				intent.setAction(time);
				// Same request code and action as in setAlarm, so this yields a PendingIntent that
				// cancel matches to the registered alarm.
				PendingIntent pi = PendingIntent.getBroadcast(context, mediSafeInfoId, intent, 0);
				AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				am.cancel(pi);
			}
		}
	}

	/**
	 * Schedules with the current template first, then stores the new status; status 0 schedules
	 * again, and FLAG_UPDATE_CURRENT makes that re-register the same keys, while any other status
	 * cancels them.
	 */
	public static void setAlarmOpenOrClose(Context context,
			MediSafeTemplate mediSafeTemplate, int status){
		setAlarm(context, mediSafeTemplate);
		mediSafeTemplate.setStatus(status);
		MediSafeDB db = new MediSafeDB(context);
		db.updateMediSafeById(mediSafeTemplate);
		if(status == 0){
			setAlarm(context, mediSafeTemplate);
		}else{
			cancelMediSafe(context, mediSafeTemplate.getMediSafeInfoId(), mediSafeTemplate.getStartTime(),mediSafeTemplate.getTimes());
		}
	}

	/**
	 * Returns true if any time of a non-repeating reminder (cycle "0") is before now; those times
	 * are skipped and the others still scheduled. A time missing its colon or minute throws.
	 */
	public static Boolean setAlarm(Context context,MediSafeTemplate mediSafeTemplate){
		Boolean isInvalid = false;
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(mediSafeTemplate.getStartTime());
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		String times =mediSafeTemplate.getTimes();
		String[] timeStr = times.split(",");
		for(int i = 0; i < timeStr.length; i++){
			if(!TextUtils.isEmpty(timeStr[i])){
				String[] str = timeStr[i].split(":");
				int hour = Integer.parseInt(str[0]);
				int minute = Integer.parseInt(str[1]);
				// The calendar is reset to the start day for each time, so roll-forward from an
				// earlier entry doesn't carry over.
				calendar.set(year, month, day, hour, minute, 0);
				int newMonth = month+1;

				Intent intent = new Intent(context, AlarmReceiver.class);
				intent.putExtra("remarks", mediSafeTemplate.getRemarks());
				intent.putExtra("mediSafeInfoId", mediSafeTemplate.getMediSafeInfoId());
				intent.putExtra("name", mediSafeTemplate.getChineseName());
				String time = year + "-"+newMonth+"-"+day+" "+hour+":"+minute;
				intent.setAction(time);
				// All times share the reminder id as request code; the distinct action keeps their
				// PendingIntents apart, and FLAG_UPDATE_CURRENT refreshes extras on
				// re-registration.
				PendingIntent pi = PendingIntent.getBroadcast(context, mediSafeTemplate.getMediSafeInfoId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
				AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				String cycle = mediSafeTemplate.getCycle();
				// Seconds and millis are zeroed on both sides so a time in the current minute
				// compares as equal rather than past.
				calendar.set(Calendar.MILLISECOND, 0);	
				Calendar calendarNow = Calendar.getInstance();
				calendarNow.set(Calendar.MILLISECOND, 0);
				int type = calendar.compareTo(calendarNow);
				// -1表示小于当前时间 0表示等于当前时间  1表示大于当前时间

				if(-1 == type){
					if("0".equals(cycle)){
						isInvalid= true;
					}else{
						// Steps forward by whole cycles until not before now; e.g. a start 10 days
						// ago with cycle 7 lands 4 days ahead.
						while(-1 == calendar.compareTo(calendarNow)){
							calendar.add(Calendar.DATE, Integer.parseInt(cycle));
						}
						// Interval is cycle days in millis; e.g. cycle 7 gives 604800000.
						am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), Integer.parseInt(cycle)*1000L*60*60*24, pi);
					}
				}else if(type == 0 || 1 == type){
					if("0".equals(cycle)){
						am.set(AlarmManager.RTC_WAKEUP, 
								calendar.getTimeInMillis(), pi);
					}else{
						am.setRepeating(AlarmManager.RTC_WAKEUP, 
								calendar.getTimeInMillis(), Integer.parseInt(cycle)*1000L*60*60*24, pi);
					}
				}
			}
		}
		return isInvalid;
	}

	public static List<MediSafeTemplate> getLocalMediSafeList(Context context){
		MediSafeDB db = new MediSafeDB(context);
		List<MediSafeTemplate> list = db.getAllMediSafe();
		return list;
	}
	/**
	 * The callback's context is captured for the broadcasts and for AlarmTask.
	 */
	public void getAlarmInfoFromNetwork(final Context context){
		JXSession.getInstance().setAlarmType(2);
		RENVOVIA.getService().getMediSafeList(new JXRequest(),new CallBack<MediSafeListResponse>() {

			@Override
			public void onSuccess(MediSafeListResponse t) {
				if(t.isSucc()){
					AlarmTask alarmTask = new AlarmTask();
					alarmTask.execute(t.getMediSafeList(),context);
				}else{
					JXSession.getInstance().setAlarmType(3);
					Intent mIntent = new Intent("alarm_finish");
					context.sendBroadcast(mIntent);
				}
			}

			@Override
			public void onError(WaspError error) {
				JXSession.getInstance().setAlarmType(3);
				Intent mIntent = new Intent("alarm_finish");
				context.sendBroadcast(mIntent);
			}
		});
	}


	/**
	 *  初始化闹钟
	 */
	public static void initAlarm(Context context){
		// Re-registers alarms for every stored reminder with status 0, and only when
		// logged in.
		if(JXSession.getInstance().isLogin()){
			List<MediSafeTemplate> list = getLocalMediSafeList(context);
			if(list != null && list.size() > 0){
				for(int i = 0; i < list.size(); i++){
					if(list.get(i).getStatus() == 0){
						setAlarm(context,list.get(i));
					}
				}
			}
		}
	}

	/**
	 *  删除所以闹钟以及数据库数据
	 */
	public static void clearAlarm(Context context){
		MediSafeDB db = new MediSafeDB(context);
		List<MediSafeTemplate> list = getLocalMediSafeList(context);
		if(list != null && list.size() > 0){
			for(int i = 0; i < list.size(); i++){
				cancelMediSafe(context,list.get(i).getMediSafeInfoId(),list.get(i).getStartTime(), list.get(i).getTimes());
			}
		}
		db.clearAllMediSafe();
	}


	/**
	 * Replaces local reminders with the server list off the main thread and schedules those with
	 * status 0.
	 */
	private class AlarmTask extends AsyncTask<Object, Integer, String>{
		private Context context;
		@Override
		protected String doInBackground(Object... params) {
			List<MediSafeTemplate> lst =(List<MediSafeTemplate>) params[0];
			context = (Context)params[1];
			if(lst != null && lst.size() > 0){
				// Reverses the caller's list in place, so rows are inserted in the opposite order
				// to the response.
				Collections.reverse(lst);
				MediSafeDB db = new MediSafeDB(context);
				// Local data is cleared only when the server list is non-empty; an empty or null
				// list leaves existing reminders and alarms.
				clearAlarm(context);
				for(int i = 0; i < lst.size(); i++){
					db.addMediSafe(lst.get(i));
					int status = lst.get(i).getStatus();
					if(status == 0){
						setAlarm(context,lst.get(i));
					}
				}
			}  
			return null;
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			// context was assigned in doInBackground, which finishes before this runs.
			JXSession.getInstance().setAlarmType(1);
			Intent mIntent = new Intent("alarm_finish");
			context.sendBroadcast(mIntent); 
		}

	}
}
