/*
 * Wraps the raw, unparsed reply body of a new-mail count query.
 */
package com.belsario.core.net.response;

/**
 * 新邮件数量查询的返回
 */
public class MailResponse {

	private String body;

	public MailResponse(String body) {
		this.body = body;
	}

	public String getBody() {
		return body;
	}
}
