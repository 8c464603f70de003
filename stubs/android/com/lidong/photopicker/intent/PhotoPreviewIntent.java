/*
 * Replacement for photopicker's PhotoPreviewIntent (com.lidong.photopicker is not served by Maven
 * Central): an Intent that opens PhotoPreviewActivity on the given photos at the given position.
 */
package com.lidong.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.lidong.photopicker.PhotoPreviewActivity;

import java.util.ArrayList;

public class PhotoPreviewIntent extends Intent {

	public PhotoPreviewIntent(Context packageContext) {
		super(packageContext, PhotoPreviewActivity.class);
	}

	public void setPhotoPaths(ArrayList<String> paths) {
		putStringArrayListExtra(PhotoPreviewActivity.EXTRA_PHOTOS, paths);
	}

	public void setCurrentItem(int currentItem) {
		putExtra(PhotoPreviewActivity.EXTRA_CURRENT_ITEM, currentItem);
	}
}
