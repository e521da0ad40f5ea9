/*
 * Displays a download's file name, size and progress; onProgress updates the bar and texts each
 * time it is called.
 */
package com.belsario.filedownload.business.filedownload.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belsario.LayoutRes;
import com.belsario.ViewIds;
import com.belsario.filedownload.business.filedownload.contoller.FileDownLoadFun;

/**
 * 附件下载页面
 */
public class FileDownLoadPage extends FileDownLoadFun implements View.OnClickListener {

	private TextView nameText = null;
	private TextView sizeText = null;
	private ProgressBar progressBar = null;
	private TextView progressText = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.page_file_download);
		loadFromIntent();
	}

	/**
	 * The view fields stay null until this runs, so loadData and onProgress need it to have run
	 * first.
	 */
	@Override
	public void setupViews() {
		findViewById(ViewIds.bt_file_download_back).setOnClickListener(this);
		nameText = (TextView) findViewById(ViewIds.tv_file_download_filename);
		sizeText = (TextView) findViewById(ViewIds.tv_file_download_size_text);
		progressBar = (ProgressBar) findViewById(ViewIds.pageDetailProgressBar);
		progressText = (TextView) findViewById(ViewIds.pb_tv_file_download_progress);
	}

	@Override
	public void loadData() {
		nameText.setText(getFileName());
	}

	@Override
	public void onProgress(int progress, int totalSize) {
		progressBar.setMax(totalSize);
		progressBar.setProgress(progress);
		// Integer division truncates: 1500 bytes shows "1KB", and 0 shows "0KB".
		sizeText.setText(totalSize / 1024 + "KB");
		// The long multiplication avoids int overflow, since 30,000,000 * 100 exceeds the int
		// range. 512000 of 1024000 shows "50%", and a zero total shows "0%" instead of dividing by
		// zero.
		progressText.setText((totalSize == 0 ? 0 : progress * 100L / totalSize) + "%");
	}

	@Override
	public void onClick(View v) {
		// Only the back button registers this listener, so each click calls finishDownload.
		finishDownload();
	}
}
