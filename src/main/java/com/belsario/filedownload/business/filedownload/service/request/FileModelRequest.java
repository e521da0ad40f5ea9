/*
 * Requests a file's details from the server by id and turns the XML reply into a FileModel for a
 * DownloadCallback. The request is sent from the constructor, so creating the object starts it,
 * and the reply arrives in onResponse.
 */
package com.belsario.filedownload.business.filedownload.service.request;

import com.belsario.core.model.RequestParam;
import com.belsario.core.net.BaseRequest;
import com.belsario.core.util.ErrorUtils;
import com.belsario.filedownload.business.filedownload.model.FileModel;
import com.belsario.filedownload.business.filedownload.parser.XmlParser;
import com.belsario.filedownload.business.filedownload.service.DownloadCallback;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class FileModelRequest extends BaseRequest
{
    
    /**
     * 下载回调
     */
    private DownloadCallback listener;
    
    /**
     * 构造方法
     * @param listener 回调函数
     * @param id 文件ID
     * @param url 地址
     */
    public FileModelRequest(DownloadCallback listener, String id, String url)
    {
        this.listener = listener;
        
        List<RequestParam> params = new ArrayList<RequestParam>();
        // The file id is the only parameter sent.
        params.add(new RequestParam("id", id));
        
        sendRequest("http://service.oa.com/", "getFileModel", url, params);
    }
    
    @Override
    public void onResponse(String s, boolean isFailed)
    {
        // A failed call and a null body both count as failure.
        if (isFailed || s == null)
        {
            listener.onLoadFailed();
        }
        else
        {
            try
            {
                FileModel model = XmlParser.parseFileModel(s);
                listener.onModelLoaded(model);
            }
            catch (DocumentException e)
            {
                // Parse errors, and exceptions thrown from the callback itself, go to ErrorUtils;
                // this method makes no listener call on these paths.
                ErrorUtils.handleException(e, this);
            }
            catch (Exception e)
            {
                ErrorUtils.handleException(e, this);
            }
        }
    }
    
}
