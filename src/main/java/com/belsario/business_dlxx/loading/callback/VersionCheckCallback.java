/*
 * Receives version-check results: a parsed VersionInfo on success, or an error message.
 */
package com.belsario.business_dlxx.loading.callback;

import com.belsario.business_dlxx.loading.model.VersionInfo;

public interface VersionCheckCallback
{
    public void onVersionInfo(VersionInfo info);

    public void onError(String message);
}
