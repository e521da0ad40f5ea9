package com.belsario.webmodule.view;

import android.webkit.DownloadListener;

class MainActivity$WebViewDownLoadListener implements DownloadListener {


    final MainActivity activity;

    MainActivity$WebViewDownLoadListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }



    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        String[] splitStrings = contentDisposition.split("=");
        String fileName = "";
        if(splitStrings.length > 1) {
            fileName = splitStrings[1].replace("\"", "");
        }
        activity.startAttachFileDownloadPage(url, fileName);
    }
}
