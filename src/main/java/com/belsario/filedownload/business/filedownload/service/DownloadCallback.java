/*
 * Callbacks through which a file-details request reports either a loaded FileModel or a failure.
 */
package com.belsario.filedownload.business.filedownload.service;

import com.belsario.filedownload.business.filedownload.model.FileModel;

public interface DownloadCallback
{
    
    /**
     * 文件信息获取成功回调
     * @param m 文件信息
     */
    void onModelLoaded(FileModel m);
    
    /**
     * 下载失败回调
     */
    void onLoadFailed();
    
}
