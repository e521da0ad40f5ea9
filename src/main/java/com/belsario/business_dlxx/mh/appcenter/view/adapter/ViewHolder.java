package com.belsario.business_dlxx.mh.appcenter.view.adapter;

import android.widget.TextView;

/**
 *
 * 应用中心gridview的ViewHolder
 */
final class ViewHolder {

    TextView appName;
    TextView unreadCount; //n条未读信息
}
