/*
 * Downloads a queued batch of images over HTTP and reports each decoded bitmap with its position.
 * addImageUrl queues work under the object lock. load takes a snapshot of the queue, empties it,
 * and runs the downloads on a fixed pool of threadCount threads. It blocks the calling thread
 * until they finish or 60 seconds pass.
 */
package com.belsario.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 按位置下载一组图片；load 在调用线程中等待全部下载完
 */
public class BitmapLoader {

	private final List<String> urls = new ArrayList<String>();
	private final List<Integer> positions = new ArrayList<Integer>();
	/**
	 * Must be at least 1 when load runs, or the fixed pool cannot be created.
	 */
	private int threadCount = 1;

	public BitmapLoader(Context context) {
	}

	/** 加入一张图片，url 为空时该位置没有图片 */
	public synchronized void addImageUrl(String url, int position) {
		if (url != null && url.length() > 0) {
			urls.add(url);
			positions.add(position);
		}
	}

	public void setThreadCount(int threadCount) {
		this.threadCount = threadCount;
	}

	/** 下载已加入的图片，每下载好一张就通知 listener */
	public void load(final ImageLoadListener listener) {
		final List<String> loadUrls;
		final List<Integer> loadPositions;
		synchronized (this) {
			// The snapshot and clear happen under the lock, so URLs added during a load wait for
			// the next load call.
			loadUrls = new ArrayList<String>(urls);
			loadPositions = new ArrayList<Integer>(positions);
			urls.clear();
			positions.clear();
		}
		ExecutorService pool = Executors.newFixedThreadPool(threadCount);
		for (int i = 0; i < loadUrls.size(); i++) {
			final String url = loadUrls.get(i);
			final int position = loadPositions.get(i);
			pool.execute(new Runnable() {
				@Override
				public void run() {
					Bitmap bitmap = download(url);
					// Failed or undecodable downloads are skipped. The listener runs on a pool
					// thread, not on the caller's thread.
					if (bitmap != null) {
						listener.onImageLoaded(position, new LoadedImage(bitmap, String.valueOf(position)));
					}
				}
			});
		}
		pool.shutdown();
		try {
			// After the timeout, load returns while any unfinished downloads keep running.
			pool.awaitTermination(60, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private Bitmap download(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			try (InputStream in = conn.getInputStream()) {
				return BitmapFactory.decodeStream(in);
			}
		} catch (Exception e) {
			LogUtil.log("BitmapLoader", url + ": " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
