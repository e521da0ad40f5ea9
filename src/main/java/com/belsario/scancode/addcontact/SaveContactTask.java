/*
 * Runnable that saves the activity's name, formatted phone and photoId as a frequent contact,
 * inserting a row or raising its count through OftenContactDao.
 */
package com.belsario.scancode.addcontact;

class SaveContactTask implements Runnable {

	final ContactDetailActivity activity;
	SaveContactTask(ContactDetailActivity activity) {
		this.activity=activity;
	}

	@Override
	public void run() {
		com.belsario.scancode.addcontact.model.ContactRecord oftenRecord = new com.belsario.scancode.addcontact.model.ContactRecord(
				activity.contactName, activity.phone);
		oftenRecord.photoId = activity.photoId;
		com.belsario.scancode.addcontact.model.db.OftenContactDao.getInstance(
				activity).saveRecord(oftenRecord);
	}
}
