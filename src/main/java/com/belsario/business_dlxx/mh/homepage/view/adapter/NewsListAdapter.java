/*
 * Backs a news list with three parallel Vectors, where index i holds the title, date and thumbnail
 * URL of row i, plus a Hashtable of loaded thumbnails keyed by the row index as a string. Callers
 * add rows with addItem, and an image task later calls putImage and notifyDataSetChanged so rows
 * repaint as pictures arrive. getView recycles row views through a NewsViewHolder kept in the view
 * tag.
 */
package com.belsario.business_dlxx.mh.homepage.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.DrawableIds;
import com.belsario.LayoutRes;
import com.belsario.ViewIds;
import com.belsario.core.util.LoadedImage;

import java.util.Hashtable;
import java.util.Vector;

public class NewsListAdapter extends BaseAdapter
{
	private Vector titles = null;//题目
	private Vector dates = null;//日期
	private Vector imageUrls = null;//缩略图url
	/**
	 * Keys are positions turned into strings, so row 3 is stored under "3"; a missing key means
	 * that thumbnail has not arrived yet.
	 */
	private Hashtable images; //缩略图
	private Context context = null;
	
	public NewsListAdapter(Context context){
		this.context = context;
		images = new Hashtable();
		titles = new Vector();
		dates = new Vector();
		imageUrls = new Vector();
	}
	public void putImage(int position,LoadedImage image){
		images.put(position+"",image);
	}
	/**
	 * All three Vectors must grow together, since getCount reads only titles while getView indexes
	 * dates by the same position.
	 */
	public void addItem(String title, String date,String thumbUrl) {
		titles.add(title);
		dates.add(date);
		imageUrls.add(thumbUrl);
	}
	@Override
	public int getCount() {
		return titles.size();
	}
	@Override
	public Object getItem(int position) {
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsViewHolder holder = null;
		View row = convertView;
		// A null convertView means there is no row to recycle, so one is inflated and its views
		// are cached in the tag; otherwise the cached holder is reused.
		if (row == null) {
        	holder = new NewsViewHolder();
    		row = LayoutInflater.from(context).inflate(LayoutRes.adapter_list, null);
    		row.setBackgroundResource(DrawableIds.list_item_selector);
			holder.image = (ImageView)row.findViewById(ViewIds.iv_newsImage);
			holder.title = (TextView)row.findViewById(ViewIds.tv_title);
			holder.date = (TextView)row.findViewById(ViewIds.tv_date);
			row.setTag(holder);
		}
		else {
			holder = (NewsViewHolder)row.getTag();
		}
		if(images.get(position+"") != null){
			holder.image.setImageBitmap(((LoadedImage)images.get(position+"")).getBitmap());
		}else{
			// Clearing the bitmap stops a recycled row from keeping the previous row's picture
			// over the placeholder.
			holder.image.setImageDrawable(null);
			holder.image.setBackgroundResource(DrawableIds.pic_index_news);
		}
		
		// Full-width parentheses become ASCII ones, so "通知（二）" shows as "通知(二)".
		holder.title.setText(((String) titles.get(position)).replaceAll("（","(").replaceAll("）",")"));
		holder.date.setText((CharSequence) dates.get(position));
		return row;
	}
	
	@Override
	public void notifyDataSetChanged(){
		super.notifyDataSetChanged();
	}
	
}
