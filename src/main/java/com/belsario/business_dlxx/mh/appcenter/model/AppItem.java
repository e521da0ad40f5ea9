/*
 * Data holder for one app center entry, holding the key from the XML, the display text, and the
 * icon id (0 if unregistered) and page name (null if unregistered) looked up in AppEntryRegistry.
 */
package com.belsario.business_dlxx.mh.appcenter.model;

public class AppItem {
	private int key;
	private int icon;
	private String text;
	private String strName;

	public String getStrName() {
		return strName;
	}

	public void setKey(int key) {
		this.key = key;
	}

	public void setStrName(String strName) {
		this.strName = strName;
	}

	public int getKey() {
		return this.key;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setText(String text) {
		this.text = text;
	}
	public String getText() {
		return this.text;
	}

	public int getIcon() {
		return this.icon;
	}
}
