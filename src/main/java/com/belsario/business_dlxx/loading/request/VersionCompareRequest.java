/*
 * Sends a versionCompare call through BaseRequest with device and account parameters, then reports
 * through VersionCheckCallback. A reply that lacks the text VERSION yields an empty VersionInfo;
 * any other reply is parsed by VersionParser.
 */
package com.belsario.business_dlxx.loading.request;

import com.belsario.business_dlxx.loading.model.VersionInfo;
import com.belsario.business_dlxx.loading.parser.VersionParser;
import com.belsario.business_dlxx.loading.callback.VersionCheckCallback;
import com.belsario.core.model.RequestParam;
import com.belsario.core.net.BaseRequest;
import com.belsario.core.util.ErrorUtils;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class VersionCompareRequest extends BaseRequest
{

    private VersionCheckCallback callback;

    public VersionCompareRequest(String imei, String imsi, String sysinfo,
            String ua, String phonum, String account, String v,
            VersionCheckCallback callback, String accessPath)
    {
        // Assigned before sendRequest, so onResponse finds it set even if the reply is handled
        // synchronously.
        this.callback = callback;
        List<RequestParam> params = new ArrayList<RequestParam>();
        RequestParam imeiParam = new RequestParam("imei", imei);
        RequestParam imsiParam = new RequestParam("imsi", imsi);
        RequestParam sysinfoParam = new RequestParam("sysinfo", sysinfo);
        RequestParam uaParam = new RequestParam("ua", ua);
        RequestParam phonumParam = new RequestParam("phonum", phonum);
        RequestParam accountParam = new RequestParam("account", account);
        RequestParam vParam = new RequestParam("v", v);
        params.add(imeiParam);
        params.add(imsiParam);
        params.add(sysinfoParam);
        params.add(uaParam);
        params.add(phonumParam);
        params.add(accountParam);
        params.add(vParam);
        super.sendRequest("http://service.version.webservice.general.vendor.example/", "versionCompare",
                accessPath, params);
    }

    @Override
    public void onResponse(String data, boolean isError)
    {
        // A null reply goes to onError even when isError is false.
        if (!isError && data != null)
        {
            try
            {
                // This is a plain substring check. Any reply without VERSION, such as an empty
                // string, counts as having no update info rather than as an error.
                if (!data.contains("VERSION"))
                {
                    callback.onVersionInfo(new VersionInfo());
                }
                else
                {
                    callback.onVersionInfo(VersionParser.parse(data));
                }
            }
            catch (DocumentException e)
            {
                // Malformed XML goes to ErrorUtils instead of the callback, so neither
                // onVersionInfo nor onError is called.
                ErrorUtils.handleException(e, this);
            }
        }
        else
        {
            callback.onError(ErrorUtils.getErrorMessage(data ,isError));
        }
    }
}
