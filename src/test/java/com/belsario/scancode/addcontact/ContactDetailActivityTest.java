/*
 * Tests of the contact detail page that a scanned MECARD opens: it shows the name, a grouped phone
 * number and email rows, adds the card to the phone's contacts, refuses a number that is already
 * stored, dials and counts calls, and slides right on back. A fake contacts provider is registered
 * under the ContactsContract authority before each test, and assertions read the rows it recorded.
 */
package com.belsario.scancode.addcontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import com.belsario.PortalTestCase;
import com.belsario.R;
import com.belsario.ViewIds;
import com.belsario.webmodule.view.MainActivity;
import com.belsario.webmodule.view.WebPagesTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ContactDetailActivityTest extends PortalTestCase {

	/** The phone's contacts provider: keeps the data rows as kind=value, looks numbers up by their digits. */
	public static class Contacts extends ContentProvider {
		/**
		 * Each inserted data row, in insert order, written as the mimetype's last path segment,
		 * then =, then data1; for example phone_v2=138 0013 8000.
		 */
		final List<String> rows = new ArrayList<>();

		@Override public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
			MatrixCursor cursor = new MatrixCursor(columns);
			// Spaces are removed from both the looked-up number and the stored rows, so a lookup
			// of 13800138000 matches phone_v2=138 0013 8000.
			String number = "phone_v2=" + uri.getLastPathSegment().replace(" ", "");
			if (uri.getPath().startsWith("/phone_lookup/") && rows.stream().anyMatch(r -> r.replace(" ", "").equals(number))) {
				// A single row of nulls is enough, because only whether a match exists matters.
				cursor.addRow(new Object[columns.length]);
			}
			return cursor;
		}

		@Override public Uri insert(Uri uri, ContentValues values) {
			String kind = values.getAsString("mimetype");
			// An insert without a mimetype is not recorded but still returns a URI.
			if (kind != null) {
				rows.add(kind.substring(kind.lastIndexOf('/') + 1) + "=" + values.getAsString("data1"));
			}
			return ContentUris.withAppendedId(uri, rows.size() + 1);
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	private Contacts contacts;

	@Before
	public void phoneContacts() {
		// Registered under ContactsContract.AUTHORITY, the provider receives the page's contact
		// lookups and inserts.
		contacts = Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
	}

	private ContactDetailActivity open(String name, String phone, String email) {
		Intent card = new Intent().putExtra("name", name).putExtra("phone", phone).putExtra("email", email);
		return Robolectric.buildActivity(ContactDetailActivity.class, card).setup().get();
	}

	private static String row(Activity page, int rowId) {
		// Each detail row is a layout holding its own value TextView with the shared id, so the
		// lookup is scoped to that row.
		return ((TextView) page.findViewById(rowId).findViewById(ViewIds.mcdetail_tv_value)).getText().toString();
	}

	@Test
	public void scannedCardIsShownAndAddedToContacts() throws Exception {
		MainActivity main = WebPagesTest.startMainActivity(server.getBaseUrl() + "/web/index");
		// The ScanQRCode JavaScript call starts the zxing scan for a result; handing it a MECARD
		// makes the main activity start the detail page.
		WebPagesTest.js(WebPagesTest.webView(main), "ScanQRCode");
		Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
		shadowOf(main).receiveResult(scan, Activity.RESULT_OK,
				new Intent().putExtra("SCAN_RESULT", "MECARD:N:王五;TEL:13800138000;EMAIL:wangwu@belsario.edu;;"));
		Intent card = shadowOf(main).getNextStartedActivity();
		assertEquals(ContactDetailActivity.class.getName(), card.getComponent().getClassName());

		ContactDetailActivity page = Robolectric.buildActivity(ContactDetailActivity.class, card).setup().get();
		assertEquals("王五", ((TextView) page.findViewById(ViewIds.mdetail_name)).getText().toString());
		// An 11-digit number is shown in groups of 3, 4 and 4.
		assertEquals("138 0013 8000", row(page, ViewIds.mc_phone));
		assertEquals("wangwu@belsario.edu", row(page, ViewIds.mc_email));
		// The card has no department, so that row is hidden.
		assertEquals(View.GONE, page.findViewById(ViewIds.mc_dep).getVisibility());
		page.findViewById(ViewIds.contactslocal_more).performClick();
		waitFor(() -> true);
		assertTrue(ShadowToast.showedToast("已添加"));
		// The name row is inserted first, then the phone in its displayed grouped form, then the
		// email.
		assertEquals(List.of("name=王五", "phone_v2=138 0013 8000", "email_v2=wangwu@belsario.edu"), contacts.rows);
	}

	@Test
	public void numberAlreadyInContactsIsNotAddedAgain() {
		// The number is stored without spaces; the lookup still matches, so the page shows the
		// exists toast and inserts nothing.
		contacts.rows.add("phone_v2=13800138000");
		open("王五", "13800138000", "").findViewById(ViewIds.contactslocal_more).performClick();
		waitFor(() -> true);
		assertTrue(ShadowToast.showedToast("该联系人已存在"));
		assertEquals(List.of("phone_v2=13800138000"), contacts.rows);
	}

	@Test
	public void phoneRowDialsAndCountsEachCall() {
		ContactDetailActivity page = open("王五", "13800138000", null);
		for (int i = 0; i < 2; i++) {
			page.findViewById(ViewIds.mc_phone).performClick();
			waitFor(() -> true);
			Intent call = shadowOf(page).getNextStartedActivity();
			// The call uses the raw digits, not the grouped form shown in the row.
			assertEquals(Intent.ACTION_CALL + " tel:13800138000", call.getAction() + " " + call.getData());
		}
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("db_zf_often").getPath(), null, 0);
		// Two clicks leave one row for the name in db_zf_often with a count of 2.
		assertEquals("王五=2", DatabaseUtils.stringForQuery(db, "select group_concat(name || '=' || count) from zf_oftens_table", null));
		db.close();
	}

	@Test
	public void rowsFollowTheCardAndBackSlidesRight() {
		ContactDetailActivity page = open("赵六", "021123456789", null);
		// Twelve digits are grouped 4, 4 and 4, while five digits are shown unchanged.
		assertEquals("0211 2345 6789", row(page, ViewIds.mc_phone));
		assertEquals(View.GONE, page.findViewById(ViewIds.mc_email).getVisibility());
		assertEquals("12345", row(open("钱七", "12345", ""), ViewIds.mc_phone));
		page.findViewById(ViewIds.contactslocal_back).performClick();
		assertTrue(page.isFinishing());
		// Back finishes the page with push_right_in as the enter animation.
		assertEquals(R.anim.push_right_in, shadowOf(page).getPendingTransitionEnterAnimationResourceId());
	}
}
