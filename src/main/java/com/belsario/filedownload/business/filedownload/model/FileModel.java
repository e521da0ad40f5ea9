/*
 * Plain holder for an attachment's id, download URL and file name, filled by XmlParser from FILE
 * XML.
 */
package com.belsario.filedownload.business.filedownload.model;

/**
 * 附件信息
 */
public class FileModel {

	private String id;
	private String url;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
