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

  ApkDownloadTask(LoadingActivity paramLoadingActivity)
  {
    this.activity = paramLoadingActivity;
  }

  private String getMimeType(File paramFile)
  {
    String str1 = paramFile.getName();
    // 根据文件扩展名获取类型
    String str2 = str1.substring(1 + str1.lastIndexOf("."), str1.length()).toLowerCase();
    String localObject = "*";
    if ((str2.equals("m4a")) || (str2.equals("mp3")) || (str2.equals("mid")) || (str2.equals("xmf")) || (str2.equals("ogg")) || (str2.equals("wav")))
      localObject = "audio";
    else if ((str2.equals("3gp")) || (str2.equals("mp4")))
      localObject = "video";
    else if ((str2.equals("jpg")) || (str2.equals("gif")) || (str2.equals("png")) || (str2.equals("jpeg")) || (str2.equals("bmp")))
      localObject = "image";
    else if (str2.equals("apk"))
      localObject = "application/vnd.android.package-archive";
    if (!str2.equals("apk"))
      localObject = localObject + "/*";
    return localObject;
  }

  protected String downloadFile(String[] paramArrayOfString) {
	    RandomAccessFile saveFileStream = null;
	    int downSize = 0;
	    InputStream netStream = null;
	    String fileName = null;
	    try {
	        URL url = new URL(paramArrayOfString[0]);
	        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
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
	        if (file.exists()) {
	            file.delete();
	        }
	        saveFileStream = new RandomAccessFile(activity.getDownloadDir() + fileName, "rw");

	        byte[] bytes = new byte[20 * 1024];
	        int nReadSize = 0;

	        while ((nReadSize = netStream.read(bytes)) != -1) {
	            saveFileStream.write(bytes, 0, nReadSize);
	            downSize = nReadSize + downSize;
	            float percent = (float) downSize / fileSize;
	            percent = percent * 100;
	            if (fileSize > 0)
	                publishProgress(new Integer[]{(int) percent});
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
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

  protected void openDownloadedFile(String paramString)
  {
    super.onPostExecute(paramString);
    File localFile = new File(activity.getDownloadDir() + paramString);
    Intent localIntent = new Intent();
    localIntent.addFlags(268435456);
    localIntent.setAction("android.intent.action.VIEW");
	    String type =getMimeType(localFile);
    localIntent.setDataAndType(Uri.fromFile(localFile), type);
    this.activity.startActivity(localIntent);
  }

  protected void updateProgressMessage(Integer[] paramArrayOfInteger)
  {
    super.onProgressUpdate(paramArrayOfInteger);
    this.progressDialog.setMessage("下载中" + paramArrayOfInteger[0] + "%");
  }

  @Override
  protected Object doInBackground(Object[] paramArrayOfObject)
  {
    return downloadFile((String[])paramArrayOfObject);
  }

  @Override
  protected void onPostExecute(Object paramObject)
  {
    this.progressDialog.dismiss();
    if (paramObject != null)
      openDownloadedFile((String)paramObject);
  }

  @Override
  protected void onPreExecute()
  {
    super.onPreExecute();
    this.progressDialog = new ProgressDialog(this.activity);
    this.progressDialog.setMessage("正在更新，请稍候...");
    this.progressDialog.setIndeterminate(true);
    this.progressDialog.setCancelable(true);
    this.progressDialog.show();
  }

  @Override
  protected void onProgressUpdate(Object[] paramArrayOfObject)
  {
    updateProgressMessage((Integer[])paramArrayOfObject);
  }
}
