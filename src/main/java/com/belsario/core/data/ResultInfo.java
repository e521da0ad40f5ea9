/*
 * Holds one message string, which starts empty and is replaced as given by setMessage, null
 * included.
 */
package com.belsario.core.data;

/**
 * 服务返回的 &lt;ResultInfo&gt; 提示
 */
public class ResultInfo {

	private String message = "";

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
