package com.belsario.business_dlxx.mh.homepage.parser;

import com.belsario.business_dlxx.mh.homepage.model.Recommend;
import com.belsario.core.util.LogUtil;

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
 * 轮播图的解析
 *
 */
public class RecommendParser {
	public static Recommend parseRecommend(String xml) throws DocumentException {
		LogUtil.log("RecommendParser" , "xml ="+xml);
		Recommend recommend = new Recommend();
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
		Iterator iterator = element.elementIterator("MHRECOMMEND");
		while (iterator.hasNext()) {
			Element papers = (Element) iterator.next();
			recommend.setId(papers.elementText("ID"));
			recommend.setTimeCreate(papers.elementText("TIMECREATE"));
			recommend.setTitle(papers.elementText("TITLE"));
			recommend.setContent(papers.elementText("CONTENT"));
			recommend.setLogoPath(papers.elementText("LOGOPATH"));
			recommend.setDataSource(papers.elementText("DATASOURCE"));
		}
		return recommend;
	}
	
	
}
