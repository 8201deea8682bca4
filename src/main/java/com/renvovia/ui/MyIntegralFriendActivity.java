/*
 * Lets the user invite friends with the invitation code held in the session, through a WeChat
 * share or a prefilled SMS. initData reads the code into invitationCode, shows it when it is
 * non-empty, gets the Umeng social service and registers a WeChat handler with it. onClick builds
 * the share content from invitationCode and hands it to openShare, which posts it and reports the
 * outcome in toasts. The WeChat path uses mController, so it depends on initData having run first.
 */
package com.renvovia.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlalia.lorbeza.R;
import com.renvovia.RENVOVIA;
import com.renvovia.JXSession;
import com.renvovia.toolbox.WXConifg;
import com.lorbeza.domain.UserInfoTemplate;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class MyIntegralFriendActivity extends JXBaseAct implements View.OnClickListener{

	private TextView friend_tv_num;
	private Button friend_bt_weixin;
	private Button friend_bt_duanxin;
	/**
	 * Filled from the session in initData and used in both share texts, even when it is null or
	 * empty.
	 */
	private String invitationCode;
	
	private String AppID_weixin = WXConifg.APP_ID;
    private String AppSecret_weixin = "YOUR_WEIXIN_APP_SECRET";
    private UMSocialService mController;
	
	@Override
	protected View getCustomView() {
		return getLayoutInflater().inflate(R.layout.act_integral_friend, null);
	}

	@Override
	protected void initView() {
		tb.mMiddleTv.setText("邀请好友注册");
		tb.mRightTv2.setVisibility(View.GONE);
		tb.mLeftTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		friend_tv_num = (TextView) findViewById(R.id.friend_tv_num);
		friend_bt_weixin = (Button) findViewById(R.id.friend_bt_weixin);
		friend_bt_duanxin = (Button) findViewById(R.id.friend_bt_duanxin);
		
		friend_bt_weixin.setOnClickListener(this);
		friend_bt_duanxin.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		UserInfoTemplate userInfo = JXSession.getInstance().getUserInfo();
		invitationCode = userInfo.getInvitationCode();
		// With no code, the label keeps whatever text the layout gives it.
		if(invitationCode!=null && !invitationCode.equals("")){
			friend_tv_num.setText(invitationCode);
		}
		hideEmptyView();
		hideLoadingView();
		// The social service is looked up by this descriptor string, and the WeChat handler is
		// added to it with the configured app id so that WEIXIN shares can be posted.
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		UMWXHandler wxHandler = new UMWXHandler(this, AppID_weixin, AppSecret_weixin);
		wxHandler.addToSocialSDK();
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.friend_bt_weixin:
			WeiXinShareContent weixinContent = new WeiXinShareContent();
			// The title always includes the code, but the body text is set only when the code is
			// non-empty.
			weixinContent.setTitle("我正在使用[微医良药]，邀请码："+invitationCode);
			if(invitationCode!=null && !invitationCode.equals("")){
				weixinContent.setShareContent("[微医良药] 首单送10元？下载微医良药APP，还送代金券哦，就这么任性！全场优惠多多，问医生，用良药，优健康。");
			}
			weixinContent.setTargetUrl(RENVOVIA.H5_DOWNLOAD);
			weixinContent.setShareImage(new UMImage(this, R.drawable.icon));
			// 设置微信好友分享内容
			mController.setShareMedia(weixinContent);

			openShare(SHARE_MEDIA.WEIXIN);
			
			break;
		case R.id.friend_bt_duanxin:
			// An smsto URI with no number makes the messaging app open with only the prefilled
			// body, and the user chooses the recipient.
			Uri smsToUri = Uri.parse("smsto:");
			Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
			intent.putExtra("sms_body", "我正在使用[微医良药]，邀请码："+invitationCode+
					"，[微医良药] 首单送10元？下载微医良药APP，还送积分哦，就这么任性！全场优惠多多，问医生，用良药，优健康。");//这里"sms_body"是常量例如"address"，"subject"
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	
	private void openShare(SHARE_MEDIA share_media) {
		// Shows a toast when sharing starts. A result code of 200 counts as success; -101 adds a
		// no-authorization note to the failure toast, and any other code appears in brackets with
		// no note.
		mController.postShare(this, share_media, new SocializeListeners.SnsPostListener() {
			
			@Override
			public void onStart() {
				Toast.makeText(MyIntegralFriendActivity.this, "开始分享.",Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,
					SocializeEntity entity) {
				if (eCode == 200) {
					Toast.makeText(MyIntegralFriendActivity.this, "分享成功.",Toast.LENGTH_SHORT).show();
				} else {
					String eMsg = "";
					if (eCode == -101){
						eMsg = "没有授权";
					}
					Toast.makeText(MyIntegralFriendActivity.this, "分享失败["+eCode+"] " + 
							eMsg,Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
