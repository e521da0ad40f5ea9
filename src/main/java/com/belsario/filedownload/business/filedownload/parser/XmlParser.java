/*
 * Parses attachment XML into a FileModel from the root element's ID, NAME and URL children. The
 * string is read as UTF-8 bytes, and parse errors go to the caller.
 */
package com.belsario.filedownload.business.filedownload.parser;

import com.belsario.filedownload.business.filedownload.model.FileModel;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;

import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;

/**
 * 解析附件信息 &lt;FILE&gt;&lt;ID/&gt;&lt;NAME/&gt;&lt;URL/&gt;&lt;/FILE&gt;
 */
public class XmlParser {

	public static FileModel parseFileModel(String xml) throws DocumentException, UnsupportedEncodingException {
		SAXReader reader = new SAXReader();
		// 不加载外部实体
		reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
		Element root = reader.read(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getRootElement();
		FileModel model = new FileModel();
		// A missing child element leaves the matching field null.
		model.setId(root.elementText("ID"));
		model.setName(root.elementText("NAME"));
		model.setUrl(root.elementText("URL"));
		return model;
	}
}
