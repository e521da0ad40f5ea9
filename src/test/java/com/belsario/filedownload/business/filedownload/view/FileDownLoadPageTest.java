/*
 * Tests of the file download page, which starts either from a web page's download listener with a
 * URL or from a bare file id that it resolves with the server. The file is saved in an Attachment
 * directory as <id>_-<name>, opened with an ACTION_VIEW intent carrying its MIME type, and the
 * page finishes; a failure shows a toast instead. The opened helper waits for whichever of the two
 * outcomes comes first.
 */
package com.belsario.filedownload.business.filedownload.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.belsario.PortalTestCase;
import com.belsario.ViewIds;
import com.belsario.webmodule.view.MainActivity;
import com.belsario.webmodule.view.WebPagesTest;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FileDownLoadPageTest extends PortalTestCase {

	private static FileDownLoadPage open(Intent intent) {
		return Robolectric.buildActivity(FileDownLoadPage.class, intent).setup().get();
	}

	/** The file viewer intent the page started, or null when it showed a message instead. */
	private static Intent opened(FileDownLoadPage page) {
		// peekNextStartedActivity does not consume the intent, so the get call after it returns
		// that same intent, or null when only a toast appeared.
		waitFor(() -> shadowOf(page).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
		return shadowOf(page).getNextStartedActivity();
	}

	private static String text(FileDownLoadPage page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void pageDownloadOpensAttachmentWithServersBytes() throws Exception {
		MainActivity main = WebPagesTest.startMainActivity(server.getBaseUrl() + "/web/notice");
		String url = server.getBaseUrl() + "/files/f1";
		// The listener gets an attachment Content-Disposition and a length of -1, so the file name
		// must come from the header, here plan.txt.
		shadowOf(WebPagesTest.webView(main)).getDownloadListener().onDownloadStart(url, "", "attachment; filename=\"plan.txt\"", "text/plain", -1);
		Intent start = shadowOf(main).getNextStartedActivity();
		assertEquals(FileDownLoadPage.class.getName(), start.getComponent().getClassName());

		FileDownLoadPage page = open(start);
		assertEquals("plan.txt", text(page, ViewIds.tv_file_download_filename));
		Intent view = opened(page);
		assertEquals(Intent.ACTION_VIEW + " text/plain", view.getAction() + " " + view.getType());
		File file = new File(view.getData().getPath());
		// The saved name joins the id taken from the URL path, f1, with _- and the header's file
		// name.
		assertEquals("Attachment/f1_-plan.txt", file.getParentFile().getName() + "/" + file.getName());
		// The saved bytes are compared with a fresh read from the same server URL.
		assertArrayEquals(new URL(url).openStream().readAllBytes(), Files.readAllBytes(file.toPath()));
		assertEquals("100%", text(page, ViewIds.pb_tv_file_download_progress));
		assertTrue(page.isFinishing());
	}

	@Test
	public void byIdAsksGetFileModelThenKeepsTheFile() throws Exception {
		// Only an id is given, so the page must ask the server for the file's URL and name.
		Intent byId = new Intent().putExtra("id", "f3");
		File file = new File(opened(open(byId)).getData().getPath());
		assertEquals("f3_-notice.doc", file.getName());
		assertEquals("关于期末考试安排的通知", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		// The downloaded file is overwritten; the second open still finds kept, so an existing
		// file is opened without being downloaded again, typed application/msword from its .doc
		// name.
		Files.write(file.toPath(), "kept".getBytes());
		Intent again = opened(open(byId));
		assertEquals("application/msword " + file.getPath(), again.getType() + " " + again.getData().getPath());
		assertEquals("kept", new String(Files.readAllBytes(file.toPath())));
	}

	@Test
	public void missingEmptyAndOfflineDownloadsFail() {
		// The server knows no file f9, so nothing is started and the failure toast shows.
		assertNull(opened(open(new Intent().putExtra("id", "f9"))));
		assertTrue(ShadowToast.showedToast("文件下载失败!"));
		ShadowToast.reset();
		// f2 has no content, so the page refuses it with the zero-size toast instead of opening
		// it.
		assertNull(opened(open(new Intent().putExtra("url", server.getBaseUrl() + "/files/f2").putExtra("id", "f2").putExtra("name", "empty.txt"))));
		assertTrue(ShadowToast.showedToast("文件大小为0!"));
		ShadowToast.reset();
		// With no active network the failure toast is checked right after open, without waiting
		// for a started activity.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		open(new Intent().putExtra("id", "f1"));
		assertTrue(ShadowToast.showedToast("文件下载失败!"));
	}
}
