/*
 * Plain holder for a frequent-contact row, with photoId defaulting to 0 and position to -1.
 */
package com.belsario.scancode.addcontact.model;

/**
 * 常用联系人 数据结构记录
 */
public class ContactRecord {
	
	public String name;
	public String phone;
	public Long photoId=0L;
	public int position=-1;
	
	public ContactRecord(){}

	public ContactRecord(String name, String phone) {
		this.name = name;
		this.phone = phone;
	}
}
