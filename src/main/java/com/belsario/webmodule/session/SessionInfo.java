/*
 * Holds a page url plus a session id and session name. All three are fixed at construction and
 * returned unchanged, and nothing here validates them.
 */
package com.belsario.webmodule.session;

/**
 * 学工登录后的会话：页面地址与会话 cookie
 */
public class SessionInfo {

	private String url;
	private String sessionId;
	private String sessionName;

	public SessionInfo(String url, String sessionId, String sessionName) {
		this.url = url;
		this.sessionId = sessionId;
		this.sessionName = sessionName;
	}

	public String getUrl() {
		return url;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getSessionName() {
		return sessionName;
	}
}
