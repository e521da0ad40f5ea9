package com.belsario.business_dlxx.mh.homepage.parser;

import com.belsario.business_dlxx.mh.homepage.model.Recommend;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 
 * 轮播图的集合的的解析
 *
 */
public class RecommendListParser {

	@SuppressWarnings("unchecked")
	public static List parseRecommendList(String xml) throws DocumentException {
		List recommendList = new ArrayList();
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
			Recommend recommend = new Recommend();
			Element papers = (Element) iterator.next();
			recommend.setId(papers.elementText("ID"));
			recommend.setLinkId(papers.elementText("LINKID"));
			recommend.setTitle(papers.elementText("TITLE"));
			recommend.setLinkUrl(papers.elementText("LINKURL"));
			recommend.setType(papers.elementText("TYPE"));
			recommend.setLogoPath(papers.elementText("LOGOPATH"));
			recommendList.add(recommend);
		}
		return recommendList;
	}
	
	
}
