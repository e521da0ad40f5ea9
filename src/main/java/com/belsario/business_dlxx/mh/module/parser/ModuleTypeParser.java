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

	public static List loadModuleTypes(Context paramContext, String paramString) {
		ArrayList localArrayList = new ArrayList();
		InputStream localInputStream = null;
		try {
			localInputStream = paramContext.getResources().getAssets()
					.open(paramString);
			SAXReader localSAXReader = new SAXReader();
			Document localDocument = localSAXReader.read(localInputStream);
			Element localElement = localDocument.getRootElement();
			Iterator localIterator = localElement.elementIterator("ModuleType");
			while (true) {
				if (!localIterator.hasNext())
					return localArrayList;
				ModuleStatus localModuleStatus = new ModuleStatus();
				Element localElement1 = (Element) localIterator.next();
				localModuleStatus.setType(StringUtils.toInt(localElement1
						.elementText("TypeID").toString()));
				localModuleStatus.setName(localElement1.elementText("TypeName")
						.toString());
				localArrayList.add(localModuleStatus);
			}
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
			ErrorUtils.report(localIOException, paramContext);
		} catch (DocumentException localDocumentException) {
			localDocumentException.printStackTrace();
			ErrorUtils.report(localDocumentException, paramContext);
		} finally {
			if (localInputStream != null)
				try {
					localInputStream.close();
				} catch (IOException localIOException4) {
					localIOException4.printStackTrace();
					ErrorUtils.report(localIOException4, paramContext);
				}
		}
		return localArrayList;
	}
}
