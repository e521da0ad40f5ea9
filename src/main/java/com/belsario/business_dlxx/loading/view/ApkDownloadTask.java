/*
 * Downloads the file at a given URL into the activity's download directory on a background thread,
 * then opens it with a view intent. onPreExecute shows a progress dialog. doInBackground hands the
 * URL array to downloadFile, which reports percentages through onProgressUpdate into
 * updateProgressMessage. onPostExecute closes the dialog and, when a file name came back, calls
 * openDownloadedFile. The MIME type for that intent comes from the file extension in getMimeType.
 */
package com.belsario.business_dlxx.loading.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

class ApkDownloadTask extends AsyncTask
{
  ProgressDialog progressDialog;
  final LoadingActivity activity;

  ApkDownloadTask(LoadingActivity activity)
  {
    this.activity = activity;
  }

  private String getMimeType(File file)
  {
    String fileName = file.getName();
    // 根据文件扩展名获取类型
    String extension = fileName.substring(1 + fileName.lastIndexOf("."), fileName.length()).toLowerCase();
    String mimeType = "*";
    if ((extension.equals("m4a")) || (extension.equals("mp3")) || (extension.equals("mid")) || (extension.equals("xmf")) || (extension.equals("ogg")) || (extension.equals("wav")))
      mimeType = "audio";
    else if ((extension.equals("3gp")) || (extension.equals("mp4")))
      mimeType = "video";
    else if ((extension.equals("jpg")) || (extension.equals("gif")) || (extension.equals("png")) || (extension.equals("jpeg")) || (extension.equals("bmp")))
      mimeType = "image";
    else if (extension.equals("apk"))
      mimeType = "application/vnd.android.package-archive";
    // Only apk gets a full type; every other result is a major type with a wildcard subtype.
    if (!extension.equals("apk"))
      mimeType = mimeType + "/*";
    return mimeType;
  }

  /**
   * Returns the file name taken from the last URL segment, or null on any exception; e.g.
   * ".../files/app.apk" is saved as downloadDir + "app.apk".
   */
  protected String downloadFile(String[] urls) {
	    RandomAccessFile saveFileStream = null;
	    int downSize = 0;
	    InputStream netStream = null;
	    String fileName = null;
	    try {
	        URL url = new URL(urls[0]);
	        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	        // Only the connect phase has a 5 second limit here.
	        conn.setConnectTimeout(5000);
	        conn.setRequestProperty("Accept-Language", "zh-CN");
	        conn.setRequestProperty("Charset", "UTF-8");
	        conn.setRequestProperty("Connetion", "Keep-Alive");
	        conn.setRequestMethod("GET");
	        conn.setRequestProperty("User-Agent", "NetFox");

	        netStream = conn.getInputStream();
	        int fileSize = conn.getContentLength();

	        int start = url.toString().lastIndexOf("/");
	        fileName = url.toString().substring(start + 1);
	        File file = new File(activity.getDownloadDir() + fileName);
	        // RandomAccessFile in "rw" mode does not truncate, so an older, longer file would
	        // otherwise keep stale bytes past the new data.
	        if (file.exists()) {
	            file.delete();
	        }
	        saveFileStream = new RandomAccessFile(activity.getDownloadDir() + fileName, "rw");

	        byte[] bytes = new byte[20 * 1024];
	        int nReadSize = 0;

	        while ((nReadSize = netStream.read(bytes)) != -1) {
	            saveFileStream.write(bytes, 0, nReadSize);
	            downSize = nReadSize + downSize;
	            // For 10240 of 40960 bytes the result is 25%; getContentLength gives -1 when the
	            // length is unknown, so progress is published only for a positive size.
	            float percent = (float) downSize / fileSize;
	            percent = percent * 100;
	            if (fileSize > 0)
	                publishProgress(new Integer[]{(int) percent});
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	        // A null name tells onPostExecute not to try opening a partial file.
	        fileName = null;
	    } finally {
	        try {
	            if (saveFileStream != null) {
	                saveFileStream.close();
	            }
	            if (netStream != null) {
	                netStream.close();
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
	    return fileName;
	}

  protected void openDownloadedFile(String fileName)
  {
    // Reached from onPostExecute on the UI thread with a non-null name.
    super.onPostExecute(fileName);
    File file = new File(activity.getDownloadDir() + fileName);
    Intent intent = new Intent();
    // Lets the installer or viewer start in its own task.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setAction(Intent.ACTION_VIEW);
    intent.setDataAndType(Uri.fromFile(file), getMimeType(file));
    this.activity.startActivity(intent);
  }

  protected void updateProgressMessage(Integer[] progress)
  {
    super.onProgressUpdate(progress);
    // Replaces the dialog text with "下载中" and the latest percentage, e.g. "下载中25%".
    this.progressDialog.setMessage("下载中" + progress[0] + "%");
  }

  @Override
  protected Object doInBackground(Object[] params)
  {
    // LoadingActivity.onConfirm passes a String array holding one URL, so this cast and urls[0]
    // line up.
    return downloadFile((String[])params);
  }

  @Override
  protected void onPostExecute(Object result)
  {
    // The dialog is closed on both success and failure.
    this.progressDialog.dismiss();
    if (result != null)
      openDownloadedFile((String)result);
  }

  @Override
  protected void onPreExecute()
  {
    super.onPreExecute();
    this.progressDialog = new ProgressDialog(this.activity);
    this.progressDialog.setMessage("正在更新，请稍候...");
    // Starts indeterminate because the size is not known until the connection opens.
    this.progressDialog.setIndeterminate(true);
    this.progressDialog.setCancelable(true);
    this.progressDialog.show();
  }

  @Override
  protected void onProgressUpdate(Object[] params)
  {
    updateProgressMessage((Integer[])params);
  }
}
