package com.belsario.business_dlxx.mh.homepage.parser;

import android.util.Log;

import com.belsario.business_dlxx.mh.homepage.model.News;
import com.belsario.business_dlxx.mh.homepage.model.PagedList;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 
 * 首页新闻列表的解析
 *
 */
public class HomePageNewsParser {

	@SuppressWarnings("unchecked")
	public static PagedList parsePagedNews(String xml) throws DocumentException{
		PagedList page = new PagedList();
		try {
			Log.e("HomePageNewsParser" , "xml ="+xml);
			List<News> newsList = new ArrayList<News>();
			SAXReader reader = new SAXReader();
			// 不加载外部实体
			reader.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			Document document = reader.read(new ByteArrayInputStream(xml.getBytes("UTF-8")));
			Element element = document.getRootElement();
			
			page.setTotalPages(Integer.parseInt(((Attribute) element.attributes().get(0)).getValue()));
			page.setCurrentPage(Integer.parseInt(((Attribute) element.attributes().get(1)).getValue()));
			page.setItemCount(Integer.parseInt(((Attribute) element.attributes().get(2)).getValue()));
			Iterator iterator = element.elementIterator("NEWS");
			while(iterator.hasNext()){
				News news = new News();
				Element papers = (Element) iterator.next();
				news.setId(papers.elementText("ID"));
				news.setTimeCreate(papers.elementText("TIMECREATE"));
				news.setTitle(papers.elementText("TITLE"));
				news.setLogoPath(papers.elementText("LOGOPATH"));
				news.setIntroduce(papers.elementText("INTRODUCE"));
				newsList.add(news);
			}
			page.setItems(newsList);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return page;
		
		
	}
}
