/*
 * Reads a bundled XML asset into a list of ModuleStatus objects, one for each ModuleType element
 * under the root. The type comes from the TypeID child element's text and the name from TypeName;
 * these are child elements here, not attributes. On an I/O or parse error the error is reported
 * and the entries read so far are returned. The stream is closed in the finally block.
 */
package com.belsario.business_dlxx.mh.module.parser;

import android.content.Context;

import com.belsario.business_dlxx.mh.status.ModuleStatus;
import com.belsario.core.util.StringUtils;
import com.belsario.core.util.ErrorUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class ModuleTypeParser {

	public static List loadModuleTypes(Context context, String assetName) {
		ArrayList moduleTypes = new ArrayList();
		InputStream input = null;
		try {
			input = context.getResources().getAssets()
					.open(assetName);
			SAXReader reader = new SAXReader();
			Document document = reader.read(input);
			Element root = document.getRootElement();
			Iterator typeIterator = root.elementIterator("ModuleType");
			while (true) {
				if (!typeIterator.hasNext())
					return moduleTypes;
				ModuleStatus moduleStatus = new ModuleStatus();
				Element typeElement = (Element) typeIterator.next();
				// Each ModuleType needs TypeID and TypeName children, since elementText returns
				// null when one is missing and the toString call would then throw outside both
				// catch clauses.
				moduleStatus.setType(StringUtils.toInt(typeElement
						.elementText("TypeID").toString()));
				moduleStatus.setName(typeElement.elementText("TypeName")
						.toString());
				moduleTypes.add(moduleStatus);
			}
		} catch (IOException e) {
			e.printStackTrace();
			ErrorUtils.report(e, context);
		} catch (DocumentException e) {
			e.printStackTrace();
			ErrorUtils.report(e, context);
		} finally {
			if (input != null)
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
					ErrorUtils.report(e, context);
				}
		}
		// Reached only after a caught exception, with the entries read before the failure.
		return moduleTypes;
	}
}
