// Stand-in for the Umeng social SDK's UMImage (plain: an image reference for a share).
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {
	public UMImage(Context context, int resId) {
	}

	public UMImage(Context context, String url) {
	}

	public UMImage(Context context, File file) {
	}
}
