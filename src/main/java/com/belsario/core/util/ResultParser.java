/*
 * Turns an XML result string into a ResultInfo holding the cleaned text of the root's Message
 * child. The string is parsed as UTF-8 bytes, and parse errors propagate to the caller.
 */
package com.belsario.core.util;

import com.belsario.core.data.ResultInfo;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;

import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;

/**
 * 解析 &lt;ResultInfo&gt;&lt;Message&gt;...&lt;/Message&gt;&lt;/ResultInfo&gt;
 */
public class ResultParser {

	public static ResultInfo parse(String xml) throws DocumentException, UnsupportedEncodingException {
		SAXReader reader = new SAXReader();
		// 不加载外部实体
		reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
		Element root = reader.read(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getRootElement();
		ResultInfo info = new ResultInfo();
		// A missing Message element passes null to StringUtils.clean.
		info.setMessage(StringUtils.clean(root.elementText("Message")));
		return info;
	}
}
