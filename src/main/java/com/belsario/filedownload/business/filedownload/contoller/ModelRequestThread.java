/*
 * Sends the file-details request on a background thread, and only while the activity's requesting
 * flag is unset. The result comes back through the activity's DownloadCallback methods.
 */
package com.belsario.filedownload.business.filedownload.contoller;

import com.belsario.core.util.AppConfig;
import com.belsario.filedownload.business.filedownload.service.request.FileModelRequest;

class ModelRequestThread extends Thread
{
    final FileDownLoadFun activity;
    private String fileId;
    
    public ModelRequestThread(FileDownLoadFun activity, final String fileId)
    {
        super();
        this.activity = activity;
        this.fileId = fileId;
    }
    
    @Override
    public void run()
    {
        if (!activity.requesting)
        {
            activity.requesting = true;
            // The activity itself is passed as the request's listener.
            new FileModelRequest(activity, fileId, AppConfig.getServiceUrl(activity)
                + "/zfmobile_port/webservice/oa/EmailInformationXMLService");
        }
    }
}
