/*
 * LoginManager delivers trimmed reply text here, or an error code and message.
 */
package com.belsario.webmodule.login;

/**
 * 地址服务的回调
 */
public interface ResponseCallback {

	void response(String res);

	void errResponse(int code, String msg);
}
