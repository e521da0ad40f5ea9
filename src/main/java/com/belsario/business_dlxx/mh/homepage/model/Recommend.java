package com.belsario.business_dlxx.mh.homepage.model;

import com.belsario.core.model.BaseModel;
import com.belsario.core.util.StringUtils;

public class Recommend extends BaseModel {
	private String linkId;
	private String title;
	private String content;
	private String logoPath;
	private String type;
	private String dataSource;
	private String linkUrl;
	
	public String getTitle() {
		return title;
	}
	public void setLinkId(String linkId) {
		this.linkId = StringUtils.clean(linkId);
	}
	public String getLinkId() {
		return linkId;
	}
	public String getLogoPath() {
		return logoPath;
	}
	public void setTitle(String title) {
		this.title = StringUtils.clean(title);
	}
	public String getContent() {
		return content;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = StringUtils.clean(linkUrl);
	}

	public String getDataSource() {
		return dataSource;
	}

	public void setType(String type) {
		this.type = StringUtils.clean(type);
	}
	public void setLogoPath(String logoPath) {
		this.logoPath = StringUtils.clean(logoPath);
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}
	
}
