/*
 * Downloads an update APK from the "downloadLink" argument into external storage inside a dialog
 * that can't be closed by back key or outside touch, shows the percentage, and on completion
 * installs it only if its package name and signatures match the running app. onCreate reads the
 * URL and builds the key listener; onCreateView inflates the layout, and initView styles the
 * dialog and starts DownLoadTasks. The background thread writes chunks and publishes the on-disk
 * length, sending -1 once the file reaches Content-Length; onProgressUpdate on the UI thread shows
 * progress and verifies and installs the file. Failures go through the handler, which toasts and
 * dismisses. The file and contentLength fields are written by the background thread and read by
 * the UI callbacks.
 */
package com.renvovia.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlalia.lorbeza.R;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class UpdateProgressDialog extends DialogFragment {

	private View view;
	private TextView update_progress_percent_text;
	private String downLoadUrl;
	private Message message;
	private DialogInterface.OnKeyListener keylistener;
	/**
	 * Set from the Content-Length header; used both as the completion target and as the percent
	 * denominator, and held as a double so the division gives a fraction, not an integer.
	 */
	private double contentLength;
	/**
	 * Assigned in doInBackground and read later by onProgressUpdate to verify, install or delete
	 * the download.
	 */
	File file;
	private Context mContext;

	/**
	 * With this constructor mContext stays null until onCreate fills it from getActivity.
	 */
	public UpdateProgressDialog() {
	}

	public UpdateProgressDialog(Context context) {
		mContext = context;
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mContext == null) {
			mContext = getActivity();
		}
		// Arguments must be set before the dialog is shown; without them getArguments returns null
		// and this line throws.
		downLoadUrl = getArguments().getString("downloadLink");
		keylistener=new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

				// Returning true consumes the back press, so the dialog stays open during the
				// download; repeated back events and other keys return false.
				if(keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount() == 0) {
					return true;
				}


				return false;
			}
		};
	}
	
	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.update_progress_dialog, null);
		initView();
		return view;
	}

	private void initView(){
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		setStyle(0, android.R.style.Theme_Light_NoTitleBar_Fullscreen);//设置Dialog全屏
		getDialog().setCanceledOnTouchOutside(false);//设置Dialog点击外部不消失
		update_progress_percent_text = (TextView) view.findViewById(R.id.update_progress_percent_text);
		getDialog().setOnKeyListener(keylistener);
		// A new download starts on each onCreateView call.
		DownLoadTasks tasks = new DownLoadTasks();
		tasks.execute(downLoadUrl);
	}

	public class DownLoadTasks extends AsyncTask<String, Object, Object> {
		RandomAccessFile fos;
		@Override protected Object doInBackground(String... params) {
			InputStream is = null;
			try {
				// Any earlier renvovia.apk is removed first, because completion is detected by
				// comparing the file length with Content-Length.
				file = new File(Environment.getExternalStorageDirectory(), "renvovia.apk");
				if (file.exists()) {
					file.delete();
				}
				URL myURL = new URL(params[0]);
				HttpURLConnection conn = (HttpURLConnection) myURL.openConnection();
				conn.setConnectTimeout(5000);
				// Any status other than 200, and any exception below, is reported as a network
				// error.
				if (conn.getResponseCode() == 200) {
					contentLength = conn.getContentLength();
					// A missing length arrives as -1; without it neither percentage nor completion
					// can be computed, so it is reported as an invalid address.
					if (contentLength > 0) {
						is = conn.getInputStream();
						if (is == null) {
							throw new RuntimeException("stream is null");
						}
						fos = new RandomAccessFile(file, "rw");
						byte buf[] = new byte[1024];
						do {
							int numread = is.read(buf);
							if (numread <= 0) {
								break;
							}
							fos.write(buf, 0, numread);
							// Publishes bytes on disk so far, or -1 once they equal
							// Content-Length; e.g. a 3000-byte body publishes 1024, 2048, then -1.
							double length = file.length();
							if(file.length() == contentLength)
								length = -1;
							publishProgress(length);
						} while (true);
					}else{
						message = Message.obtain();
						message.what = ILLEGAL_PATH;
						handler.sendMessage(message);
						return null;
					}
				}else{
					message = Message.obtain();
					message.what = ERROR_INTERNET;
					handler.sendMessage(message);
					return null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				message = Message.obtain();
				message.what = ERROR_INTERNET;
				handler.sendMessage(message);
				return null;
			}
			try {
				is.close();
			} catch (Exception e) {}
			return null;
		}

		@Override protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
			double leng = (Double) values[0];
			if(leng >= 0){
				// Integer percent of the announced size; e.g. 2048 of 3000 bytes shows 68.
				update_progress_percent_text.setText("("+(int)(leng/contentLength * 100));
			}else if(leng == -1){
				update_progress_percent_text.setText("100");
				// Only a verified archive is installed; a mismatched one is deleted and reported
				// as an invalid address.
				if (hasMatchingSignature(file)) {
					getDialog().dismiss();
					install(file);
				} else {
					file.delete();
					message = Message.obtain();
					message.what = ILLEGAL_PATH;
					handler.sendMessage(message);
				}
			}
		}

	}

	final int ERROR_INTERNET = 0;
	final int ILLEGAL_PATH = 1;
	/**
	 * A Handler built without a looper binds to the thread that creates the fragment, so messages
	 * sent from doInBackground run their toasts and dismiss on that thread.
	 */
	@SuppressLint("HandlerLeak") private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ERROR_INTERNET:
				Toast.makeText(mContext, "网络连接错误,下载失败", Toast.LENGTH_LONG).show();
				getDialog().dismiss();
				break;
			case ILLEGAL_PATH:
				Toast.makeText(mContext, "无效的下载地址", Toast.LENGTH_LONG).show();
				getDialog().dismiss();
				break;
			}
		};
	};

	/**
	 * Returns true only if the archive parses, declares this app's package name, and has exactly
	 * the same signature set as the installed package; any exception gives false.
	 */
	private boolean hasMatchingSignature(File apk) {
		try {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || !mContext.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null) {
				return false;
			}
			// Sets make the comparison independent of order and of duplicate entries.
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Hands the file to the package installer via a file Uri; NEW_TASK lets it start from a
	 * non-activity context.
	 */
	private void install(File file){
		Intent intent = new Intent(Intent.ACTION_VIEW); 
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW); 
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive"); 
		mContext.startActivity(intent);
	}


}
