/*
 * Downloads one file described by a FileModel in the background and reports the outcome to the
 * owning FileDownLoadFun activity. doInBackground hands the model to downloadFile, which streams
 * the HTTP body into the Attachment folder and publishes cumulative byte counts. onProgressUpdate
 * forwards each count, with the stored total, to the activity. onPostExecute then opens the file,
 * shows an empty-file message or shows a failure message. The activity's finished flag is shared
 * state: the copy loop stops when it turns true, and the task sets it itself when the network
 * drops or an exception occurs.
 */
package com.belsario.filedownload.business.filedownload.contoller;

import android.net.Proxy;
import android.os.AsyncTask;
import android.util.Log;

import com.belsario.core.util.AppConfig;
import com.belsario.core.util.LogUtil;
import com.belsario.filedownload.business.filedownload.model.FileModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

class DownloadTask extends AsyncTask<FileModel, Integer, String>
{
    /**
     * Owning screen; it supplies the network checks, the shared finished flag, size storage and
     * the UI callbacks.
     */
    final FileDownLoadFun activity;
    
    DownloadTask(FileDownLoadFun activity)
    {
        super();
        this.activity = activity;
    }
    
    /**
     * 下载文件到附件目录
     * @param model 文件信息
     * @return 文件路径，下载失败返回null，文件大小为0返回空串
     */
    private String downloadFile(FileModel model)
    {
        String filePath = null;
        int fileSize = 0;
        int downLoadfileSize = 0;
        String targetPath;
        // Files go under the SD card path when a card is present, otherwise under the app cache
        // directory, in an Attachment subfolder in both cases.
        if (AppConfig.hasSdCard())
        {
            targetPath = AppConfig.getSdCardPath(activity) + "/Attachment/";
        }
        else
        {
            targetPath = activity.getCacheDir() + "/Attachment/";
        }
        String fileName = model.getName();
        // The id prefix keeps same-named attachments from different records apart, e.g. id 42 and
        // name a.pdf give ".../Attachment/42_-a.pdf".
        String targetFileName = targetPath + model.getId() + "_-" + fileName;
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        HttpURLConnection conn = null;
        File file = new File(targetFileName);
        // Canonicalising resolves segments such as "../" inside the name, so a name that would
        // land outside the Attachment folder is refused with a null result.
        if (!isInsideFolder(targetPath, file))
        {
            LogUtil.log("file download fault", "invalid file name");
            return null;
        }
        // An existing file at the target path is returned as is, with no network access and no
        // size check.
        if (file.exists())
        {
            System.out.println("exits");
            Log.e("filefilefilefilefilefilefilefilefilefilefilefilefile", file.length() + "");
            return targetFileName;
        }
        
        String enclosureUrl = model.getUrl();
        URL url;
        
        // This sets a process-wide system property, so HTTP connection reuse is turned off for
        // every later HttpURLConnection, not only this request.
        System.setProperty("http.keepAlive", "false");
        try
        {
            url = new URL(enclosureUrl);
            // Off Wi-Fi, the connection goes through the system's default HTTP proxy when one is
            // configured; otherwise a direct connection is opened.
            if (activity.isWifi(activity.getApplicationContext()))
            {
                conn = (HttpURLConnection)url.openConnection();
            }
            else
            {
                String host = Proxy.getDefaultHost();
                if (host != null)
                {
                    final java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(Proxy.getDefaultHost(),
                        Proxy.getDefaultPort()));
                    conn = (HttpURLConnection)url.openConnection(proxy);
                }
                else
                {
                    conn = (HttpURLConnection)url.openConnection();
                }
            }
            
            // Only the connect phase is bounded; reads from the stream have no timeout set here.
            conn.setConnectTimeout(30000); // 设置超时间为30秒
            // Any status other than 200 skips the copy and leaves filePath null, so the caller
            // reports failure.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
            {
                inputStream = conn.getInputStream();
                // getContentLength gives -1 when the server sends no length, and that value is
                // stored and passed on as the total.
                fileSize = conn.getContentLength();
                activity.setFileSize(fileSize);
                activity.updateProgress(0, fileSize);
                LogUtil.log("fileSize=", fileSize + "");
                File parentFile = new File(targetPath);
                // Creates the Attachment folder chain before the file so the output stream can
                // open it.
                parentFile.mkdirs();
                file.createNewFile();
                fileOutputStream = new FileOutputStream(file);
                
                byte[] buffer = new byte[8192];
                int len = 0;
                
                // Copies in 8 KB chunks. Each pass first checks connectivity, and a lost network
                // sets finished so the result check below treats the file as incomplete.
                do
                {
                    if (!activity.isNet(activity.getApplicationContext()))
                    {
                        activity.setFinished(true);
                        break;
                    }
                    len = inputStream.read(buffer);
                    if (len == -1)
                    {
                        break;
                    }
                    downLoadfileSize += len;
                    fileOutputStream.write(buffer, 0, len);
                    /* 更新进度条 */
                    publishProgress(new Integer[] {downLoadfileSize});
                }
                while (!activity.isFinished());
                
                fileOutputStream.flush();
                // Classifies the outcome. A total of 1000 with 600 read after finished was set
                // gives null. A total of 0 with nothing read gives the empty string. Anything else
                // gives the path, including a -1 length that ran to end of stream.
                if (activity.isFinished() && fileSize != downLoadfileSize)
                {
                    filePath = null;
                }
                else if (fileSize == 0 && downLoadfileSize == 0)
                {
                    filePath = "";
                }
                else
                {
                    filePath = targetFileName;
                }
                
            }
            
        }
        catch (Exception e)
        {
            LogUtil.log("file download fault", "fail Message=" + e.getMessage());
            activity.setFinished(true);
        }
        finally
        {
            try
            {
                if (fileOutputStream != null)
                {
                    fileOutputStream.close();
                    LogUtil.log("close", "success");
                }
                if (inputStream != null)
                {
                    inputStream.close();
                }
                // Mirrors the classification above so the partial or empty file is removed. After
                // a non-200 response both sizes are still 0, so this branch also runs for a file
                // that was never created.
                if (activity.isFinished() && fileSize != downLoadfileSize)
                {
                    file.delete();
                    LogUtil.log("delete1", "file delete !");
                }
                else if (fileSize == 0 && downLoadfileSize == 0)
                {
                    file.delete();
                    LogUtil.log("delete2", "file delete !");
                }
                if (conn != null)
                {
                    conn.disconnect();
                }
            }
            catch (Exception e)
            {
                LogUtil.log("Exception", "fail Message=" + e.getMessage());
            }
        }
        
        return filePath;
    }
    
    /**
     * True only when the file's canonical path starts with the folder's canonical path plus a
     * separator. The separator stops a sibling such as "Attachment2" from matching, and any I/O
     * error counts as outside.
     */
    private static boolean isInsideFolder(String folder, File file)
    {
        try
        {
            String base = new File(folder).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        }
        catch (IOException e)
        {
            return false;
        }
    }
    
    /**
     * Only the first model is downloaded; further arguments are ignored and an empty array throws.
     */
    protected String downloadFiles(final FileModel... urls)
    {
        return downloadFile(urls[0]);
    }
    
    /**
     * Runs on the UI thread. Null means failure, an empty string means a zero-length file, and any
     * other value is a path to open.
     */
    protected void handleResult(final String result)
    {
        super.onPostExecute(result);
        if (result == null)
        {
            activity.showDownloadFailed();
        }
        else if (!"".equals(result))
        {
            activity.openFile(result);
        }
        else
        {
            activity.showEmptyFileError();
        }
    }
    
    /**
     * Each update carries the cumulative byte count; the total comes from the size stored on the
     * activity when the response arrived.
     */
    protected void handleProgress(final Integer... progress)
    {
        super.onProgressUpdate(progress);
        activity.updateProgress(progress[0], activity.getFileSize());
    }
    
    @Override
    protected String doInBackground(final FileModel... urls)
    {
        return downloadFiles(urls);
    }
    
    @Override
    protected void onPostExecute(final String result)
    {
        handleResult(result);
    }
    
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }
    
    @Override
    protected void onProgressUpdate(final Integer... progresses)
    {
        handleProgress(progresses);
    }
}
