/*
 * Handler that, on msgSave, adds the displayed contact to the system address book using the
 * activity's phone, name and email as they are at that moment.
 */
package com.belsario.scancode.addcontact;

import android.os.Handler;
import android.os.Message;

class DetailHandler extends Handler {
	final ContactDetailActivity activity;
	DetailHandler(ContactDetailActivity activity) {
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case ContactDetailActivity.msgSave:
			activity.addContact(activity.phone, activity.contactName, activity.email);
			break;
		default:
			super.handleMessage(msg);
		}
	}
}
