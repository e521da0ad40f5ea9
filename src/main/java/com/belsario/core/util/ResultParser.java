package com.belsario.core.util;

import com.belsario.core.data.ResultInfo;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 解析 &lt;ResultInfo&gt;&lt;Message&gt;...&lt;/Message&gt;&lt;/ResultInfo&gt;
 */
public class ResultParser {

	public static ResultInfo parse(String xml) throws DocumentException, UnsupportedEncodingException {
		Element root = new SAXReader().read(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getRootElement();
		ResultInfo info = new ResultInfo();
		info.setMessage(StringUtils.clean(root.elementText("Message")));
		return info;
	}
}
