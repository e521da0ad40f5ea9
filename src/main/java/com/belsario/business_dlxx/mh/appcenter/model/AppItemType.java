package com.belsario.business_dlxx.mh.appcenter.model;

import java.util.ArrayList;
import java.util.Iterator;

public class AppItemType {
	private int typeId;
	private String typeName;
	private ArrayList items;

	public AppItemType() {
		this.items = new ArrayList();
	}

	public int getTypeId() {
		return this.typeId;
	}

	public void setTypeId(int paramInt) {
		this.typeId = paramInt;
	}
	public void setTypeName(String paramString) {
		this.typeName = paramString;
	}
	public String getTypeName() {
		return this.typeName;
	}

	public String getTitleByKey(int paramInt) {
		if (this.items == null)
			return "";
		Iterator iterator = this.items.iterator();
		while (iterator.hasNext()) {
			AppItem localAppItem = (AppItem) iterator.next();
			if (localAppItem != null && localAppItem.getKey() == paramInt)
				return localAppItem.getText();
		}
		return "";
	}
	public String getStrNameByKey(int paramInt) {
		if (this.items == null)
			return "";
		Iterator iterator = this.items.iterator();
		while (iterator.hasNext()) {
			AppItem localAppItem = (AppItem) iterator.next();
			if (localAppItem != null && localAppItem.getKey() == paramInt)
				return localAppItem.getStrName();
		}
		return "";
	}
	public ArrayList getItems() {
		return this.items;
	}
}
