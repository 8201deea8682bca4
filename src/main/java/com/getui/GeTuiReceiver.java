/*
 * Turns push messages from the push SDK into one status-bar notification for the shop app.
 * onReceive parses the JSON payload into a Result and splits its section into a main category
 * (OId) and a sub-type (Tid). It then reads the user's message settings and quiet hours from the
 * "mssage_setting" preferences. Each category updates per-category and total counters there,
 * prepends its line to a stored history, and picks the screen to open from Tid and the related
 * node ID. Every category posts under the same notification id, so each new message replaces the
 * one before.
 */
package com.getui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.fenlalia.lorbeza.R;
import com.google.gson.Gson;
import com.igexin.sdk.PushConsts;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.PushReceiver;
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

/**
 * Receives push broadcasts and keeps its per-message working values in fields; onReceive reloads
 * the counters from preferences before it uses them.
 */
public class GeTuiReceiver extends PushReceiver {
	private String content;
	private String OId;//消息主ＩＤ
	private String Tid;//消息子级ID
	private String nordeId;//消息关联的ID
	private String title;
	private String news;
	SharedPreferences sp;
	SharedPreferences fisrtSp;
	SharedPreferences.Editor editor;
	/**
	 * Number of categories that have had at least one message, kept in preferences under "gttype";
	 * above 1 the notification switches to the multi-line inbox layout.
	 */
	private int type = 0;//通知类型个数
	/**
	 * Running count of all counted messages, kept under "gtsum" and shown as "N条新消息" in the inbox
	 * layout.
	 */
	private int total;//消息总条数
	/**
	 * Per-category message counts for categories 1 to 5, mirrored from the preference keys "gt1"
	 * to "gt5".
	 */
	private int gt1;
	private int gt2;
	private int gt3;
	private int gt4;
	private int gt5;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Only client-ID and payload broadcasts are handled; any other action falls through to the
		// empty default.
		switch (bundle.getInt(PushConsts.CMD_ACTION)) {
		case PushConsts.GET_CLIENTID:
			// 获取ClientID(CID)
			bundle.getString("clientid");
			PushManager.getInstance().getClientid(context);
			break;
		case PushConsts.GET_MSG_DATA:
			// 获取透传数据
			byte[] payload = bundle.getByteArray("payload");
			String taskid = bundle.getString("taskid");
			String messageid = bundle.getString("messageid");

			// Decodes the payload with the platform default charset; the text must be JSON that
			// Gson can map onto Result.
			String data = new String(payload);
			// Reports receipt of this taskid and messageid back to the push SDK before the payload
			// is processed.
			PushManager.getInstance().sendFeedbackMessage(context, taskid,
					messageid, 90001);
			Gson gson = new Gson();
			Result re = gson.fromJson(data, Result.class);
			content = re.getContent();// 透传消息内容
			String section = re.getSection();// 透传消息标识
			nordeId = re.getNodeId();
			// A section such as "4-401" gives OId "4" and Tid "401", and the character at index 1
			// is ignored. A null section, or one shorter than five characters, throws here and the
			// exception is swallowed, leaving OId and Tid with whatever values they already hold.
			try {
				OId = section.substring(0, 1);
				Tid = section.substring(2, 5);
			} catch (Exception e) {
			}
			// Every category except 5 sets the "TSnews" flag and broadcasts "com.getui.first_red",
			// so other screens can show an unread marker.
			if (!"5".equals(OId)) {
				fisrtSp = context.getSharedPreferences("Classify",
						Context.MODE_APPEND);
				editor = fisrtSp.edit();
				editor.putBoolean("TSnews", true);
				editor.commit();
				Intent firstIntent = new Intent();
				firstIntent.setAction("com.getui.first_red");
				context.sendBroadcast(firstIntent);
			}

			sp = context.getSharedPreferences("mssage_setting",
					Context.MODE_APPEND);
			editor = sp.edit();
			// Each category switch defaults to on when the user has never saved a setting.
			Boolean logistics_notification = sp.getBoolean(
					"logistics_notification", true);
			Boolean promotion = sp.getBoolean("promotion", true);
			Boolean product_alert = sp.getBoolean("product_alert", true);
			Boolean system_notification = sp.getBoolean("system_notification",
					true);

			NotificationManager manager = ((NotificationManager) context
					.getSystemService("notification"));
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					context);
			mBuilder.setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.icon)
					.setTicker("康宁商城");
			NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
			inboxStyle.setBigContentTitle("康宁商城新消息:");
			// The category count and the stored history are loaded before the switch, so the
			// increments below build on earlier messages.
			type = sp.getInt("gttype", 0);
			news = sp.getString("gtnews", "");

			mBuilder.build();

			mBuilder.setAutoCancel(true);

			// Only the hour part of the saved "HH:mm" times is used. With the defaults 23:00 and
			// 8:00, startTime is 23 and endTime is 8.
			int startTime = Integer.parseInt(sp.getString("startTime", "23:00").split(":")[0]);// 开始时间
			int endTime = Integer.parseInt(sp.getString("endTime", "8:00").split(":")[0]);// 结束时间

			Calendar c = Calendar.getInstance();
			int time = c.get(Calendar.HOUR_OF_DAY);

			// 在设定时段之外才带声音和振动
			if (endTime - startTime > 0) {
				if (startTime <= time && time < endTime) {

				} else {
					mBuilder.setDefaults(Notification.DEFAULT_SOUND
							| Notification.DEFAULT_VIBRATE);
				}
			} else {
				if (startTime <= time || time < endTime) {
				} else {
					mBuilder.setDefaults(Notification.DEFAULT_SOUND
							| Notification.DEFAULT_VIBRATE);
				}
			}
			PendingIntent wintent;
			Intent mintent;
			// A null OId is mapped to "" because a string switch throws on null; it then reaches
			// the default branch.
			switch (OId != null ? OId : "") {
			// Category 1 is shown only when the "promotion" setting is on; a disabled message
			// leaves every counter untouched.
			case "1":
				if (promotion) {
					gt1 = sp.getInt("gt1", 0);
					// The category count rises only on this category's first message, so "gttype"
					// counts distinct categories, not messages.
					if (gt1 < 1) {
						type=type+1;
						editor.putInt("gttype", type);
						editor.commit();
					}
					gt1 = gt1 + 1;
					editor.putInt("gt1", gt1);
					editor.commit();
					total = sp.getInt("gtsum", 0);
					total = total + 1;
					editor.putInt("gtsum", total);
					editor.commit();
					mintent = new Intent();
					mintent.setClass(context, MyCouponActivity.class);
					mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// Request code 0 with FLAG_UPDATE_CURRENT makes all categories share one
					// PendingIntent, whose target and extras are replaced by the latest message.
					wintent = PendingIntent.getActivity(context, 0, mintent,
							PendingIntent.FLAG_UPDATE_CURRENT);

					if (gt1 > 1) {
						title = "优惠促销(" + gt1 + "条新消息)";
					} else {
						title = "优惠促销";
					}
					// New lines are prepended with "#" as the separator. After "A" and then "B",
					// the history reads "优惠促销  B#优惠促销  A#", and split drops the trailing empty
					// piece. A "#" inside the content would split that message into two lines.
					news = "优惠促销  " + content + "#" + news;
					editor.putString("gtnews", news);
					editor.commit();
					// Once two or more categories have messages, every stored line is listed and
					// the title shows the overall total. Otherwise the title shows this category's
					// own count.
					if (type > 1) {
						String event[] = news.split("#");
						for (int i = 0; i < event.length; i++) {
							inboxStyle.addLine(event[i]);
						}
						mBuilder.setStyle(inboxStyle);
						mBuilder.setContentTitle(total + "条新消息").setContentText(
								content);
					} else {
						mBuilder.setContentTitle(title).setContentText(content);
					}
					mBuilder.setContentIntent(wintent);
					// Id 1 is used by every branch, so this replaces any earlier notification
					// instead of stacking a new one.
					manager.notify(1, mBuilder.build());
				}
				break;
			case "2":
				mintent = new Intent();
				if (system_notification) {
					gt2 = sp.getInt("gt2", 0);
					if (gt2 < 1) {
						type++;
						editor.putInt("gttype", type);
						editor.commit();
					}
					gt2 = gt2 + 1;
					editor.putInt("gt2", gt2);
					editor.commit();
					total = sp.getInt("gtsum", 0);
					total = total + 1;
					editor.putInt("gtsum", total);
					editor.commit();
					// Sub-type 201 opens the points screen; any other sub-type of category 2 opens
					// the discover list.
					if (Tid != null && TextUtils.equals("201", Tid)) {
						mintent.setClass(context, MyIntegralActivity.class);
						mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					} else {
						mintent.setClass(context, MyDiscoverLisActivity.class);
						mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					wintent = PendingIntent.getActivity(context, 0, mintent,
							PendingIntent.FLAG_UPDATE_CURRENT);
					if (gt2 > 1) {
						title = "系统通知(" + gt2 + "条新消息)";
					} else {
						title = "系统通知";
					}
					news = "系统通知  " + content + "#" + news;
					editor.putString("gtnews", news);
					editor.commit();
					if (type > 1) {
						String event[] = news.split("#");
						for (int i = 0; i < event.length; i++) {
							inboxStyle.addLine(event[i]);
						}
						mBuilder.setStyle(inboxStyle);
						mBuilder.setContentTitle(total + "条新消息").setContentText(
								content);
					} else {
						mBuilder.setContentTitle(title).setContentText(content);
					}
					mBuilder.setContentIntent(wintent);
					manager.notify(1, mBuilder.build());
				}
				break;
			case "3":
				if (logistics_notification) {
					gt3 = sp.getInt("gt3", 0);
					if (gt3 < 1) {
						type++;
						editor.putInt("gttype", type);
						editor.commit();
					}
					gt3 = gt3 + 1;
					editor.putInt("gt3", gt3);
					editor.commit();

					total = sp.getInt("gtsum", 0);
					total = total + 1;
					editor.putInt("gtsum", total);
					editor.commit();

					Intent twintent = new Intent();
					twintent.setClass(context, WuLiuDetailActivity.class);
					twintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					// The node ID is read as "company_number". For example, "12_SF123" yields
					// expressID 12 and logisticsNum "SF123". A first part that
					// GeTuiIntentService.isNumeric rejects, or one that parses to 0 or less,
					// leaves expressID unset.
					if (nordeId != null && nordeId.indexOf("_") != -1) {
						String[] wlxi = nordeId.split("_");
						int wlCom = wlxi.length > 0 && GeTuiIntentService.isNumeric(wlxi[0], false) ? Integer.parseInt(wlxi[0]) : 0;
						if (wlCom > 0)
							twintent.putExtra("expressID", wlCom);
						if (wlxi.length > 1 && !TextUtils.isEmpty(wlxi[1]))
							twintent.putExtra("logisticsNum", wlxi[1]);
					}

					wintent = PendingIntent.getActivity(context, 0, twintent,
							PendingIntent.FLAG_UPDATE_CURRENT);
					if (gt3 > 1) {
						title = "物流通知(" + gt3 + "条新消息)";
					} else {
						title = "物流通知";
					}
					news = "物流通知  " + content + "#" + news;
					editor.putString("gtnews", news);
					editor.commit();

					if (type > 1) {
						String event[] = news.split("#");
						for (int i = 0; i < event.length; i++) {
							inboxStyle.addLine(event[i]);
						}
						mBuilder.setStyle(inboxStyle);
						mBuilder.setContentTitle(total + "条新消息").setContentText(
								content);
					} else {
						mBuilder.setContentTitle(title).setContentText(content);
					}
					mBuilder.setContentIntent(wintent);
					manager.notify(1, mBuilder.build());
				}
				break;
			case "4":
				if (product_alert) {
					Intent tsintent = new Intent();
					gt4 = sp.getInt("gt4", 0);
					if (gt4 < 1) {
						type++;
						editor.putInt("gttype", type);
						editor.commit();
					}
					gt4 = gt4 + 1;
					editor.putInt("gt4", gt4);
					editor.commit();
					total = sp.getInt("gtsum", 0);
					total = total + 1;
					editor.putInt("gtsum", total);
					editor.commit();
					// An order is opened only for sub-type 401 with a node ID accepted by
					// isNumeric; that ID is parsed as a long. Every other product message opens
					// the shopping-cart tab of HomeActivity.
					if (Tid != null && TextUtils.equals("401", Tid) && GeTuiIntentService.isNumeric(nordeId, true)) {
						tsintent.setClass(context, OrderDetailActivity.class);
						tsintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						long orderId = Long.parseLong(nordeId);
						tsintent.putExtra("orderID", orderId);
					} else {
						tsintent.setClass(context, HomeActivity.class);
						tsintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						tsintent.putExtra("index", HomeActivity.SHOPCART);
					}
					wintent = PendingIntent.getActivity(context, 0, tsintent,
							PendingIntent.FLAG_UPDATE_CURRENT);
					if (gt4 > 1) {
						title = "商品通知(" + gt4 + "条新消息)";
					} else {
						title = "商品通知";
					}
					news = "商品通知  " + content + "#" + news;
					editor.putString("gtnews", news);
					editor.commit();
					if (type > 1) {
						String event[] = news.split("#");
						for (int i = 0; i < event.length; i++) {
							inboxStyle.addLine(event[i]);
						}
						mBuilder.setStyle(inboxStyle);
						mBuilder.setContentTitle(total + "条新消息").setContentText(
								content);
					} else {
						mBuilder.setContentTitle(title).setContentText(content);
					}
					mBuilder.setContentIntent(wintent);
					manager.notify(1, mBuilder.build());
				}
				break;
			// Category 5 has no settings switch, so it is always counted and shown.
			case "5":
				Intent tsintent = new Intent();
				gt5 = sp.getInt("gt5", 0);
				if (gt5 < 1) {
					type++;
					editor.putInt("gttype", type);
					editor.commit();
				}
				gt5 = gt5 + 1;
				editor.putInt("gt5", gt5);
				editor.commit();

				total = sp.getInt("gtsum", 0);
				total = total + 1;
				editor.putInt("gtsum", total);
				editor.commit();

				// Sub-types 501 and 502 open a health headline or a product by numeric node ID.
				// Any other numeric node ID is treated as an activity: 42 opens RENVOVIA.H5_HOST +
				// "/activity/42.html". A non-numeric ID falls back to the home page.
				if (Tid != null && TextUtils.equals("501", Tid) && GeTuiIntentService.isNumeric(nordeId, false)) {
					tsintent.setClass(context, HealthHeadDetailActivity.class);
					tsintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					int headId = Integer.parseInt(nordeId);
					tsintent.putExtra("headId", headId);
				} else if (Tid != null && TextUtils.equals("502", Tid) && GeTuiIntentService.isNumeric(nordeId, false)) {
					tsintent.setClass(context, ProductDetailInfoActivity.class);
					tsintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					int productId = Integer.parseInt(nordeId);
					tsintent.putExtra("productId", productId);
				} else if (GeTuiIntentService.isNumeric(nordeId, false)) {
					tsintent.setClass(context, FindActivityDetailActivity.class);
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
				wintent = PendingIntent.getActivity(context, 0, tsintent,
						PendingIntent.FLAG_UPDATE_CURRENT);

				if (gt5 > 1) {
					title = "康宁商城(" + gt5 + "条新消息)";
				} else {
					title = "康宁商城";
				}
				news = "康宁商城  " + content + "#" + news;
				editor.putString("gtnews", news);
				editor.commit();

				if (type > 1) {
					String event[] = news.split("#");
					for (int i = 0; i < event.length; i++) {
						inboxStyle.addLine(event[i]);
					}
					mBuilder.setStyle(inboxStyle);
					mBuilder.setContentTitle(total + "条新消息").setContentText(
							content);
				} else {
					mBuilder.setContentTitle(title).setContentText(content);
				}
				mBuilder.setContentIntent(wintent);
				manager.notify(1, mBuilder.build());
				break;
			// A missing or unknown category opens the home page without touching counters or
			// history. The notification then has no title or text of its own, only the ticker,
			// icon, auto-cancel and any sound settings set above.
			default:
				if (!(TextUtils.equals("1", OId) || TextUtils.equals("2", OId)
						|| TextUtils.equals("3", OId) || TextUtils
							.equals("4", OId)
						|| TextUtils.equals("5", OId))) {
					Intent otherIntent = new Intent();
					otherIntent.setClass(context, HomeActivity.class);
					otherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					otherIntent.putExtra("index", HomeActivity.HOMEPAGE);
					PendingIntent ointent = PendingIntent.getActivity(context,
							0, otherIntent, PendingIntent.FLAG_UPDATE_CURRENT);
					mBuilder.setContentIntent(ointent);
					manager.notify(1, mBuilder.build());
				}
				break;
			}
			break;
		default:
			break;
		}
	}
}
