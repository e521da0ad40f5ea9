/*
 * WebView whose calls from the page to Java go through JavaScript prompt instead of the platform
 * bridge. addJavascriptInterface only records objects in a map, and syncWebView injects matching
 * JavaScript stubs. The owning WebChromeClient must pass onJsPrompt calls to handleJsPrompt, which
 * finds the Java method and invokes it by reflection.
 */
package com.belsario.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belsario.core.util.LogUtil;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 内嵌浏览器：页面通过 prompt 调用 addJavascriptInterface 加入的 Java 对象，
 * 对象的公有方法不需要 @JavascriptInterface 注解。
 */
public class WebViewEx extends WebView {

	private static final String PROMPT_PREFIX = "MobileJavaApi:";
	private final Map<String, Object> interfaces = new HashMap<String, Object>();

	public WebViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setClients(WebChromeClient chromeClient, WebViewClient webViewClient) {
		setWebChromeClient(chromeClient);
		setWebViewClient(webViewClient);
	}

	@Override
	public void addJavascriptInterface(Object object, String name) {
		// A later object registered under the same name replaces the earlier one.
		interfaces.put(name, object);
	}

	/** 在页面中为每个 Java 对象定义同名的 JavaScript 对象，其方法通过 prompt 回到 handleJsPrompt */
	public void syncWebView(WebView view) {
		StringBuilder script = new StringBuilder();
		for (Map.Entry<String, Object> entry : interfaces.entrySet()) {
			script.append("window.").append(entry.getKey()).append("={};");
			// Stubs are made for every declared method, public or not, but only public ones can be
			// invoked later. For example, for object MobileJavaApi with method CallPhone, page
			// code MobileJavaApi.CallPhone('123') prompts with the prefix followed by
			// {obj:'MobileJavaApi',func:'CallPhone',args:['123']}.
			for (Method method : entry.getValue().getClass().getDeclaredMethods()) {
				script.append("window.").append(entry.getKey()).append('.').append(method.getName())
						.append("=function(){return prompt('").append(PROMPT_PREFIX)
						.append("'+JSON.stringify({obj:'").append(entry.getKey()).append("',func:'")
						.append(method.getName()).append("',args:Array.prototype.slice.call(arguments)}));};");
			}
		}
		view.evaluateJavascript(script.toString(), null);
	}

	/** 处理页面的 prompt 调用，是 Java 接口的调用时返回 true */
	public boolean handleJsPrompt(WebView view, String url, String message, String defaultValue,
			JsPromptResult result) {
		// Other prompts return false, so the caller can fall back to default handling.
		if (message == null || !message.startsWith(PROMPT_PREFIX)) {
			return false;
		}
		try {
			JSONObject call = new JSONObject(message.substring(PROMPT_PREFIX.length()));
			Object target = interfaces.get(call.getString("obj"));
			JSONArray args = call.getJSONArray("args");
			Object[] values = new Object[args.length()];
			for (int i = 0; i < values.length; i++) {
				// Every non-null argument is passed as a String, so target methods need String
				// parameters or invoke throws.
				values[i] = args.isNull(i) ? null : args.getString(i);
			}
			for (Method method : target.getClass().getDeclaredMethods()) {
				// Matches by name, public access and argument count. The first match in the order
				// reflection returns wins.
				if (method.getName().equals(call.getString("func")) && Modifier.isPublic(method.getModifiers())
						&& method.getParameterTypes().length == values.length) {
					method.setAccessible(true);
					Object ret = method.invoke(target, values);
					result.confirm(ret == null ? "" : ret.toString());
					return true;
				}
			}
		} catch (Exception e) {
			LogUtil.log("WebViewEx", e.toString());
		}
		// A handled prompt with no matching method, or with an error, is cancelled but still
		// reported as handled.
		result.cancel();
		return true;
	}
}
