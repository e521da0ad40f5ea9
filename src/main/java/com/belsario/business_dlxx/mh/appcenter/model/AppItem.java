package com.belsario.business_dlxx.mh.appcenter.model;

public class AppItem {
	private int key;
	private int icon;
	private String text;
	private String strName;

	public String getStrName() {
		return strName;
	}

	public void setKey(int paramInt) {
		this.key = paramInt;
	}

	public void setStrName(String paramString) {
		this.strName = paramString;
	}

	public int getKey() {
		return this.key;
	}

	public void setIcon(int paramInt) {
		this.icon = paramInt;
	}

	public void setText(String paramString) {
		this.text = paramString;
	}
	public String getText() {
		return this.text;
	}

	public int getIcon() {
		return this.icon;
	}
}
