/*
 * Receives push messages from the push SDK, decodes each JSON payload into a Result, and turns it
 * into a system notification whose tap target depends on the category and sub-category packed into
 * the section field. Per-category counts, a grand total, the number of distinct categories seen
 * and a '#'-joined history of lines are kept in the "mssage_setting" preferences. Because of this,
 * successive messages build up one combined notification, and every notification reuses id 1.
 * Quiet hours stored in the same preferences decide whether sound and vibration are added. Only
 * onReceiveMessageData does any work; the other callbacks are empty.
 */
package com.getui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.fenlalia.lorbeza.R;
import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.renvovia.RENVOVIA;
import com.renvovia.ui.FindActivityDetailActivity;
import com.renvovia.ui.HealthHeadDetailActivity;
import com.renvovia.ui.HomeActivity;
import com.renvovia.ui.MyCouponActivity;
import com.renvovia.ui.MyDiscoverLisActivity;
import com.renvovia.ui.MyIntegralActivity;
import com.renvovia.ui.OrderDetailActivity;
import com.renvovia.ui.ProductDetailInfoActivity;
import com.renvovia.ui.WuLiuDetailActivity;

import java.util.Calendar;

public class GeTuiIntentService extends GTIntentService {
	private String Tid;//二级的id
	private String OId;//一级的id
	private String title;
	private String content;//最新消息
	private String nordeId;
	/**
	 * Per-category counters for sections 1 to 5, reloaded from keys gt1..gt5 on each message and
	 * written back after being incremented.
	 */
	private int gt1;
	private int gt2;
	private int gt3;
	private int gt4;
	private int gt5;
	private int type = 0;//展示消息有几类个数
	private int total;//展示消息的总条数
	SharedPreferences sp;
	/**
	 * Shared by both preference files: it first holds the "Classify" editor, then is replaced by
	 * the editor of sp before any counter is written.
	 */
	SharedPreferences.Editor editor;
	/**
	 * Cached copy of "gtnews": newest line first, entries separated by '#'.
	 */
	private String news;
	
	SharedPreferences fisrtSp;
	

	@Override
	public void onReceiveServicePid(Context context, int pid) {

	}

	@Override
	public void onReceiveClientId(Context context, String clientId) {
	}

	@Override
	public void onReceiveMessageData(Context context,
			GTTransmitMessage message) {
		byte[] payload = message.getPayload();
		String taskid=message.getTaskId();
		String messageid=message.getMessageId();
		// Uses the platform default charset to turn the payload bytes into the JSON text.
		String data = new String(payload);
		// Sends receipt feedback with the task and message ids before any parsing, so it goes out
		// even if the payload is later unusable.
		PushManager.getInstance().sendFeedbackMessage(context, taskid,
				messageid, 90001);
		Gson gson = new Gson();

		Result re = gson.fromJson(data, Result.class);
		content = re.getContent();
		String totalId = re.getSection();
		nordeId = re.getNodeId();
		// For a section of at least five characters, such as "4_401", OId becomes "4" and Tid
		// becomes "401". A shorter section throws inside substring and is swallowed, so Tid keeps
		// its earlier value.
		try {
			OId = totalId.substring(0, 1);
			Tid = totalId.substring(2, 5);
		} catch (Exception e) {
		}
		// Every category except 5, including a null OId, sets the TSnews flag and broadcasts
		// com.getui.first_red.
		if(!"5".equals(OId)){
			fisrtSp = context.getSharedPreferences("Classify",Context.MODE_APPEND);
			editor = fisrtSp.edit();
			editor.putBoolean("TSnews", true);
			editor.commit();
			
			Intent firstIntent = new Intent();
			firstIntent.setAction("com.getui.first_red");
			context.sendBroadcast(firstIntent);
		}
		
		sp = context.getSharedPreferences("mssage_setting",Context.MODE_APPEND);
		editor = sp.edit();
		// Each category switch counts as enabled until the user has saved a choice.
		Boolean logistics_notification = sp.getBoolean("logistics_notification",true);
		Boolean promotion = sp.getBoolean("promotion",true);
		Boolean product_alert = sp.getBoolean("product_alert",true);
		Boolean system_notification = sp.getBoolean("system_notification",true);
		
		NotificationManager manager=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
		mBuilder.setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.icon).setTicker("微医良药");
		NotificationCompat.InboxStyle inboxStyle =  new NotificationCompat.InboxStyle();
		inboxStyle.setBigContentTitle("微医良药新消息:");
		
		// gttype counts the categories that have had at least one message; it and the history are
		// read before the switch so that each branch can add to them.
		type=sp.getInt("gttype",0);
		news=sp.getString("gtnews","");
		mBuilder.build();
		mBuilder.setAutoCancel(true);
		// Only the hour before ':' is used, so "23:30" gives 23 and minutes are ignored.
		int startTime=Integer.parseInt(sp.getString("startTime","23:00").split(":")[0]);
		int endTime=Integer.parseInt(sp.getString("endTime","8:00").split(":")[0]);
		   Calendar c = Calendar.getInstance();//可以对每个时间域单独修改
	        int time=c.get(Calendar.HOUR_OF_DAY);  //小时     
		   //设置震动和声音
		   if((endTime-startTime)>0){
			    if(startTime <= time && time < endTime){
			    	
			    }else{
			    	 mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
			    }
			    
		   }else{
			   if(startTime <= time || time < endTime){
				   
			   }else{
				   mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
			   } 
		   }
		   
		   switch (OId == null ? "" : OId) {
		case "1":
			Intent tcintent =null;
			if(promotion){
				 gt1=sp.getInt("gt1",0);
				 // Only a category's first message raises gttype, so type > 1 means at least two
				 // different categories have pending messages.
				 if(gt1<1){
					 type+=1;
					 editor.putInt("gttype",type).commit();
				 }
				 gt1+=1;
				editor.putInt("gt1",gt1).commit();
				total=sp.getInt("gtsum",0);
				total+=1;
				editor.putInt("gtsum",total).commit();
				tcintent = new Intent();
				tcintent.setClass(context,MyCouponActivity.class);
				tcintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// All branches use request code 0 with FLAG_UPDATE_CURRENT, so the extras of a new
				// intent overwrite those of an earlier pending intent for the same activity.
				PendingIntent wintent = PendingIntent.getActivity(context, 0,tcintent,PendingIntent.FLAG_UPDATE_CURRENT);
				if(gt1>1){
					title = "优惠促销"+"(" + gt1 + "条新消息)";
				}else{
					title = "优惠促销";
				}
				// The new line is prepended. With an empty history, content B gives "label  B#"; a
				// later C gives "label  C#label  B#", which split("#") turns into two lines
				// because trailing empty strings are dropped.
				news="优惠促销  "+content+"#"+news;
				editor.putString("gtnews",news).commit();
				// With two or more categories, the inbox lists every stored line and the title
				// shows gtsum. With one category, the title shows that category's own count, e.g.
				// gt1 = 3 puts "(3" into the title.
				if(type>1){
					String[] event = news.split("#");  
					for(int i = 0;i<event.length; i++){  
						inboxStyle.addLine(event[i]);
					}
					mBuilder.setStyle(inboxStyle);
					mBuilder.setContentTitle(total+"条新消息")
					.setContentText(content);
				}else{
					mBuilder.setContentTitle(title)
					.setContentText(content);
				}
				mBuilder.setContentIntent(wintent);
				// The fixed id 1 makes each message replace the previous notification instead of
				// adding another.
				manager.notify(1, mBuilder.build());
			}
			break;
		case "2":
			Intent tintent = new Intent();
			if(system_notification){
				gt2=sp.getInt("gt2",0);
				 if(gt2<1){
					 type+=1;
					 editor.putInt("gttype",type).commit();
				 }
				 gt2+=1;
				editor.putInt("gt2",gt2).commit();
				total=sp.getInt("gtsum",0);
				total+=1;
				editor.putInt("gtsum",total).commit();
				// Sub-category 201 opens MyIntegralActivity; any other Tid, or none, opens
				// MyDiscoverLisActivity.
				if (!(Tid == null) && TextUtils.equals("201", Tid)) {
					tintent.setClass(context, MyIntegralActivity.class);
					tintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				} else {
					tintent.setClass(context,  MyDiscoverLisActivity.class);
					tintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				PendingIntent wintent= PendingIntent.getActivity(context, 0,tintent,PendingIntent.FLAG_UPDATE_CURRENT);
				if(gt2>1){
					title = "系统通知"+"(" + gt2 + "条新消息)";
				}else{
					title = "系统通知";
				}
				news="系统通知  "+content+"#"+news;
				editor.putString("gtnews",news).commit();
				if(type>1){
					String[] event = news.split("#");  
					for(int i = 0;i<event.length; i++){  
						inboxStyle.addLine(event[i]);
					}
					mBuilder.setStyle(inboxStyle);
					mBuilder.setContentTitle(total+"条新消息")
					.setContentText(content);
				}else{
					mBuilder.setContentTitle(title)
					.setContentText(content);
				}
				mBuilder.setContentIntent(wintent);
				manager.notify(1, mBuilder.build());
			}
			break;
		case "3":
			Intent twintent =null;
			if(logistics_notification){
				gt3=sp.getInt("gt3",0);
				 if(gt3<1){
					 type+=1;
					 editor.putInt("gttype",type).commit();
				 }
				 gt3+=1;
				editor.putInt("gt3",gt3).commit();
				total=sp.getInt("gtsum",0);
				total+=1;
				editor.putInt("gtsum",total).commit();
				twintent = new Intent();
				twintent.setClass(context,WuLiuDetailActivity.class);
				twintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// A nodeId such as "12_ABC123" yields expressID 12 and logisticsNum "ABC123". A
				// non-numeric or non-positive first part leaves expressID out, and an empty second
				// part leaves logisticsNum out.
				if(nordeId != null && nordeId.indexOf("_")!=-1){
					String[] wlxi = nordeId.split("_");
					int wlCom = wlxi.length > 0 && isNumeric(wlxi[0], false) ? Integer.parseInt(wlxi[0]) : 0;
					if(wlCom > 0) {
						twintent.putExtra("expressID", wlCom);
					}
					if(wlxi.length > 1 && !TextUtils.isEmpty(wlxi[1])) {
						twintent.putExtra("logisticsNum", wlxi[1]);
					}
				}
				PendingIntent wintent = PendingIntent.getActivity(context, 0,twintent,PendingIntent.FLAG_UPDATE_CURRENT);
				if(gt3>1){
					title = "物流通知"+"(" + gt3 + "条新消息)";
				}else{
					title = "物流通知";
				}
				news="物流通知  "+content+"#"+news;
				editor.putString("gtnews",news).commit();
				if(type>1){
					String[] event = news.split("#");  
						for(int i = 0;i<event.length; i++){  
							inboxStyle.addLine(event[i]);
					}
					mBuilder.setStyle(inboxStyle);
					mBuilder.setContentTitle(total+"条新消息")
					.setContentText(content);
				}else{
					mBuilder.setContentTitle(title)
					.setContentText(content);
				}
				mBuilder.setContentIntent(wintent);
				manager.notify(1, mBuilder.build());
			}
			break;
		case "4":
			if(product_alert){
				Intent tsintent = new Intent();
				gt4=sp.getInt("gt4",0);
				 if(gt4<1){
					 type+=1;
					 editor.putInt("gttype",type).commit();
				 }
				 gt4+=1;
				editor.putInt("gt4",gt4).commit();
				total=sp.getInt("gtsum",0);
				total+=1;
				editor.putInt("gtsum",total).commit();
				// Opens the order only when Tid is 401 and nodeId fits in a long, e.g. "90210"
				// gives orderID 90210. Any other message opens the home screen on its
				// shopping-cart tab.
				if (!(Tid == null) && TextUtils.equals("401", Tid) && isNumeric(nordeId, true)) {
					tsintent.setClass(context, OrderDetailActivity.class);
					tsintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					long orderId = Long.parseLong(nordeId);
					tsintent.putExtra("orderID", orderId);
				} else {
					tsintent.setClass(context, HomeActivity.class);
					tsintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					tsintent.putExtra("index", HomeActivity.SHOPCART);
				}
				PendingIntent wintent= PendingIntent.getActivity(context, 0,tsintent,PendingIntent.FLAG_UPDATE_CURRENT);
				if(gt4>1){
					title = "商品通知"+"(" + gt4 + "条新消息)";
				}else{
					title = "商品通知";
				}
				news="商品通知  "+content+"#"+news;
				editor.putString("gtnews",news).commit();
				if(type>1){
					String[] event = news.split("#");  
					for(int i = 0;i<event.length; i++){  
						inboxStyle.addLine(event[i]);
					}
					mBuilder.setStyle(inboxStyle);
					mBuilder.setContentTitle(total+"条新消息")
					.setContentText(content);
				}else{
					mBuilder.setContentTitle(title)
					.setContentText(content);
				}
				mBuilder.setContentIntent(wintent);
				manager.notify(1, mBuilder.build());
			}
			break;
		case "5":
			// Category 5 has no user switch, so it always counts and always notifies.
			Intent tsintent = new Intent();
			gt5=sp.getInt("gt5",0);
			 if(gt5<1){
				 type+=1;
				 editor.putInt("gttype",type).commit();
			 }
			 gt5+=1;
			editor.putInt("gt5",gt5).commit();
			total=sp.getInt("gtsum",0);
			total+=1;
			editor.putInt("gtsum",total).commit();
			// Sub-categories 501 and 502 open the head detail and product detail pages with nodeId
			// as an int id.
			if (!(Tid == null) && TextUtils.equals("501", Tid) && isNumeric(nordeId, false)) {
				tsintent.setClass(context, HealthHeadDetailActivity.class);
				tsintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				int headId = Integer.parseInt(nordeId);
				tsintent.putExtra("headId", headId);
			} else if (!(Tid == null) && TextUtils.equals("502", Tid) && isNumeric(nordeId, false)) {
				tsintent.setClass(context,ProductDetailInfoActivity.class);
				tsintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				int productId = Integer.parseInt(nordeId);
				tsintent.putExtra("productId", productId);
			} else if (isNumeric(nordeId, false)) {
				tsintent.setClass(context,FindActivityDetailActivity.class);
				tsintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				String url = RENVOVIA.H5_HOST + "/activity/%s.html";
				int aid = Integer.parseInt(nordeId);
				url = String.format(url, aid);
				tsintent.putExtra("actID", aid);
				tsintent.putExtra("h5Url", url);
			} else {
				tsintent.setClass(context, HomeActivity.class);
				tsintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				tsintent.putExtra("index", HomeActivity.HOMEPAGE);
			}
			PendingIntent wintent= PendingIntent.getActivity(context, 0,tsintent,PendingIntent.FLAG_UPDATE_CURRENT);
			if(gt5>1){
				title = "微医良药"+"(" + gt5 + "条新消息)";
			}else{
				title = "微医良药";
			}
			news="微医良药  "+content+"#"+news;
			editor.putString("gtnews",news).commit();
			if(type>1){
				String[] event = news.split("#");  
				for(int i = 0;i<event.length; i++){  
					inboxStyle.addLine(event[i]);
				}
				
				mBuilder.setStyle(inboxStyle);
				mBuilder.setContentTitle(total+"条新消息")
				.setContentText(content);
			}else{
				mBuilder.setContentTitle(title)
				.setContentText(content);
			}
			mBuilder.setContentIntent(wintent);
			manager.notify(1, mBuilder.build());
			break;
		default:
			// Reached for a null or unrecognized OId. No title or text is set here, so the
			// notification carries only the icon, ticker and time, and tapping it opens the home
			// page. The counters and history are left untouched.
			if(!TextUtils.equals("1", OId)&&!TextUtils.equals("2", OId)&&!TextUtils.equals("3", OId)&&!TextUtils.equals("4", OId)&&!TextUtils.equals("5", OId)){
				Intent otherIntent = new Intent();
				otherIntent.setClass(context, HomeActivity.class);
				otherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				otherIntent.putExtra("index", HomeActivity.HOMEPAGE);
				PendingIntent ointent = PendingIntent.getActivity(context, 0,otherIntent,PendingIntent.FLAG_UPDATE_CURRENT);
				mBuilder.setContentIntent(ointent);
				manager.notify(1, mBuilder.build());
			}
			break;
		}
	}
	/**
	 * Returns whether s parses as a long (when asLong is true) or as an int. Null and out-of-range
	 * text both make the parser throw NumberFormatException, so they yield false; e.g.
	 * "3000000000" is false as an int but true as a long. Callers rely on this to parse nordeId
	 * right afterwards without a further check.
	 */
	static boolean isNumeric(String s, boolean asLong) {
		try {
			if (asLong) Long.parseLong(s); else Integer.parseInt(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
	@Override
	public void onReceiveOnlineState(Context context, boolean online) {

	}
	@Override
	public void onReceiveCommandResult(Context context,
			GTCmdMessage cmdMessage) {
	
	}


}
