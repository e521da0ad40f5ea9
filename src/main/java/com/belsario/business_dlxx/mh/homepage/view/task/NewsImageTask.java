/*
 * Loads news thumbnails through a BitmapLoader in the background and stores each one in
 * NewsListAdapter on the UI thread, refreshing the list after each batch.
 */
package com.belsario.business_dlxx.mh.homepage.view.task;

import android.os.AsyncTask;

import com.belsario.business_dlxx.mh.homepage.view.adapter.NewsListAdapter;
import com.belsario.core.util.BitmapLoader;
import com.belsario.core.util.ImageLoadListener;
import com.belsario.core.util.LoadedImage;

import java.util.Vector;

public class NewsImageTask extends AsyncTask implements ImageLoadListener{

	private NewsListAdapter adapter ;
	private BitmapLoader loader;
	/**
	 * Positions in the order images were published: onImageLoaded appends before publishing and
	 * updateAdapter takes from the front, so each image is paired with its own row.
	 */
	private Vector positions;
	
	public NewsImageTask(BitmapLoader loader, NewsListAdapter adapter) {
		this.adapter = adapter;
		this.loader = loader;
		positions = new Vector();
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return loadImages();
	}
	
	protected Void loadImages(Void... imagesUrl){
		loader.load(this);
		return null;
	}
	
	@Override
	public void onImageLoaded(int position, LoadedImage image){
		// Null images and images arriving after cancel are dropped without queueing a position,
		// which keeps the queue in step with published images.
		if(image != null && !isCancelled()){
			positions.add(position);
			publishProgress(new LoadedImage[]{image});
		}
	}
	
	@Override
	public void onProgressUpdate(Object... values){
		updateAdapter((LoadedImage[]) values);
	}
	
	public void updateAdapter(LoadedImage... images){
		for(LoadedImage image : images){
			adapter.putImage((Integer)positions.elementAt(0),image);
			positions.remove(0);
		}
		adapter.notifyDataSetChanged();
	}
	
}
