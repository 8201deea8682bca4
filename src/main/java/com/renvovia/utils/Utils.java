/*
 * Static helpers used across the app: they convert between dp, px and sp, format timestamps and
 * relative times, map promotion codes to drawables and labels, and rewrite image URLs and query
 * strings. They also read and write several SharedPreferences files, run simple view animations,
 * and send a task-completion request. Most methods keep no state. The exception is
 * isFastDoubleClick, which shares the static lastClickTime across all callers. Preference helpers
 * that use RENVOVIA.app need that application object to be set before they are called.
 */
package com.renvovia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenlalia.lorbeza.R;
import com.renvovia.RENVOVIA;
import com.renvovia.JXSession;
import com.renvovia.bean.ActivityType;
import com.renvovia.net.JXWebService;
import com.renvovia.toolbox.Device;
import com.lorbeza.domain.AppVersionTemplate;
import com.lorbeza.domain.BaseProductTemplate;
import com.lorbeza.request.TaskDoRequest;
import com.lorbeza.response.SuccessResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 工具类，用于全局工具方法处理
 */
public class Utils {
	/**
	 * Adding 0.5f before the int cast rounds to the nearest pixel for positive values. For
	 * example, 10.3dp at density 3 gives 30.9 + 0.5 = 31.4, which becomes 31.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * The count must parse as a double, or Double.valueOf throws. Values of 10000 and above become
	 * thousands with one decimal, so "15000" gives "15.0K". Smaller values such as "9999" are
	 * returned as passed.
	 */
	public static String changeCountToK(String count) {
		double counts = Double.valueOf(count);
		if (counts / 1000 >= 10) {
			return String.format("%.1f", counts / 1000) + "K";
		} else {
			return count;
		}

	}

	public static int px2sp(Context context, float pxValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / fontScale + 0.5f);
	}

	public static void startActivity(Context context, Class cls) {
		context.startActivity(new Intent(context, cls));
	}

	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	// 时间戳转字符串
	public static String timestampToString(long timeStamp) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date(timeStamp));
	}

	public static String timesToStringForM(long timeStamp) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sdf.format(new Date(timeStamp));
	}

	public static String timesLongToString(long timeStamp) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(new Date(timeStamp));
	}

	public static String timesToString(long timeStamp) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(new Date(timeStamp));
	}

	public static String timeToString(long timeStamp) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		return sdf.format(new Date(timeStamp));
	}

	/**
	 * Only cancels. The caller must show the toast itself, and the Timer fires the cancel 800 ms
	 * later on its own background thread.
	 */
	public static void execToast(final Toast toast) {
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				toast.cancel();
			}
		}, 800);
	}

	private static void initToast(final Toast toast) {
		toast.show();
	}

	public static String getCurrentTime() {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		// 获取当前时间
		String str_time = formatter.format(curDate);
		return str_time;
	}

	// 计算时间之差
	public static String calTimeDiff(Long beforeDate) {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		// 计算时间差值（转换成毫秒）
		long diff = curDate.getTime() - beforeDate;
		if (diff > 0) {
			long day = diff / (24 * 60 * 60 * 1000);
			long hour = (diff / (60 * 60 * 1000) - day * 24);
			long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
			long s = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
			if (day > 0) {
				if (day == 1)
					return "昨天";
				if (day == 2)
					return "前天";
				else
					return timestampToString(beforeDate);
			}
			if (hour > 0) {
				return hour + "小时前";
			}
			if (min > 0) {
				return min + "分钟前";
			}
			if (s > 0) {
				return s + "秒前";
			}
		}
		return "刚刚";
	}

	// 计算时间差
	public static int calTime(Long beforeDate) {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		// 计算时间差值（转换成毫秒）
		long diff = curDate.getTime() - beforeDate;
		int type = 0;
		if (diff > 0) {
			long day = diff / (24 * 60 * 60 * 1000);
			long hour = (diff / (60 * 60 * 1000) - day * 24);
			long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
			long s = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
			if (day >= 7) {
				type = 7;
			} else if (day >= 1 && day < 7) {
				type = 1;
			} else {
				type = 0;
			}
		}
		return type;
	}

	public static void setproductState(int state, ImageView tv) {
		// The view is hidden first, so any code without a case stays GONE. Codes 6 and 8 share the
		// same drawable.
		tv.setVisibility(View.GONE);
		switch (state) {
		case 1:
			tv.setImageResource(R.drawable.activity_mail_activity);
			tv.setVisibility(View.VISIBLE);
			break;
		case 2:
			tv.setImageResource(R.drawable.activity_gift_bg);
			tv.setVisibility(View.VISIBLE);
			break;
		case 3:
			tv.setImageResource(R.drawable.activity_reduction_bg);
			tv.setVisibility(View.VISIBLE);
			break;
		case 4:
			tv.setImageResource(R.drawable.activity_return_bg);
			tv.setVisibility(View.VISIBLE);
			break;
		case 5:
			tv.setImageResource(R.drawable.activity_in_bg);
			tv.setVisibility(View.VISIBLE);
			break;
		case 6:
			tv.setImageResource(R.drawable.activity_fold_bg);
			tv.setVisibility(View.VISIBLE);
			break;
		case 7:
			tv.setImageResource(R.drawable.activity_drop_bg);
			tv.setVisibility(View.VISIBLE);
			break;
		case 8:
			tv.setImageResource(R.drawable.activity_fold_bg);
			tv.setVisibility(View.VISIBLE);
			break;
		case 9:
			tv.setImageResource(R.drawable.activity_phone_bg);
			tv.setVisibility(View.VISIBLE);
			break;
		default:
			tv.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * The id is always set. Code 8 and unknown codes get no picture or name.
	 */
	public static ActivityType setActivityType(int state) {
		ActivityType activityType = new ActivityType();
		activityType.setId(state);
		switch (state) {
		case 1:
			activityType.setPic(R.drawable.activity_mail_activity);
			activityType.setActivityName("包邮");
			break;
		case 2:
			activityType.setPic(R.drawable.activity_gift_bg);
			activityType.setActivityName("满赠/赠品");
			break;
		case 3:
			activityType.setPic(R.drawable.activity_reduction_bg);
			activityType.setActivityName("满减");
			break;
		case 4:
			activityType.setPic(R.drawable.activity_return_bg);
			activityType.setActivityName("满返");
			break;
		case 5:
			activityType.setPic(R.drawable.activity_in_bg);
			activityType.setActivityName("换购");
			break;
		case 6:
			activityType.setPic(R.drawable.activity_fold_bg);
			activityType.setActivityName("折扣/满折");
			break;
		case 7:
			activityType.setPic(R.drawable.activity_drop_bg);
			activityType.setActivityName("直降");
			break;
		case 9:
			activityType.setPic(R.drawable.activity_phone_bg);
			activityType.setActivityName("手机专享价");
			break;
		default:
			break;
		}

		return activityType;
	}

	/**
	 * 取得商品图片URL
	 * 
	 * @param item
	 * @return
	 */
	public static String getProductPicUrl(BaseProductTemplate item) {

		return getPicUrl(item.getImages());
	}

	/**
	 * Only the first of the "|"-separated URLs is used. For example, "a_S.jpg|b_S.jpg" becomes
	 * "a_L.jpg". Empty or null input yields "".
	 */
	public static String getPicUrl(String url) {
		if (TextUtils.isEmpty(url))
			return "";
		return getPicUrl_L(url.split("\\|")[0]);
	}

	/**
	 * replaceAll swaps every "_S" in the string, not only a suffix.
	 */
	public static String getPicUrl_L(String url) {
		return url.replaceAll("_S", "_L");
	}

	/**
	 * 将以长度10的文本内容加以截取并加省略号
	 * 
	 * @param content
	 * @return
	 */
	public static String getSubContent(String content) {
		// Text of 11 or more characters is cut to its first 10 plus "...". A null, empty or
		// 10-character string is returned as it came.
		return (content != null && !content.equals("") && content.length() >= 11) ? content
				.substring(0, 10) + "..." : content;
	}

	/**
	 * 完成任务增加积分
	 * 
	 * @param context
	 * @param type
	 */
	public static void doTaskAddIntegral(final Context context, int type,
			final String content) {
		// The request is asynchronous. On success, the caller's content is shown only when the
		// response reports success. Any error shows the error's text. A duration of 0 equals
		// Toast.LENGTH_SHORT.
		JXWebService service = RENVOVIA.getService();
		TaskDoRequest req = new TaskDoRequest();
		req.setTaskID(type);
		service.doTaskAddIntegral(req,
				new CallBack<SuccessResponse>() {

					@Override
					public void onSuccess(SuccessResponse t) {
						if (t != null && t.isSucc())
							Toast.makeText(context, content, 0).show();
					}

					@Override
					public void onError(WaspError error) {
						Toast.makeText(context, error.toString(), 0).show();
					}
				});

	}

	/**
	 * Starts 1500 ms in the past so that the first click is never treated as a repeat.
	 */
	private static long lastClickTime = System.currentTimeMillis() - 1500;; // 上次点击的时间

	/**
	 * 检测按钮连续点击
	 * 
	 * @return
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// A repeat returns true without moving lastClickTime, so the 1500 ms window counts from
		// the last accepted click. For example, clicks at 0, 1000 and 1600 ms give false, true,
		// false.
		if (0 < timeD && timeD < 1500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	public static void showErrorMessage(Context context, String message) {
		if (message != null && !message.equals("")) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Resets the stored counters and the cached text in "mssage_setting". commit writes
	 * synchronously before returning.
	 */
	public static void clearGTNews(Context ct) {
		SharedPreferences sp = ct.getSharedPreferences("mssage_setting",
				Context.MODE_APPEND);
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt("gt1", 0);
		edit.putInt("gt2", 0);
		edit.putInt("gt3", 0);
		edit.putInt("gt4", 0);
		edit.putInt("gt5", 0);
		edit.putInt("gttype", 0);
		edit.putInt("gtsum", 0);
		edit.putString("gtnews", "");
		edit.commit();

	}
	
	
	public static Bitmap readBitMap(Context context, int resId) {
		// RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha, which halves memory for
		// opaque resources.
		BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;   
        opt.inPurgeable = true;
        opt.inInputShareable = true;
		//获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		return BitmapFactory.decodeStream(is,null,opt);
	}
	
	public static SharedPreferences getisHaveEntrance(){
		SharedPreferences sharedPrefrence = RENVOVIA.app.getSharedPreferences("isHaveEntrance", Context.MODE_APPEND);
		return sharedPrefrence;
	}
	
	/**
	 * 获取H5 host
	 * @return
	 */
	public static String getH5Host() {
		// When no override has been saved through saveH5Host, this falls back to RENVOVIA.H5_HOST.
		return PreferenceManager.getDefaultSharedPreferences(RENVOVIA.app).getString("h5_host", RENVOVIA.H5_HOST);
	}
	
	/**
	 * 保存H5 host
	 */
	public static void saveH5Host(String host) {
		PreferenceManager.getDefaultSharedPreferences(RENVOVIA.app).edit().putString("h5_host", host).commit();
	}
	
	public static boolean is_2015_11_11(){
		 // GregorianCalendar months are zero-based. The date is built at local midnight, and
		 // DateUtils.isToday compares it with the current day.
		 GregorianCalendar gregorianCalendar = new GregorianCalendar(2015,10,11);
		 return DateUtils.isToday(gregorianCalendar.getTimeInMillis());
	}
	
	public static boolean is_2015_12_12() {
	    // Both bounds are built at midnight in the default zone, while now uses the Asia/Shanghai
	    // zone. after and before compare instants and exclude both bounds.
	    GregorianCalendar start = new GregorianCalendar(2015,11,7);
	    GregorianCalendar end = new GregorianCalendar(2015,11,13);
	    Calendar now = new GregorianCalendar(TimeZone.getTimeZone("Asia/Shanghai"), Locale.CHINA);
	    if (now.after(start) && now.before(end)) {
	        return true;
	    }
	    return false;
	}
	

	
	/**
	 * Reads the flag that saveTimeInterval writes to the "timeinterval" file. It is false until
	 * that method has run.
	 */
	public static boolean getIsTurntableShow(Context context){
		SharedPreferences settings = context.getSharedPreferences("timeinterval", Activity.MODE_PRIVATE);
		return settings.getBoolean("turntableShow", false);
	}
	
	public static String getTurnTableUrl(Context context){
		SharedPreferences settings = context.getSharedPreferences("timeinterval", Activity.MODE_PRIVATE);
		String url = settings.getString("turnTableUrl", "");
		return url;
	}
	
	/**
	 * Writes both keys in one commit, so getIsTurntableShow and getTurnTableUrl see a matching
	 * pair.
	 */
	public static void saveTimeInterval(Context context,boolean turntableShow, String turnTableUrl){
		SharedPreferences pereferences = context.getSharedPreferences("timeinterval", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pereferences.edit();  
		editor.putBoolean("turntableShow", turntableShow);
		editor.putString("turnTableUrl", turnTableUrl);
		editor.commit();
	}
	
	/**
	 * 折扣处理
	 * @param discount
	 * @return
	 */
	public static String getDiscount(double discount){
		// A trailing ".0" is dropped and other values keep their digits. For example, 8.0 gives
		// "8" and 8.5 gives "8.5".
		String dis = String.valueOf(discount);
		if(dis.contains(".")){
			String[] dis_arr = dis.split("\\.");
			if(dis_arr[1].equals("0")){
				dis = dis_arr[0];
			}
		}
		return dis;
	}
	
	public static String appendParamsIfNeed(String tmp) {
		// Runs only for a non-null URL on the app's own host that has no accessToken yet, so
		// calling it twice does not add the parameters again for a logged-in user. uid and
		// accessToken are added only while the session is logged in.
		if (null!=tmp&&!tmp.contains("accessToken")&&isOwnHost(tmp)) {
			String params = "platform=2&uuid=" + Device.getInstance().mIMEI;
			if (JXSession.getInstance().isLogin()) {
				params+= "&uid=" + JXSession.getInstance().getUid()+ "&accessToken=" + JXSession.getInstance().getAccessToken();
			}
			
			// The separator depends on whether a query string exists. For example, ".../p" gets
			// "?platform=2&uuid=…" and ".../p?a=1" gets "&platform=2&uuid=…".
			if(tmp.indexOf("?")>-1)
				tmp += "&"+params;
			else
				tmp += "?"+params;
		}
		return tmp;
	}
	
	public static boolean isOwnHost(String url) {
		String host = Uri.parse(url).getHost();
		if (host == null) return false;
		host = host.toLowerCase(Locale.US);
		String marker = RENVOVIA.ifContains.toLowerCase(Locale.US);
		// The comparison ignores case and needs either the exact host or a dot before the marker.
		// With marker "m.com", "a.m.com" matches but "am.com" does not. A URL with no host returns
		// false.
		return host.equals(marker) || host.endsWith("." + marker);
	}
	
	public static void alphaButtonAnmation(final ImageView imageView, long time, final float angle,final float translate){
		AnimationSet animationSet_translate = new AnimationSet(true);
		// Slides horizontally from translate times the parent's width back to the view's place
		// over the given time.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, translate, 
				Animation.RELATIVE_TO_PARENT, 0f,
				Animation.RELATIVE_TO_PARENT, 0f, 
				Animation.RELATIVE_TO_PARENT, 0f);
		translateAnimation.setDuration(time);
		animationSet_translate.addAnimation(translateAnimation);
		imageView.startAnimation(animationSet_translate);
		
		animationSet_translate.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				AnimationSet animationSet = new AnimationSet(true);
				// The second stage scales about the centre to the given factor while fading to 0.4
				// alpha in 120 ms. fillAfter holds that state until the third stage starts.
				ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, angle,1.0f,angle,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
				animationSet.addAnimation(scaleAnimation);
				AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f,0.4f);
				animationSet.addAnimation(alphaAnimation);
				animationSet.setDuration(120);
				animationSet.setInterpolator(new AccelerateInterpolator());
				animationSet.setFillAfter(true);
				animationSet.setAnimationListener(new AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						AnimationSet animationSet = new AnimationSet(true);
						// The third stage reverses the scale and fade in 120 ms without fillAfter,
						// so the view ends in its normal state.
						ScaleAnimation scaleAnimation = new ScaleAnimation(angle, 1.0f,angle,1.0f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
						animationSet.addAnimation(scaleAnimation);
						AlphaAnimation alphaAnimation = new AlphaAnimation(0.4f,1.0f);
						animationSet.addAnimation(alphaAnimation);
						animationSet.setDuration(120);
						animationSet.setInterpolator(new DecelerateInterpolator());
						animationSet.setFillAfter(false);
						imageView.startAnimation(animationSet);
					}
				});
				imageView.startAnimation(animationSet);
			}
		});
	};
	
	public static String getParamsFromUrl(String url){
		// When there is no "?", indexOf returns -1 and the whole string is returned.
		if(TextUtils.isEmpty(url))return "";
		return url.substring(url.indexOf("?")+1);
	}
	
	public static Map<String, String> getParamsMap(String url){
		Map<String, String> map = new HashMap<String, String>();
		// Each pair is split at its first "=", so "a=b=c" maps a to "b=c". Pieces with no "=" or
		// with an empty value are skipped. A later duplicate key overwrites an earlier one. A null
		// argument throws.
		String[] tmp = url.split("&");
		for(int i=0;i<tmp.length;i++){
			int ind = tmp[i].indexOf("=");
			if(ind != -1&&ind != tmp[i].length()-1)
				map.put(tmp[i].substring(0,ind), tmp[i].substring(ind+1));
		}
		return map;
	}

	public static Map<String, String> getPramsMapFromUrl(String url){
		// An empty or null URL gives "", which splits to one empty piece and so returns an empty
		// map.
		return getParamsMap(getParamsFromUrl(url));
	}
	
	/**
	 * Every condition must hold: a higher build number, a positive size, a download link that
	 * starts with "http:", and a non-empty name. The link must be non-null, or startsWith throws.
	 */
	public static boolean isUpdateVersion(AppVersionTemplate template,int currentVersion){
		int version = template.getBuildNo();
		if(version > currentVersion){
			int size = template.getSize();
			if(size > 0){
				if(template.getDownloadLink().startsWith("http:")){
					String name = template.getName();
					if(name != null && !name.equals("")){
						return true;
					}
				}
			}
		}
		
		return false;
	}
}
