/*
 * Base activity giving contact screens their address-book actions. addContact looks the phone up
 * through PhoneLookup. Only when nothing matches does it run insertContact, which applies one
 * batch creating a raw contact plus name, mobile phone and work email rows, and the outcome is
 * shown as a toast. dialPhone starts a direct call intent and logs any failure, and finish adds a
 * slide-out transition.
 */
package com.belsario.scancode.addcontact.control;

import android.content.ContentProviderOperation;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.R;
import com.belsario.core.util.LogUtil;

import java.util.ArrayList;

public class DirectoriesFun extends AppBaseActivity {
	// 存放联系人id
	public final String keyContactId = "contactId";
	// 存放联系人photoId
	public final String keyPhotoId = "photoID";
	// 存放联系人手机号
	public final String keyPhone = "phone";
	// 存放联系人姓名
	public final String keyName = "name";
	// String 存放联系人部门
	public final String keyDepartment = "department";
	// String 存放联系人邮箱
	public final String keyEmail = "email";

	/**
	 * Operation 0 creates the raw contact with no account name. Each later insert takes its
	 * RAW_CONTACT_ID by back reference to index 0, so that insert must stay first. Null or empty
	 * fields are skipped, so a phone-only call yields a raw contact plus one phone row.
	 */
	private void insertContact(String phoneNumber, String name, String email)
			throws OperationApplicationException, RemoteException {
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		operations
				.add(ContentProviderOperation
						.newInsert(ContactsContract.RawContacts.CONTENT_URI)
						.withValue(
								ContactsContract.RawContacts.ACCOUNT_NAME,
								null).build());

		// 插入名字
		if (!TextUtils.isEmpty(name)) {
			operations
					.add(ContentProviderOperation
							.newInsert(
									ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(
									ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
									0)
							.withValue(
									ContactsContract.Data.MIMETYPE,
									ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
							.withValue(
									ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
									name).build());
		}

		// 插入电话
		if (!TextUtils.isEmpty(phoneNumber)) {
			// The phone type is stored as the string form of TYPE_MOBILE.
			operations
					.add(ContentProviderOperation
							.newInsert(
									ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(
									ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
									0)
							.withValue(
									ContactsContract.Data.MIMETYPE,
									ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
							.withValue(
									ContactsContract.CommonDataKinds.Phone.NUMBER,
									phoneNumber)
							.withValue(
									ContactsContract.CommonDataKinds.Phone.TYPE,
									ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE +"")
							.build());
		}

		// 插入电子邮件
		if (!TextUtils.isEmpty(email)) {
			// The email is always typed as a work address.
			operations
					.add(ContentProviderOperation
							.newInsert(
									ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(
									ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID,
									0)
							.withValue(
									ContactsContract.Data.MIMETYPE,
									ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
							.withValue(
									ContactsContract.CommonDataKinds.Email.DATA,
									email)
							.withValue(
									ContactsContract.CommonDataKinds.Email.TYPE,
									ContactsContract.CommonDataKinds.Email.TYPE_WORK+"")
							.build());
		}
		// The batch is applied together; its exceptions propagate to addContact, which turns them
		// into a failure toast.
		getContentResolver()
				.applyBatch(ContactsContract.AUTHORITY, operations);
	}

	// 拔打电话
	public void dialPhone(String phoneNum) {
		try {
			// Builds a tel URI such as tel:13812345678.
			phoneNum = "tel:" + phoneNum;
			Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri
					.parse(phoneNum));
			// ACTION_CALL places the call without a dialer confirmation; failures such as a
			// missing call permission land in the catch and are only logged.
			dialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(dialIntent);
		} catch (Exception e) {
			LogUtil.log("ContactDetailActivity", e.toString());
		}
	}

	// 添加联系人
	public void addContact(String phone, String name, String email) {

		// The number is appended exactly as passed, including any spaces.
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, phone);
		String[] nameColumn = new String[] { ContactsContract.PhoneLookup._ID,
				ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME,
				ContactsContract.PhoneLookup.TYPE, ContactsContract.PhoneLookup.LABEL };

		Cursor personCursor = getContentResolver().query(uri, nameColumn, null,
				null, null);
		// A count of 0 means no address-book entry matched this number, so the contact is
		// inserted.
		if (personCursor.getCount() == 0) {
			try {
				insertContact(phone, name, email);
				Toast.makeText(this, "已添加",Toast.LENGTH_SHORT).show();
			} catch (RemoteException e) {
				e.printStackTrace();
				Toast.makeText(this, "添加失败", Toast.LENGTH_SHORT).show();
			} catch (OperationApplicationException e) {
				e.printStackTrace();
				Toast.makeText(this, "添加失败", Toast.LENGTH_SHORT).show();
			}

		} else if (personCursor.getCount() > 0) {
			Toast.makeText(this, "该联系人已存在", Toast.LENGTH_SHORT).show();

		}
		// Closed after either branch, whatever the count was.
		personCursor.close();
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so the slide-right animation applies to this exit.
		this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
