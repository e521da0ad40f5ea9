/*
 * Turns a version-check XML reply into a VersionInfo with dom4j. It reads the PROMPT, UPDATETPYE,
 * URL and SERVEADDRESS children of each VERSION element directly under the root.
 */
package com.belsario.business_dlxx.loading.parser;

import com.belsario.business_dlxx.loading.model.VersionInfo;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class VersionParser
{
    @SuppressWarnings("unchecked")
    public static VersionInfo parse(String xml) throws DocumentException
    {
        VersionInfo result = new VersionInfo();
        ByteArrayInputStream bais;
        bais = new ByteArrayInputStream(xml.getBytes());
        SAXReader reader = new SAXReader();
        // Each external entity or DTD resolves to empty input, so nothing is fetched from outside
        // and parsing still goes on.
        reader.setEntityResolver(new EntityResolver()
        {
            public InputSource resolveEntity(String publicId, String systemId)
            {
                return new InputSource(new StringReader(""));
            }
        });
        Document document = reader.read(bais);
        Element root = document.getRootElement();
        Iterator<Element> allIterator = root.elementIterator("VERSION");
        // Each VERSION element overwrites the same fields, so with several the last one wins; with
        // none the empty defaults remain.
        while (allIterator.hasNext())
        {
            Element e = allIterator.next();
            result.setPrompt(e.elementText("PROMPT"));
            // The tag is matched exactly as spelled, so it has to equal the element name in the
            // reply.
            result.setUpdateType(e.elementText("UPDATETPYE"));
            result.setUrl(e.elementText("URL"));
            result.setServerAddress(e.elementText("SERVEADDRESS"));
        }
        return result;
    }
}
