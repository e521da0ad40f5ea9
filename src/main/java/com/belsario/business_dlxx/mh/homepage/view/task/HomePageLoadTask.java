/*
 * Runs a BitmapLoader from the AsyncTask background thread with this task as its listener, and
 * hands each loaded image to HomePageFun on the UI thread through publishProgress. The loader is
 * limited to three threads when the task is built.
 */
package com.belsario.business_dlxx.mh.homepage.view.task;

import android.os.AsyncTask;

import com.belsario.business_dlxx.mh.homepage.controller.HomePageFun;
import com.belsario.core.util.BitmapLoader;
import com.belsario.core.util.ImageLoadListener;
import com.belsario.core.util.LoadedImage;

public class HomePageLoadTask extends AsyncTask implements ImageLoadListener {
	private HomePageFun homePage;
	private BitmapLoader loader;

	public HomePageLoadTask(BitmapLoader loader, HomePageFun homePage) {
		this.loader = loader;
		this.loader.setThreadCount(3);
		this.homePage = homePage;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadImages();
	}

	protected Void loadImages(Void... params) {
		loader.load(this);
		return null;
	}

	@Override
	public void onImageLoaded(int position, LoadedImage image) {
		if (image != null && !isCancelled()) {
			publishProgress(new LoadedImage[]{image});
		}
	}

	@Override
	public void onProgressUpdate(Object... values) {
		applyResults((LoadedImage[]) values);
	}

	public void applyResults(LoadedImage... images) {
		for (LoadedImage image : images) {
			// The image id, not the listener position, picks the slot, so getId must hold a
			// decimal integer such as "2" or parseInt throws.
			homePage.setImage(image.getBitmap(), Integer.parseInt(image.getId()));
		}
	}

}
