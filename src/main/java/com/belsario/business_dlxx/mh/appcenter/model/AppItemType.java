/*
 * One category of app items with its id and name. Both lookups scan the items in list order and
 * return the field of the first item whose key matches, or an empty string when no item matches.
 */
package com.belsario.business_dlxx.mh.appcenter.model;

import java.util.ArrayList;
import java.util.Iterator;

public class AppItemType {
	private int typeId;
	private String typeName;
	private ArrayList items;

	public AppItemType() {
		// The list is created here and getItems returns this same list, which AppCenterParser
		// appends to.
		this.items = new ArrayList();
	}

	public int getTypeId() {
		return this.typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public String getTypeName() {
		return this.typeName;
	}

	public String getTitleByKey(int key) {
		if (this.items == null)
			return "";
		Iterator iterator = this.items.iterator();
		while (iterator.hasNext()) {
			AppItem item = (AppItem) iterator.next();
			// Null entries are skipped rather than ending the scan.
			if (item != null && item.getKey() == key)
				return item.getText();
		}
		return "";
	}
	public String getStrNameByKey(int key) {
		if (this.items == null)
			return "";
		Iterator iterator = this.items.iterator();
		while (iterator.hasNext()) {
			AppItem item = (AppItem) iterator.next();
			// The result can still be null when the matching item has no registered page name,
			// e.g. key 307.
			if (item != null && item.getKey() == key)
				return item.getStrName();
		}
		return "";
	}
	public ArrayList getItems() {
		return this.items;
	}
}
