package com.belsario.business_dlxx.mh.appcenter.parser;

import android.content.Context;

import com.belsario.business_dlxx.mh.appcenter.model.AppEntryRegistry;
import com.belsario.business_dlxx.mh.appcenter.model.AppItem;
import com.belsario.business_dlxx.mh.appcenter.model.AppItemType;
import com.belsario.core.util.ErrorUtils;
import com.belsario.core.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class AppCenterParser {

	public static ArrayList parseAppTypes(Context paramContext,String paramString) {
		ArrayList localArrayList = new ArrayList();
		InputStream localInputStream = null;
		try {
			localInputStream = paramContext.getResources().getAssets()
					.open(paramString);
			SAXReader localSAXReader = new SAXReader();
			Document localDocument = localSAXReader.read(localInputStream);
			Element localElement = localDocument.getRootElement();
			Iterator localIterator = localElement
					.elementIterator("AppItemType");
			while (true) {
				if (!localIterator.hasNext()) {
					return localArrayList;
				}
				AppItemType localAppItemType = new AppItemType();
				Element localElement1 = (Element) localIterator.next();
				localAppItemType
						.setTypeId(StringUtils.toInt(localElement1
								.attributeValue("TypeID")));
				localAppItemType.setTypeName(localElement1
						.attributeValue("TypeName"));

				Iterator localIterator1 = localElement1.element("AppItemList")
						.elementIterator();
				while (true) {
					if (localIterator1.hasNext()) {
						AppItem localAppItem = new AppItem();
						Element localElement2 = (Element) localIterator1.next();
						localAppItem
								.setKey(StringUtils.toInt(localElement2
										.attributeValue("key")));
						localAppItem.setText(localElement2.getText());
						localAppItem.setIcon(AppEntryRegistry.getIconId(localAppItem.getKey()));
						localAppItem.setStrName(AppEntryRegistry.getPageName(localAppItem.getKey()));
						localAppItemType.getItems().add(localAppItem);
					} else {
						localArrayList.add(localAppItemType);
						break;
					}
				}
			}
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
			ErrorUtils.report(localIOException, paramContext);
		} catch (DocumentException localDocumentException) {
			localDocumentException.printStackTrace();
			ErrorUtils.report(localDocumentException, paramContext);
		} finally {

			if (localInputStream != null) {
				try {
					localInputStream.close();

				} catch (IOException localIOException1) {
					localIOException1.printStackTrace();
					ErrorUtils.report(localIOException1, paramContext);
				}
			}
		}
		return localArrayList;
	}
}
