/*
 * Reports the outcome of a ticket login: account object on success, message on failure.
 */
package com.belsario.business_dlxx.mh.login.callback;

public interface LoginCallback {
    public void onSuccess(Object accountManager);

    public void onFailure(String message);
}
