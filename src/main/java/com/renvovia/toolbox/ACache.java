/*
 * get hands out one instance per cache directory from a static map, so all callers share its
 * memory map. put writes to memory, then to the key's file. getAsString answers from memory first,
 * otherwise reads the file and keeps the text in memory. Both methods lock the instance, so within
 * this process a read never overlaps a write.
 */
package com.renvovia.toolbox;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A small key to text cache: kept in memory and as one file per key under cacheDir/ACache, so
 * the last good replies can be shown again when the network fails, also after a restart.
 */
public class ACache {
	/**
	 * Keyed by directory path, so callers whose contexts give the same cache directory share one
	 * instance.
	 */
	private static final Map<String, ACache> INSTANCES = new HashMap<String, ACache>();

	private final File dir;
	private final Map<String, String> memory = new HashMap<String, String>();

	private ACache(File dir) {
		this.dir = dir;
		// Created up front; put runs mkdirs again in case the directory has been removed since.
		dir.mkdirs();
	}

	public static synchronized ACache get(Context context) {
		File dir = new File(context.getCacheDir(), "ACache");
		ACache cache = INSTANCES.get(dir.getPath());
		if (cache == null) {
			cache = new ACache(dir);
			INSTANCES.put(dir.getPath(), cache);
		}
		return cache;
	}

	private File file(String key) {
		// Every character other than letters, digits, _, . and - becomes _, so different keys can
		// share one file: a/b and a?b both map to a_b.
		return new File(dir, key.replaceAll("[^A-Za-z0-9_.-]", "_"));
	}

	public synchronized void put(String key, String value) {
		// Memory is updated even if the file write fails, so the value still lasts until the
		// process ends.
		memory.put(key, value);
		FileOutputStream out = null;
		try {
			dir.mkdirs();
			out = new FileOutputStream(file(key));
			out.write(value.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	/**
	 * The text stored under key, or null.
	 */
	public synchronized String getAsString(String key) {
		String value = memory.get(key);
		if (value != null) {
			return value;
		}
		File f = file(key);
		if (!f.exists()) {
			return null;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(f);
			// Sized from the file length when read; if fewer bytes arrive, only those are decoded.
			byte[] data = new byte[(int) f.length()];
			int n = 0;
			while (n < data.length) {
				int r = in.read(data, n, data.length - n);
				if (r < 0) {
					break;
				}
				n += r;
			}
			value = new String(data, 0, n, StandardCharsets.UTF_8);
			// Keeps the text so the next call skips the disk.
			memory.put(key, value);
			return value;
		} catch (IOException e) {
			// A file that cannot be read counts as absent.
			return null;
		} finally {
			close(in);
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				// Errors on close are ignored.
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
