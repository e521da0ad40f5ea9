/*
 * Holds a module's numeric type and name; LogicActivity shows the tab whose position equals the
 * type.
 */
package com.belsario.business_dlxx.mh.status;

public class ModuleStatus {

	private String name;
	private int type;
	
	/**
	 * Defaults to type 1, which LogicActivity maps to the app-center tab.
	 */
	public ModuleStatus() {
		this(1,"平台");
	}
	public ModuleStatus(int type, String name){
		this.type = type;
		this.name = name;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setName(String name) {
		this.name = name;
	}
	
}
