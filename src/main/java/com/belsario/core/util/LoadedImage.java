/*
 * Pairs a bitmap with a string id; both are fixed at construction and returned as given.
 */
package com.belsario.core.util;

import android.graphics.Bitmap;

/**
 * 下载好的图片及其在列表中的位置
 */
public class LoadedImage {

	private Bitmap bitmap;
	private String id;

	public LoadedImage(Bitmap bitmap, String id) {
		this.bitmap = bitmap;
		this.id = id;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public String getId() {
		return id;
	}
}
