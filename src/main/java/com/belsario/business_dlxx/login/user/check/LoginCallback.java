/*
 * Result of a login check: success with account data, or a failure message.
 */
package com.belsario.business_dlxx.login.user.check;

import com.belsario.core.data.AccountManager;

public interface LoginCallback {

	void onSuccess(AccountManager accountManager);

	void onCheckUserFailure(String msg);

}
