/*
 * Measures and empties a cache folder. getCacheSize sums file lengths by walking the tree
 * recursively with getFolderSize, then picks a unit at each power of 1024. cleanCustomCache walks
 * the same tree with deleteFiles, which removes files and leaves every folder in place.
 */
package com.renvovia.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Size and clearing of a cache folder.
 */
public class CleanTool {
	/**
	 * The total size of the files under dir, e.g. "0.0B", "12.5KB", "3.20MB".
	 */
	public static String getCacheSize(File dir) throws Exception {
		// Example: 5,000,000 bytes is at least 1,048,576 and below 1,073,741,824, so it takes the
		// MB branch and 5,000,000 / 1,048,576 = 4.768... formats as "4.77MB".
		double size = getFolderSize(dir);
		DecimalFormat df = new DecimalFormat("0.00");
		if (size < 1024) {
			return new DecimalFormat("0.0").format(size) + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format(size / (1024 * 1024)) + "MB";
		}
		return df.format(size / (1024 * 1024 * 1024)) + "GB";
	}

	private static long getFolderSize(File file) {
		// A null or missing path counts as 0 bytes, so getCacheSize reports "0.0B" for it.
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		// listFiles gives null for a folder it cannot read, and such a folder adds nothing to the
		// total.
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				size += getFolderSize(f);
			}
		}
		return size;
	}

	/**
	 * Deletes every file under the folder at path; the folders stay.
	 */
	public static void cleanCustomCache(String path) {
		deleteFiles(new File(path));
	}

	private static void deleteFiles(File dir) {
		File[] files = dir.listFiles();
		// listFiles is null when the path is not a readable directory, so a missing folder makes
		// the call do nothing.
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				deleteFiles(f);
			} else {
				// The boolean from delete is not checked, so a file that cannot be removed stays
				// and no error is raised.
				f.delete();
			}
		}
	}
}
