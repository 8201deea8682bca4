/*
 * Run through execute, so doInBackground builds the multipart body by hand off the main thread. It
 * writes the JSON part, then each file streamed in 8 KB chunks, then the closing boundary, and
 * reads the whole reply as UTF-8 text. write and copy pass any IOException up, so every failure
 * ends in the single catch that returns null.
 */
package com.renvovia.net;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lorbeza.request.JXRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Uploads a request with pictures: a multipart/form-data POST to host + path holding the request
 * as JSON (part "request") and each file (part "file"). The reply body goes to onPostExecute, or
 * null when the upload failed.
 */
public class JXUploadImageTask extends AsyncTask<Void, Void, String> {
	private static final String LINE = "\r\n";

	private final String host;
	private final String path;
	private final JXRequest request;
	private final List<File> files;

	public JXUploadImageTask(String host, String path, JXRequest request, List<File> files) {
		this.host = host;
		this.path = path;
		this.request = request;
		this.files = files;
	}

	@Override
	protected String doInBackground(Void... params) {
		// Parts are separated by this marker: each part starts with two dashes and the marker, and
		// the end adds two more dashes.
		String boundary = "----JXUpload" + System.currentTimeMillis();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(host + path).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			// 15 s to connect and 30 s between reads; a timeout is an IOException, so the result
			// is null.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream out = conn.getOutputStream();
			write(out, "--" + boundary + LINE
					+ "Content-Disposition: form-data; name=\"request\"" + LINE
					+ "Content-Type: application/json; charset=utf-8" + LINE + LINE
					+ new Gson().toJson(request) + LINE);
			if (files != null) {
				for (File f : files) {
					// Every file part is named file, so the server gets all files under one field
					// name.
					write(out, "--" + boundary + LINE
							+ "Content-Disposition: form-data; name=\"file\"; filename=\"" + f.getName() + "\"" + LINE
							+ "Content-Type: application/octet-stream" + LINE + LINE);
					InputStream in = new FileInputStream(f);
					try {
						copy(in, out);
					} finally {
						in.close();
					}
					// Ends the file bytes with a line break before the next boundary line.
					write(out, LINE);
				}
			}
			write(out, "--" + boundary + "--" + LINE);
			out.close();
			int code = conn.getResponseCode();
			// Codes 400 and above read the error stream, so an error reply body is still returned
			// as text, and the result alone does not show whether the call succeeded.
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			// The error stream can be null when there is no body, which also yields null.
			if (in == null) {
				return null;
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try {
				copy(in, body);
			} finally {
				in.close();
			}
			return new String(body.toByteArray(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				// Releases the connection whether the upload succeeded or not.
				conn.disconnect();
			}
		}
	}

	private static void write(OutputStream out, String text) throws IOException {
		out.write(text.getBytes(StandardCharsets.UTF_8));
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		// Stops at end of stream; with this non-empty buffer, read returns 0 bytes only at that
		// point.
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
	}
}
