/*
 * Builds a share panel with four buttons that sends a title, text, target link and image to WeChat
 * friends, WeChat Moments, QQ or QZone through the Umeng social SDK. getCustomView reads a
 * ShareBean from the arguments, registers the four platform handlers and builds one post listener,
 * and initView wires the buttons to onClick. onClick fills a platform-specific content object and
 * posts it at once when the bean carries a drawable id. Otherwise it records the platform in
 * share_tag and runs ShareTask, which fetches url_image through Glide off the main thread and
 * posts from onPostExecute. The listener can finish the host activity when a share starts, and
 * after a status of 200 it shows a toast or calls Utils.doTaskAddIntegral.
 */
package com.renvovia.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.fenlalia.lorbeza.R;
import com.renvovia.JXSession;
import com.renvovia.bean.ShareBean;
import com.renvovia.toolbox.WXConifg;
import com.renvovia.utils.Utils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class ShareFragment extends JXBaseFragmentNew implements View.OnClickListener {
    Bundle bundle;
    private ImageButton weixin_friend_btn, weixin_friendsCircle_btn, qq_btn, qzone_btn;
    private UMSocialService mController;

    // 微信权限
    private String AppID_weixin = WXConifg.APP_ID;
    private String AppSecret_weixin = "YOUR_WEIXIN_APP_SECRET";
    // QQ权限
    private String AppID_qq = "YOUR_QQ_APP_ID";
    private String AppKey_qq = "YOUR_QQ_APP_KEY";

    private Context mContext;

    // 微信
    private WeiXinShareContent weixinContent;
    // 微信好友圈
    private CircleShareContent circleMedia;
    // 分享的标题
    private String shareTitle;
    // 内容
    private String shareContent;
    // 图片Id
    private int shareImageId;

    // 图标的路径
    private String url_image;
    /**
     * Built once in getCustomView and passed to every postShare call; the QQ and QZone download
     * paths also register it with the controller before their task runs.
     */
    private SocializeListeners.SnsPostListener snsListener;

    /**
     * Read once in getCustomView; its values are copied into the share fields, which onClick and
     * ShareTask then read.
     */
    private ShareBean shareBean;
    /**
     * Compared with the literal "ShareActivity.class" in onStart to decide whether the host
     * activity closes when a share starts.
     */
    private String className;
    private FragmentActivity fragmentActivity;
    // qq
    private QQShareContent qqShareContent;

    // qq空间
    private QZoneShareContent qzone;
    // 分享url
    private String targetUrl;

    // 视图
    private View view;

    /**
     * 分享来源
     */
    private int sources;

    /**
     * The arguments must hold a non-null ShareBean under "shareBean", because its getters are
     * called without a check. The optional "className" may be absent.
     */
    @Override
    public View getCustomView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.share, null);
        bundle = getArguments();
        shareBean = (ShareBean) bundle.getSerializable("shareBean");
        className = bundle.getString("className");
        shareContent = shareBean.getShareContent();
        shareImageId = shareBean.getShareImageId();
        shareTitle = shareBean.getShareTitle();
        targetUrl = shareBean.getTargetUrl();
        url_image = shareBean.getUrl_image();
        sources = shareBean.getSources();
        mContext = inflater.getContext();
        // Every post in this fragment goes through this one controller, so the content set by
        // setShareMedia is the content the next openShare sends.
        mController = UMServiceFactory.getUMSocialService("com.umeng.share");

        // 添加QQ平台 - 分享到QQ
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(getActivity(), AppID_qq, AppKey_qq);
        // Each handler is added to the SDK here, before any button can be pressed, so all four
        // platforms are registered by the time openShare runs.
        qqSsoHandler.addToSocialSDK();

        // 分享到QQ空间
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(getActivity(), AppID_qq, AppKey_qq);
        qZoneSsoHandler.addToSocialSDK();

        // 添加微信平台 - 分享到微信
        UMWXHandler wxHandler = new UMWXHandler(getActivity(), AppID_weixin, AppSecret_weixin);
        wxHandler.addToSocialSDK();
        // 分享到微信朋友圈

        UMWXHandler wxCircleHandler = new UMWXHandler(getActivity(), AppID_weixin, AppSecret_weixin);
        // setToCircle makes this second WeChat handler post to Moments; it uses the same app id
        // and secret as the friends handler above.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

        snsListener = new SocializeListeners.SnsPostListener() {

            @Override
            public void onStart() {
                // getActivity can be null once the fragment is detached, so finishing is skipped
                // in that case.
                fragmentActivity = getActivity();
                if (null != fragmentActivity && className != null) {
                    if (className.equals("ShareActivity.class")) {
                        fragmentActivity.finish();
                    }
                }
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
                // Only status 200 gets a reaction; any other code does nothing here.
                if (stCode == 200) {
                    // When sources is 1 and the session is logged in, Utils.doTaskAddIntegral is
                    // called with task 4 and the message. In every other case only a toast is
                    // shown.
                    if (sources == 1) {
                        boolean isLogin = JXSession.getInstance().isLogin();
                        if (isLogin) {
                            Utils.doTaskAddIntegral(mContext, 4, "分享成功");
                        } else {
                            Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
        return view;
    }

    @Override
    public void initView() {
        weixin_friend_btn = (ImageButton) findViewById(R.id.weixin_friend_btn);
        weixin_friendsCircle_btn = (ImageButton) findViewById(R.id.weixin_friendsCircle_btn);
        qq_btn = (ImageButton) findViewById(R.id.qq_btn);
        qzone_btn = (ImageButton) findViewById(R.id.qzone_btn);

        weixin_friend_btn.setOnClickListener(this);
        weixin_friendsCircle_btn.setOnClickListener(this);
        qq_btn.setOnClickListener(this);
        qzone_btn.setOnClickListener(this);

        tb.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // Nothing needs to load, so the empty and loading overlays are hidden straight away.
        hideEmptyView();
        hideLoadingView();
    }

    /**
     * Set in onClick just before a ShareTask starts, and read in onPostExecute to choose which
     * content object to post. The initial "" matches no branch.
     */
    private String share_tag = "";
    /**
     * A new ShareTask is created on each click, because an AsyncTask instance can be executed only
     * once.
     */
    private ShareTask task;
    /**
     * Written by doInBackground and null until a download succeeds.
     */
    private File cacheFile;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weixin_friend_btn:
                // 微信
                weixinContent = new WeiXinShareContent();
                // A null or empty title, text or link is left unset on the content object. The
                // same pattern repeats for every platform below.
                if (shareTitle != null && !shareTitle.equals("")) {
                    weixinContent.setTitle(shareTitle);
                }
                if (shareContent != null && !shareContent.equals("")) {
                    weixinContent.setShareContent(shareContent);
                }

                if (targetUrl != null && !targetUrl.equals("")) {
                    weixinContent.setTargetUrl(targetUrl);
                }

                // A nonzero id means a bundled drawable, which posts right away. With id 0, for
                // example, share_tag becomes "weixin", ShareTask downloads url_image, and the post
                // happens later in onPostExecute.
                if (shareImageId != 0) {
                    weixinContent.setShareImage(new UMImage(mContext, shareImageId));//分享图片的情况
                    mController.setShareMedia(weixinContent);
                    openShare(SHARE_MEDIA.WEIXIN);
                } else {
                    share_tag = "weixin";
                    task = new ShareTask();
                    task.execute("");
                }
                break;
            case R.id.weixin_friendsCircle_btn:
                // 微信朋友圈

                circleMedia = new CircleShareContent();
                if (shareTitle != null && !shareTitle.equals("")) {
                    circleMedia.setTitle(shareTitle);
                }
                if (shareContent != null && !shareContent.equals("")) {
                    circleMedia.setShareContent(shareContent);
                }
                if (targetUrl != null && !targetUrl.equals("")) {
                    circleMedia.setTargetUrl(targetUrl);
                }

                if (shareImageId != 0) {
                    circleMedia.setShareImage(new UMImage(mContext, shareImageId));//分享图片的情况
                    mController.setShareMedia(circleMedia);
                    openShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    share_tag = "circleMedia";
                    task = new ShareTask();
                    task.execute("");
                }
                break;
            case R.id.qq_btn:
                // qq好友

                qqShareContent = new QQShareContent();
                if (shareTitle != null && !shareTitle.equals("")) {
                    qqShareContent.setTitle(shareTitle);
                }
                if (shareContent != null && !shareContent.equals("")) {
                    qqShareContent.setShareContent(shareContent);
                }
                if (targetUrl != null && !targetUrl.equals("")) {
                    qqShareContent.setTargetUrl(targetUrl);
                }
                if (shareImageId != 0) {
                    qqShareContent.setShareImage(new UMImage(mContext, shareImageId));//分享图片的情况
                    mController.setShareMedia(qqShareContent);
                    openShare(SHARE_MEDIA.QQ);
                } else {
                    // Unlike the WeChat branches, QQ and QZone register snsListener with the
                    // controller before starting the download.
                    mController.registerListener(snsListener);
                    share_tag = "qq";
                    task = new ShareTask();
                    task.execute("");
                }
                break;
            case R.id.qzone_btn:
                // qq空间

                qzone = new QZoneShareContent();
                if (shareTitle != null && !shareTitle.equals("")) {
                    qzone.setTitle(shareTitle);
                }
                if (shareContent != null && !shareContent.equals("")) {
                    qzone.setShareContent(shareContent);
                }
                if (targetUrl != null && !targetUrl.equals("")) {
                    qzone.setTargetUrl(targetUrl);
                }

                if (shareImageId != 0) {
                    qzone.setShareImage(new UMImage(mContext, shareImageId));//分享图片的情况
                    mController.setShareMedia(qzone);
                    openShare(SHARE_MEDIA.QZONE);
                } else {
                    mController.registerListener(snsListener);
                    share_tag = "qzone";
                    task = new ShareTask();
                    task.execute("");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts whatever media the last setShareMedia call stored, so callers set the media first.
     * snsListener receives the start and completion callbacks, and closeToast is then called on
     * the controller's config.
     */
    private void openShare(SHARE_MEDIA share_media) {
        mController.postShare(mContext, share_media, snsListener);
        mController.getConfig().closeToast();
    }

    /**
     * Downloads url_image to a local file. The string argument passed to execute is not read.
     */
    class ShareTask extends AsyncTask<String, Integer, File> {

        @Override
        protected File doInBackground(String... urls) {
            try {
                // Uses the application context, so the Glide request does not depend on the
                // fragment's lifecycle. future.get blocks this background thread until the 200x200
                // download finishes or fails.
                FutureTarget<File> future = Glide.with(mContext.getApplicationContext())
                        .load(url_image)
                        .downloadOnly(200, 200);
                cacheFile = future.get();

            } catch (InterruptedException e) {
                // Both failures are only logged. The method then returns cacheFile, which stays
                // null unless some download has succeeded.
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            return cacheFile;
        }

        @Override
        protected void onPostExecute(File result) {
            super.onPostExecute(result);
            // Runs on the main thread after the download. share_tag picks the content object that
            // onClick prepared and the platform to post to.
            if (share_tag.equals("weixin")) {
                // If no file came back, the image is built from the url string instead of the
                // downloaded file.
                weixinContent.setShareImage(result == null ? new UMImage(mContext, url_image) : new UMImage(mContext, result));//分享图片的情况
                mController.setShareMedia(weixinContent);
                openShare(SHARE_MEDIA.WEIXIN);
            } else if (share_tag.equals("circleMedia")) {
                circleMedia.setShareImage(result == null ? new UMImage(mContext, url_image) : new UMImage(mContext, result));//分享图片的情况
                mController.setShareMedia(circleMedia);
                openShare(SHARE_MEDIA.WEIXIN_CIRCLE);
            } else if (share_tag.equals("qq")) {
                qqShareContent.setShareImage(new UMImage(mContext, url_image));//分享图片的情况
                mController.setShareMedia(qqShareContent);
                openShare(SHARE_MEDIA.QQ);
            } else if (share_tag.equals("qzone")) {
                qzone.setShareImage(result == null ? new UMImage(mContext, url_image) : new UMImage(mContext, result));//分享图片的情况
                mController.setShareMedia(qzone);
                openShare(SHARE_MEDIA.QZONE);
            }
        }
    }
}
