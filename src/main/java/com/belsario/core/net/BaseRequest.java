/*
 * Base class for SOAP 1.1 calls over HTTP POST. sendRequest runs call on a new thread for each
 * request. It posts the string result, or an error flag, to the main looper, where the subclass's
 * onResponse receives it unless cancel was called first. call builds the envelope with dom4j,
 * sends it, and takes the text of the return element from the first child of the response Body.
 */
package com.belsario.core.net;

import android.os.Handler;
import android.os.Looper;

import com.belsario.core.model.RequestParam;
import com.belsario.core.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.QName;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;

/**
 * SOAP 1.1 服务调用：在后台线程发送请求，在主线程把返回的字符串交给 onResponse
 */
public abstract class BaseRequest {

	private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Volatile because cancel may run on a different thread from the one reading the flag. It is
	 * read on the main thread just before the callback, so cancelling stops delivery of the result
	 * but not the network call.
	 */
	private volatile boolean cancelled = false;

	/**
	 * 返回结果
	 * @param data 服务返回的字符串，失败时为 null
	 * @param isError 网络或服务出错
	 */
	public abstract void onResponse(String data, boolean isError);

	/** 取消后不再回调 */
	public void cancel() {
		cancelled = true;
	}

	public void sendRequest(final String namespace, final String method, final String url,
			final List<RequestParam> params) {
		new Thread() {
			@Override
			public void run() {
				String data = null;
				// Any exception, including a non-200 status or an unexpected response shape,
				// becomes isError true with data null.
				boolean isError = false;
				try {
					data = call(namespace, method, url, params);
				} catch (Exception e) {
					LogUtil.log("BaseRequest", method + " " + url + ": " + e);
					isError = true;
				}
				final String result = data;
				final boolean error = isError;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (!cancelled) {
							onResponse(result, error);
						}
					}
				});
			}
		}.start();
	}

	private String call(String namespace, String method, String url, List<RequestParam> params)
			throws Exception {
		Document envelope = DocumentHelper.createDocument();
		// Builds Envelope, then Body, then the method element. Each parameter becomes a child of
		// the method element, and a null value is sent as empty text.
		Element call = envelope.addElement("soap:Envelope", SOAP_NS).addElement("soap:Body", SOAP_NS)
				.addElement("ns:" + method, namespace);
		if (params != null) {
			for (RequestParam param : params) {
				call.addElement(param.getName()).setText(param.getValue() == null ? "" : param.getValue());
			}
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "text/xml;charset=UTF-8");
		// The action header is the namespace followed directly by the method name, for example a
		// namespace ending in a slash plus xgLogin.
		conn.setRequestProperty("SOAPAction", namespace + method);
		try {
			try (OutputStream out = conn.getOutputStream()) {
				out.write(envelope.asXML().getBytes("UTF-8"));
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IllegalStateException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			SAXReader reader = new SAXReader();
			// 不加载外部实体
			reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			Element response = reader.read(new ByteArrayInputStream(body.toByteArray()))
					.getRootElement().element(new QName("Body", Namespace.get(SOAP_NS)));
			// Takes the first element inside Body and returns the text of its return child, or
			// null when there is none. A Body with no children throws, and the call ends as an
			// error.
			return ((Element) response.elements().get(0)).elementText("return");
		} finally {
			conn.disconnect();
		}
	}
}
