package com.belsario.business_dlxx.mh.homepage.model;

import com.belsario.core.model.BaseModel;
import com.belsario.core.util.StringUtils;

public class News extends BaseModel {

	
	private String title;
	private String content;
	private String logoPath;
	private String dataSource;
	private String introduce;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = StringUtils.clean(title);
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = StringUtils.clean(content);
	}
	public String getLogoPath() {
		return logoPath;
	}
	public void setLogoPath(String logoPath) {
		this.logoPath = StringUtils.clean(logoPath);
	}
	
	
	public String getDataSource() {
		if(dataSource == null){
			return "";
		}
		return dataSource;
	}
	public void setDataSource(String dataSource) {
		this.dataSource = StringUtils.clean(dataSource);
	}
	public String getIntroduce() {
		return introduce;
	}
	public void setIntroduce(String introduce) {
		this.introduce = StringUtils.clean(introduce);
	}
}
