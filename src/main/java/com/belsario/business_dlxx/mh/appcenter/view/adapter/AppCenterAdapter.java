package com.belsario.business_dlxx.mh.appcenter.view.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.LayoutRes;
import com.belsario.ViewIds;
import com.belsario.business_dlxx.mh.appcenter.model.AppItem;

import java.util.ArrayList;

/**
 * 应用中心adapter
 */
public class AppCenterAdapter extends BaseAdapter {
	private Context context;
	private ArrayList items;

	public AppCenterAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	public AppItem getAppItem(int position) {
		return (AppItem) items.get(position);
	}

	@Override
	public int getCount() {
		if (items != null)
			return items.size();
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		return getAppItem(position);
	}

	@Override
	public long getItemId(int position) {
		return ((AppItem) items.get(position)).getKey();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					LayoutRes.adapter_appcenter_grid, null);
			holder.appName = (TextView) convertView
					.findViewById(ViewIds.tv_appname);
			holder.unreadCount = (TextView) convertView
					.findViewById(ViewIds.tv_unread_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		AppItem item = getAppItem(position);
		holder.appName.setCompoundDrawablesWithIntrinsicBounds(0,
				item.getIcon(), 0, 0);
		holder.appName.setText(item.getText());
		holder.unreadCount.setVisibility(View.GONE);
		/**
		 * 处理邮件的需求
		 */
		if (item.getKey() == 302) {
			SharedPreferences prefs = context.getSharedPreferences(
					"emailUnreadCount", Context.MODE_PRIVATE);
			int unreadMsgCount = prefs.getInt(
					"emailUnreadCount", 0);
			if (unreadMsgCount == 0) {
				holder.unreadCount.setVisibility(View.GONE);
			}else {
				holder.unreadCount.setVisibility(View.VISIBLE);
				holder.unreadCount.setText(unreadMsgCount + "");
			}
		}
		return convertView;
	}
}
