/*
 * Name-value pair for a service call, fixed at construction; both parts are kept exactly as
 * passed, null included.
 */
package com.belsario.core.model;

/**
 * 服务调用的一个参数
 */
public class RequestParam {

	private String name;
	private String value;

	public RequestParam(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
