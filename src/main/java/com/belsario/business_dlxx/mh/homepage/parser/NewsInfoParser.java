package com.belsario.business_dlxx.mh.homepage.parser;

import android.util.Log;

import com.belsario.business_dlxx.mh.homepage.model.News;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 
 * 消息实体类的解析器
 *
 */
public class NewsInfoParser {

	public static News parseNewsInfo(String xml) throws DocumentException {
		Log.e("NewsInfoParser" , "xml ="+xml);
		News news = new News();
		SAXReader reader = new SAXReader();
		// 不加载外部实体
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		Document document = reader.read(new ByteArrayInputStream(xml.getBytes()));
		Element element = document.getRootElement();
		Iterator iterator = element.elementIterator("NEWS");
		while (iterator.hasNext()) {
			Element papers = (Element) iterator.next();
			news.setId(papers.elementText("ID"));
			news.setTimeCreate(papers.elementText("TIMECREATE"));
			news.setTitle(papers.elementText("TITLE"));
			news.setContent(papers.elementText("CONTENT"));
			news.setDataSource(papers.elementText("DATASOURCE"));
			news.setLogoPath(papers.elementText("LOGOPATH"));
		}
		
		
		return news;
	}
	
	
}
