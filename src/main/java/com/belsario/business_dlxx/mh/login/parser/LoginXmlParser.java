/*
 * Parses the login reply XML and, for each MH element whose CACHECK text is "true", copies its
 * YHM, XM, JSNAME, BM, DQXN and DQXQ values into the AccountManager singleton. It returns that
 * singleton on success and a value of another type otherwise, which callers use to tell the two
 * outcomes apart.
 */
package com.belsario.business_dlxx.mh.login.parser;

import com.belsario.core.data.AccountManager;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.Iterator;

import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class LoginXmlParser {

	public static Object parseResponse(String xml)
			throws DocumentException {
		Element root = null;
		SAXReader saxReader = new SAXReader();
		// 不解析外部实体
		saxReader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		// The string is turned into bytes with the platform default charset before parsing.
		root = saxReader.read(new ByteArrayInputStream(xml
				.getBytes())).getRootElement();
		Object result = new Object();
		// Each MH element overwrites result, so only the last one decides the return value; with
		// no MH element a plain Object is returned.
		for (Iterator i = root.elementIterator("MH"); i.hasNext();) {
			Element element = (Element) i.next();
			if (element.elementText("CACHECK").equals("true")) {
				AccountManager.getInstance().setUserId(
						element.elementText("YHM"));
				AccountManager.getInstance().setRealName(element.elementText("XM").toString());
				AccountManager.getInstance().setRoleName(element.elementText("JSNAME").toString());
				AccountManager.getInstance().setDepartment(element.elementText("BM").toString());
				AccountManager.getInstance().setSchoolYear(element.elementText("DQXN").toString());
				AccountManager.getInstance().setTerm(element.elementText("DQXQ").toString());
				result = AccountManager.getInstance();
			} else {
				result = "";
			}
		}
		return result;
	}
}
