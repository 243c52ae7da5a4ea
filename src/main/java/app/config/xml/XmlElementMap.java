package app.config.xml;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlElementMap
{
	public final HashMap<String,String> values = new HashMap<>();

	public static XmlElementMap fromXml(String xml) {
		if (TextUtils.isEmpty(xml)) return null;
		final XmlElementMap rv = new XmlElementMap();
		if (rv.parseXml(xml))
			return rv;
		else
			return null;
	}

	public String getValue(String key, String defaultValue) {
		if (values.containsKey(key))
			return values.get(key);
		else
			return defaultValue;
	}

	public final boolean parseXml(String xml) {
		//get the factory
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {
			// refuse DOCTYPE declarations so external entities are never resolved
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException ignored) {
			// the parser does not support this feature
		}

		try {
			//Using factory get an instance of document builder
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document dom = db.parse(new ByteArrayInputStream(xml.getBytes()));
			Element documentElement = dom.getDocumentElement();
			if (documentElement != null) {
				NodeList childNodes = documentElement.getChildNodes();
				for (int i = 0; i < childNodes.getLength(); i++)
				{
					Node nd = childNodes.item(i);
					if (nd!=null && nd.getNodeType() == Node.ELEMENT_NODE)
					{
						Element el = (Element) nd;
						if (el.getFirstChild() != null)
						{
							String nodeName = el.getNodeName();
							values.put(nodeName, el.getFirstChild().getNodeValue());
						}
					}
				}
			}
			return true;
		} catch (ParserConfigurationException | SAXException | IOException pce) {
			pce.printStackTrace();
            return false;
		}

	}

	}
