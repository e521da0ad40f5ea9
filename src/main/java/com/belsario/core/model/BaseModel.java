/*
 * Stores an id and a time, trimmed, with null saved as empty; before any setter runs, both getters
 * return null.
 */
package com.belsario.core.model;

import com.belsario.core.util.StringUtils;

/**
 * 数据实体的公共部分：编号与创建时间
 */
public class BaseModel {

	private String id;
	private String time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = StringUtils.clean(id);
	}

	public String getTime() {
		return time;
	}

	public void setTimeCreate(String time) {
		this.time = StringUtils.clean(time);
	}
}
