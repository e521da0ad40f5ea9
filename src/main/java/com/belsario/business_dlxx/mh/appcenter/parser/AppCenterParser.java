/*
 * Parses a bundled XML asset into a list of AppItemType. Each AppItemType element supplies TypeID
 * and TypeName attributes. Each child of its AppItemList becomes an AppItem, with the key from the
 * "key" attribute, the text from the element body, and the icon and page name looked up in
 * AppEntryRegistry. On an I/O or parse error the error is reported and the categories finished so
 * far are returned, which may be none. The asset stream is closed in the finally block on every
 * path.
 */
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

	public static ArrayList parseAppTypes(Context context,String assetName) {
		ArrayList appTypes = new ArrayList();
		InputStream input = null;
		try {
			input = context.getResources().getAssets()
					.open(assetName);
			SAXReader reader = new SAXReader();
			Document document = reader.read(input);
			Element root = document.getRootElement();
			Iterator typeIterator = root
					.elementIterator("AppItemType");
			// The normal exit is the return below once no type elements are left; the finally
			// block still closes the stream after that return.
			while (true) {
				if (!typeIterator.hasNext()) {
					return appTypes;
				}
				AppItemType appType = new AppItemType();
				Element typeElement = (Element) typeIterator.next();
				appType
						.setTypeId(StringUtils.toInt(typeElement
								.attributeValue("TypeID")));
				appType.setTypeName(typeElement
						.attributeValue("TypeName"));

				// Each AppItemType element needs an AppItemList child, since element() returns
				// null without one and the following call would throw outside both catch clauses;
				// elementIterator() walks all child elements whatever their name.
				Iterator itemIterator = typeElement.element("AppItemList")
						.elementIterator();
				while (true) {
					if (itemIterator.hasNext()) {
						AppItem item = new AppItem();
						Element itemElement = (Element) itemIterator.next();
						item
								.setKey(StringUtils.toInt(itemElement
										.attributeValue("key")));
						item.setText(itemElement.getText());
						// Unregistered keys leave icon 0 and a null page name on the item.
						item.setIcon(AppEntryRegistry.getIconId(item.getKey()));
						item.setStrName(AppEntryRegistry.getPageName(item.getKey()));
						appType.getItems().add(item);
					} else {
						// A category is added only after all its items are read, and the break
						// returns control to the outer loop.
						appTypes.add(appType);
						break;
					}
				}
			}
		} catch (IOException e) {
			// Categories added before the failure stay in the list that is returned below.
			e.printStackTrace();
			ErrorUtils.report(e, context);
		} catch (DocumentException e) {
			e.printStackTrace();
			ErrorUtils.report(e, context);
		} finally {

			if (input != null) {
				try {
					input.close();

				} catch (IOException e) {
					e.printStackTrace();
					ErrorUtils.report(e, context);
				}
			}
		}
		// Reached only after a caught exception.
		return appTypes;
	}
}
