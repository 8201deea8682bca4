/*
 * Gets a picture by camera or gallery through startActivityForResult, tagged with one of two
 * request codes. The camera writes to a fixed camera.jpg file. The activity must pass its result
 * to OnPhotoResult, which decodes the source at a reduced size, crops it with crop() and writes it
 * to photo_upload.jpg in the cache dir. The returned entity's url stays null on cancel, on an
 * unknown request code, on missing pick data and on an IOException.
 */
package com.renvovia.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Gets a picture from the camera (photo) or the gallery (callPic); the activity hands its result
 * to OnPhotoResult, which cuts it to the height:width ratio given here and saves it as a JPEG
 * ready for upload.
 */
public class PhotoUtil {
	/**
	 * Request codes that the activity's onActivityResult hands back so OnPhotoResult can tell
	 * camera from gallery; they must not clash with other codes the same activity uses.
	 */
	public static final int REQUEST_CAMERA = 3021;
	public static final int REQUEST_PICK = 3022;
	/**
	 * Upper bound in pixels that decode uses when choosing the power-of-two sample size.
	 */
	private static final int MAX_SIDE = 1024;

	private final Activity activity;
	/**
	 * Height divided by width of the crop, e.g. 1.0 for a square and 0.5 for a strip twice as wide
	 * as it is high.
	 */
	private final double ratio;

	/**
	 * The result of OnPhotoResult: url is the path of the saved picture, or null when there is none.
	 */
	public static class PhotoEntity {
		private String url;

		public String getUrl() {
			return url;
		}
	}

	public PhotoUtil(Activity activity, double ratio) {
		this.activity = activity;
		this.ratio = ratio;
	}

	private static File cameraFile(Activity activity) {
		File dir = activity.getExternalFilesDir(null);
		// Falls back to the internal cache dir when getExternalFilesDir returns null; photo() and
		// OnPhotoResult both call this, so they must resolve to the same file.
		return new File(dir != null ? dir : activity.getCacheDir(), "camera.jpg");
	}

	public void photo() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Passing EXTRA_OUTPUT makes the camera app save the full picture to this file instead of
		// returning a thumbnail in the intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile(activity)));
		activity.startActivityForResult(intent, REQUEST_CAMERA);
	}

	public void callPic() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, REQUEST_PICK);
	}

	public PhotoEntity OnPhotoResult(int requestCode, int resultCode, Intent data, Activity activity) {
		PhotoEntity entity = new PhotoEntity();
		// A cancelled or failed capture or pick returns an entity whose url is null.
		if (resultCode != Activity.RESULT_OK) {
			return entity;
		}
		Bitmap src = null;
		try {
			if (requestCode == REQUEST_CAMERA) {
				// For the camera the intent data is ignored; the picture is read back from the
				// file given as EXTRA_OUTPUT in photo().
				src = decode(Uri.fromFile(cameraFile(activity)), activity);
			} else if (requestCode == REQUEST_PICK && data != null && data.getData() != null) {
				src = decode(data.getData(), activity);
			}
			if (src == null) {
				return entity;
			}
			Bitmap out = crop(src);
			// The fixed name means each result replaces the previous upload file.
			File file = new File(activity.getCacheDir(), "photo_upload.jpg");
			FileOutputStream fos = new FileOutputStream(file);
			try {
				out.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			} finally {
				fos.close();
			}
			entity.url = file.getPath();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return entity;
	}

	/** Decodes the picture, sampled down so its longer side stays near MAX_SIDE. */
	private static Bitmap decode(Uri uri, Activity activity) throws IOException {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first pass reads only outWidth and outHeight without allocating pixels; it uses up
		// the stream, so the second pass opens the URI again.
		opts.inJustDecodeBounds = true;
		InputStream in = open(uri, activity);
		if (in == null) {
			return null;
		}
		try {
			BitmapFactory.decodeStream(in, null, opts);
		} finally {
			in.close();
		}
		int sample = 1;
		// Doubles the sample while half the current decoded size still reaches MAX_SIDE. For a
		// 4000 px longer side: 4000/2 = 2000 ≥ 1024 gives 2, then 4000/4 = 1000 < 1024 stops, so
		// the result is about 2000 px. If bounds decoding failed, the sizes are -1 and sample
		// stays 1.
		while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= MAX_SIDE) {
			sample *= 2;
		}
		// New options so inJustDecodeBounds is false again and real pixels are decoded.
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		in = open(uri, activity);
		try {
			return BitmapFactory.decodeStream(in, null, opts);
		} finally {
			in.close();
		}
	}

	private static InputStream open(Uri uri, Activity activity) throws IOException {
		// file URIs such as the camera file are opened directly; content URIs from the gallery go
		// through the ContentResolver.
		if ("file".equals(uri.getScheme())) {
			return new FileInputStream(uri.getPath());
		}
		return activity.getContentResolver().openInputStream(uri);
	}

	/** The largest centred part whose height is ratio times its width. */
	private Bitmap crop(Bitmap src) {
		int w = src.getWidth();
		// Example, ratio 0.75 on 1000x600: h = 750 exceeds 600, so h = 600 and w = (int)(600 /
		// 0.75) = 800. The crop starts at x = (1000 - 800) / 2 = 100, y = 0.
		int h = (int) (w * ratio);
		if (h > src.getHeight()) {
			h = src.getHeight();
			w = (int) (h / ratio);
		}
		// A ratio of 0 or a very small bitmap can round a side down to 0; the source is then
		// returned uncropped, since createBitmap rejects non-positive sizes.
		if (w <= 0 || h <= 0) {
			return src;
		}
		return Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h);
	}
}
