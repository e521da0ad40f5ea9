/*
 * Base activity that drives one file download from the launch intent to opening the result.
 * loadFromIntent reads the url, id and name extras, sets up views and shows a dialog. When a url
 * is given it starts a DownloadTask directly. Otherwise ModelRequestThread asks the server for the
 * file details, and the reply lands in onModelLoaded or onLoadFailed. Progress from any thread is
 * funnelled through a Handler to the abstract onProgress. The finished flag is shared with the
 * running task, so finishDownload also stops its copy loop.
 */
package com.belsario.filedownload.business.filedownload.contoller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.AppConfig;
import com.belsario.core.util.LogUtil;
import com.belsario.R;
import com.belsario.filedownload.business.filedownload.model.FileModel;
import com.belsario.filedownload.business.filedownload.service.DownloadCallback;

import java.io.File;

public abstract class FileDownLoadFun extends AppBaseActivity implements DownloadCallback
{
    
    private String             fileId;
    
    private String             fileName;
    
    /**
     * Keeps the file-details request from being sent twice; loadFromIntent clears it and
     * ModelRequestThread sets it before sending.
     */
    boolean             requesting;
    
    private String             url;
    
    private int                fileSize;
    
    /**
     * Read by the download loop on a background thread. True ends the copy, and together with a
     * size mismatch it makes the result a failure.
     */
    private boolean            finished   = false;
    
    /**
     * Created with the activity, so handleMessage runs on the thread that built it and onProgress
     * can touch views. It reads only the bundle, not message.what.
     */
    private Handler            handler    = new Handler()
                                          {
                                              
                                              @Override
                                              public void handleMessage(Message msg)
                                              {
                                                  Bundle b = msg.getData();
                                                  int progress = b.getInt("progress");
                                                  int totalSize = b.getInt("totalSize");
                                                  onProgress(progress, totalSize);
                                              }
                                          };
    
    @Override
    protected void onDestroy()
    {
        fileId = null;
        fileName = null;
        super.onDestroy();
    }
    
    /**
     * Callable from the background download thread; it packs the values into a Bundle and posts
     * them rather than calling onProgress directly.
     */
    final void updateProgress(final int progress, final int totalSize)
    {
        Bundle b = new Bundle();
        b.putInt("progress", progress);
        b.putInt("totalSize", totalSize);
        Message message = handler.obtainMessage();
        message.what = R.id.pb_tv_file_download_progress;
        message.setData(b);
        handler.sendMessage(message);
        LogUtil.log("", "sendDownLoadProgressMessage");
    }
    
    void showDownloadFailed()
    {
        contextUtil.showToast(this, "文件下载失败!");
    }
    
    void showEmptyFileError()
    {
        contextUtil.showToast(this, "文件大小为0!");
    }
    
    public abstract void loadData();
    
    public void setFileSize(final int fileSize)
    {
        this.fileSize = fileSize;
    }
    
    public abstract void onProgress(final int progress, final int totalSize);
    
    /**
     * Dismisses the loading dialog and starts the download, with this activity as the task's owner
     * and callback target.
     */
    @Override
    public void onModelLoaded(final FileModel m)
    {
        stopDialog();
        new DownloadTask(this).execute(m);
    }
    
    public void openFile(final String filePath)
    {
        File file = new File(filePath);
        Intent intent = AppConfig.getOpenFileIntent(this, file);
        try
        {
            startActivity(intent);
            finishDownload();
        }
        catch (Exception e)
        {
            intent.setDataAndType(Uri.fromFile(file), "*/*");
            LogUtil.log("打开文件", "打开任意类型文件！");
            startActivity(intent);
            finishDownload();
        }
    }
    
    public void setFinished(final boolean finished)
    {
        this.finished = finished;
    }
    
    public abstract void setupViews();
    
    public void loadFromIntent()
    {
        Intent intent = getIntent();
        if (intent != null)
        {
            this.url = intent.getStringExtra("url");
            fileId = intent.getStringExtra("id");
            this.fileName = intent.getStringExtra("name");
            setupViews();
            loadData();
            showDialog();
            // Reset here so the thread started below is allowed to send its request.
            requesting = false;
            // A non-empty url means the intent already carries everything needed, so the server
            // lookup is skipped.
            if (url != null && !"".equals(url))
            {
                FileModel m = new FileModel();
                m.setId(fileId);
                m.setUrl(url);
                m.setName(fileName);
                try
                {
                    onModelLoaded(m);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                // Without a network the lookup is not attempted and failure is shown at once.
                if (isNet(this))
                {
                    new ModelRequestThread(this, fileId).start();
                }
                else
                {
                    stopDialog();
                    showDownloadFailed();
                }
            }
        }
    }
    
    @Override
    public void onLoadFailed()
    {
        stopDialog();
        showDownloadFailed();
    }
    
    public String getFileName()
    {
        return fileName;
    }
    
    public int getFileSize()
    {
        return fileSize;
    }
    
    public boolean isFinished()
    {
        return finished;
    }
    
    /**
     * 结束文件下载
     */
    public void finishDownload()
    {
        // Sets finished before closing so a task that is still copying stops at its next loop
        // check.
        setFinished(true);
        finish();
    }
}
