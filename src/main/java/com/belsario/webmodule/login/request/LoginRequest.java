/*
 * Sends the xgLogin SOAP call as soon as it is constructed and turns the reply into a callback. A
 * transport error goes to xgLoginErr, and a reply containing a ResultInfo element is treated as a
 * server-side failure message. Any other reply is read as session XML whose URL, SESSIONID and
 * SESSIONNAME children form the SessionInfo passed to xgLoginSucces.
 */
package com.belsario.webmodule.login.request;

import com.belsario.core.model.RequestParam;
import com.belsario.core.net.BaseRequest;
import com.belsario.core.util.ErrorUtils;
import com.belsario.core.util.ResultParser;
import com.belsario.webmodule.login.LoginCallback;
import com.belsario.webmodule.session.SessionInfo;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;

/**
 * 学工登录：返回会话的地址、编号与名称
 */
public class LoginRequest extends BaseRequest {

	private LoginCallback callback;

	public LoginRequest(String userName, String passWord, LoginCallback callback, String url) {
		// Set before sendRequest; the response is posted later to the main thread, which reads
		// this field.
		this.callback = callback;
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("userName", userName));
		params.add(new RequestParam("passWord", passWord));
		sendRequest("http://imp.service.mobileWebUrl.com/", "xgLogin", url, params);
	}

	@Override
	public void onResponse(String data, boolean isError) {
		if (isError || data == null) {
			callback.xgLoginErr(ErrorUtils.getErrorMessage(data, isError));
			return;
		}
		try {
			if (data.contains("<ResultInfo>")) {
				callback.xgLoginErr(ResultParser.parse(data).getMessage());
			} else {
				SAXReader reader = new SAXReader();
				// 不加载外部实体
				reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
				Element session = reader.read(new ByteArrayInputStream(data.getBytes("UTF-8")))
						.getRootElement();
				// Missing elements give null fields in the SessionInfo.
				callback.xgLoginSucces(new SessionInfo(session.elementText("URL"),
						session.elementText("SESSIONID"), session.elementText("SESSIONNAME")));
			}
		} catch (Exception e) {
			ErrorUtils.handleException(e, this);
		}
	}
}
