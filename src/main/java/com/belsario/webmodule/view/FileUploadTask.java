/*
 * Uploads one file as a multipart POST off the UI thread and reports the server's reply back to
 * the page. onPreExecute shows the loading bar, doInBackground posts the lqh value and the file,
 * and onPostExecute hides the bar, trims the reply and calls the page's uploadFinish function with
 * it.
 */
package com.belsario.webmodule.view;

import android.os.AsyncTask;
import android.util.Log;

import com.belsario.R;

import java.io.File;
import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;

class FileUploadTask extends AsyncTask<String, Integer, String> {

	final WebModuleActivity activity;

	FileUploadTask(WebModuleActivity webModuleActivity) {
		super();
		this.activity = webModuleActivity;
	}

	/**
	 * Arguments must be the URL, the file path and lqh, in that order; a request that throws
	 * yields an empty string rather than null.
	 */
	protected String doInBackground(String... strings) {
		String url = strings[0];
		String filepath = strings[1];
		String lqh = strings[2];
		PostMethod  filePost  =  new  PostMethod(url);
		StringPart stringPart = new StringPart("lqh", lqh);
		try {
			File file = new File(filepath);
			FilePart fp = new FilePart("file", file);
			Part[] parts = { stringPart, fp };
			filePost.setRequestEntity(new MultipartRequestEntity(parts, filePost.getParams()));
		    HttpClient client = new HttpClient();
		    //执行
		    client.executeMethod(filePost);
		    return filePost.getResponseBodyAsString();
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs after the return above too, so the connection is released whether the upload
			// succeeded or threw.
			filePost.releaseConnection();
		}
		return "";
	}

	@Override
	protected void onCancelled() {
	}

	@Override
	protected void onPostExecute(String result) {
		try {
			activity.hideProgressBar();
			// Drops the first and last character of the reply, so a four-character reply "ok" with
			// its quotes becomes ok; replies of zero or one character become empty.
			result = result.length() > 1 ? result.substring(1, result.length()-1) : "";
			Log.e("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@", result);
			String jsfuncname="javascript:uploadFinish('"+result+"')";
			activity.syncCookie(activity.getApplicationContext(), jsfuncname);
			activity.detailView.loadUrl(jsfuncname);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
	@Override
	protected void onPreExecute() {
		activity.showProgressBar(activity.getString(R.string.str_tv_loading_text),true);
	}
    
	@Override
	protected void onProgressUpdate(Integer... progress) {
	}

}
