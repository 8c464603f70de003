/*
 * Both public methods cover the internal cache folder, and the external one only while external
 * storage reports MEDIA_MOUNTED. getTotalCacheSize adds up getFolderSize for each folder and
 * formats the total with getFormatSize. clearAllCache empties each folder with deleteDir. Both
 * helpers walk folders depth-first, and a null or unlistable folder counts as empty.
 */
package com.britedex.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * The app's cache (its cache folder and, when mounted, its external cache folder): its size as
 * text for the settings screen, and clearing it.
 */
public class DataClearManager {

	public static String getTotalCacheSize(Context context) {
		long size = getFolderSize(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			size += getFolderSize(context.getExternalCacheDir());
		}
		return getFormatSize(size);
	}

	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			deleteDir(context.getExternalCacheDir());
		}
	}

	/** Deletes what dir holds; dir itself stays. */
	private static void deleteDir(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				deleteDir(child);
			}
			// A child folder is emptied first because File.delete fails on a directory that still
			// has entries; a failed delete is ignored.
			child.delete();
		}
	}

	private static long getFolderSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFolderSize(child);
			}
		}
		return size;
	}

	/** For example 0K, 512.00KB, 1.25MB, 2.00GB. */
	private static String getFormatSize(long size) {
		// Example: 1,310,720 bytes gives kb 1280, below that mb 1.25, so the result is "1.25MB";
		// anything under 1024 bytes gives "0K".
		double kb = size / 1024.0;
		if (kb < 1) {
			return "0K";
		}
		double mb = kb / 1024;
		if (mb < 1) {
			return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
		}
		double gb = mb / 1024;
		if (gb < 1) {
			return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
		}
		return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
	}
}
