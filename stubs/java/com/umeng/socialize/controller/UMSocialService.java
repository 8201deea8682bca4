// Stand-in for the Umeng social SDK's share controller (plain: no platform is reached, so a share
// starts and then ends with status SHARE_STATUS, "no authorization" (-101) unless a test sets it).
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;

import java.util.LinkedHashSet;
import java.util.Set;

public class UMSocialService {
	/** Status every share reports; 200 would mean done. Only a test's own call may change it. */
	public static int SHARE_STATUS = -101;

	private final Set<SnsPostListener> listeners = new LinkedHashSet<SnsPostListener>();
	private final SocializeConfig config = new SocializeConfig();

	public void setShareMedia(BaseShareContent content) {
	}

	public void registerListener(SnsPostListener listener) {
		listeners.add(listener);
	}

	/**
	 * Every listener gets onStart and then onComplete before this returns, and a listener that is
	 * also registered is called only once; the SDK reports after the platform has answered.
	 */
	public void postShare(Context context, SHARE_MEDIA media, SnsPostListener listener) {
		Set<SnsPostListener> all = new LinkedHashSet<SnsPostListener>(listeners);
		all.add(listener);
		for (SnsPostListener l : all) {
			l.onStart();
		}
		for (SnsPostListener l : all) {
			l.onComplete(media, SHARE_STATUS, new SocializeEntity());
		}
	}

	public SocializeConfig getConfig() {
		return config;
	}
}
