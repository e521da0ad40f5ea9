package com.belsario.filedownload.business.filedownload.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.belsario.PortalTestCase;
import com.belsario.ViewIds;
import com.belsario.webmodule.view.MainActivity;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FileDownLoadPageTest extends PortalTestCase {

	private FileDownLoadPage open(Intent intent) {
		return Robolectric.buildActivity(FileDownLoadPage.class, intent).setup().get();
	}

	private Intent opened(FileDownLoadPage page) {
		waitFor(() -> shadowOf(page).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
		return shadowOf(page).getNextStartedActivity();
	}

	@Test
	public void pageDownloadOpensAttachmentWithServersBytes() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("url", server.getBaseUrl() + "/web/notice")).setup().get();
		WebView view = (WebView) main.findViewById(ViewIds.webViewContent);
		String url = server.getBaseUrl() + "/files/f1";
		shadowOf(view).getDownloadListener().onDownloadStart(url, "", "attachment; filename=\"plan.txt\"", "text/plain", -1);
		Intent start = shadowOf(main).getNextStartedActivity();
		assertEquals(FileDownLoadPage.class.getName(), start.getComponent().getClassName());

		FileDownLoadPage page = open(start);
		assertEquals("plan.txt", ((TextView) page.findViewById(ViewIds.tv_file_download_filename)).getText().toString());
		Intent view2 = opened(page);
		assertEquals(Intent.ACTION_VIEW, view2.getAction());
		assertEquals("text/plain", view2.getType());
		File file = new File(view2.getData().getPath());
		assertEquals("f1_-plan.txt", file.getName());
		assertEquals("Attachment", file.getParentFile().getName());
		byte[] served = new URL(url).openStream().readAllBytes();
		assertTrue(Arrays.equals(served, Files.readAllBytes(file.toPath())));
		assertEquals("100%", ((TextView) page.findViewById(ViewIds.pb_tv_file_download_progress)).getText().toString());
		assertTrue(page.isFinishing());
	}

	@Test
	public void byIdAsksGetFileModelThenKeepsTheFile() throws Exception {
		Intent byId = new Intent().putExtra("id", "f3");
		File file = new File(opened(open(byId)).getData().getPath());
		assertEquals("f3_-notice.doc", file.getName());
		assertEquals("关于期末考试安排的通知", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		Files.write(file.toPath(), "kept".getBytes());
		Intent again = opened(open(byId));
		assertEquals("application/msword", again.getType());
		assertEquals(file.getPath(), again.getData().getPath());
		assertEquals("kept", new String(Files.readAllBytes(file.toPath())));
	}

	@Test
	public void missingEmptyAndOfflineDownloadsFail() {
		assertNull(opened(open(new Intent().putExtra("id", "f9"))));
		assertTrue(ShadowToast.showedToast("文件下载失败!"));
		ShadowToast.reset();
		assertNull(opened(open(new Intent().putExtra("url", server.getBaseUrl() + "/files/f2").putExtra("id", "f2").putExtra("name", "empty.txt"))));
		assertTrue(ShadowToast.showedToast("文件大小为0!"));
		ShadowToast.reset();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		FileDownLoadPage offline = open(new Intent().putExtra("id", "f1"));
		assertTrue(ShadowToast.showedToast("文件下载失败!"));
	}
}
