/*
 * Receives either a session on login success or an error message.
 */
package com.belsario.webmodule.login;

import com.belsario.webmodule.session.SessionInfo;

/**
 * 学工登录的回调
 */
public interface LoginCallback {

	void xgLoginSucces(SessionInfo sessionInfo);

	void xgLoginErr(String message);
}
