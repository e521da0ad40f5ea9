/*
 * Caches one row's image and text views so getView skips repeated findViewById lookups.
 */
package com.belsario.business_dlxx.mh.homepage.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class NewsViewHolder {
	ImageView image = null;
	TextView title = null;//题目
	TextView date = null;
}
