package app.config.xml;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.StringDecoder;
import app.common.util.text.codec.TextDecoder;

public class SiteConfigParser {

    public String lastXml;
    public final ArrayList<String> tagNames = new ArrayList<>();

	public final ArrayList<String> links = new ArrayList<>();

    public HashMap<String,String> settings;

    public void parseDocument(String xml) {
        if (lastXml!=null && lastXml.equals(xml))
            return;
        settings = null;
        tagNames.clear();
        links.clear();
        XmlPullParser xpp= Xml.newPullParser();
        ByteArrayInputStream bais=new ByteArrayInputStream(xml.getBytes());
        try {
            String enc = StringDecoder.decode(new byte[]{}, 227);
            xpp.setInput(bais,enc);
            int eventType = xpp.getEventType();
            ArrayList<ElementAttributes> lmap=null;
            ElementAttributes lastNodeAttrs=null;
            boolean parsingSettings=false;

            while (eventType!= XmlPullParser.END_DOCUMENT) {

                if(eventType==XmlPullParser.START_TAG) {
                    String tagname = xpp.getName();
                    if (StringDecoder.decode(new byte[]{}, 197).equals(tagname)) {
                        lmap = new ArrayList<>();
                    } else if (TextDecoder.decode(new byte[]{}, 19).equals(tagname)) {
                        lmap = new ArrayList<>();
                    } else if (TextDecoder.decode(new byte[]{}, 62).equals(tagname)) {
                        lmap = new ArrayList<>();
                    } else if (StringDecoder.decode(new byte[]{}, 197).equals(tagname)) {
						lmap = new ArrayList<>();
					} else if (TextDecoder.decode(new byte[]{}, 18).equals(tagname)) {
						lmap = new ArrayList<>();
					} else if (StringDecoder.decode(new byte[]{}, 44).equals(tagname)) {
						HashMap<String, String> das = new HashMap<>();
						int ic = xpp.getAttributeCount();
						for (int j = 0; j < ic; j++) {
							String an = xpp.getAttributeName(j);
							String av = xpp.getAttributeValue(j);
							das.put(an, av);
						}
						lastNodeAttrs = new ElementAttributes(das);
					} else if (TextDecoder.decode(new byte[]{}, 207).equals(tagname)) {
                        settings = new HashMap<>();
                        parsingSettings = true;
                    } else if (parsingSettings) {
                        // inside the settings block every element is stored as name -> text
                        String textval = xpp.nextText();
                        settings.put(tagname, textval);
                    } else if (TextDecoder.decode(new byte[]{}, 101).equals(tagname)) {
                        String textval = xpp.nextText();
                        if (textval.length() > 0) {
                            String tlist[] = textval.split(StringDecoder.decode(new byte[]{}, 202));
                            if (tlist.length > 0) {
                                Collections.addAll(tagNames, tlist);
                            }
                        }
                    } else if (StringDecoder.decode(new byte[]{}, 116).equals(tagname)) {
						String url = xpp.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 210));
						if (url!=null)
							links.add(url);
					}

				} else if (eventType==XmlPullParser.END_TAG) {
                    // closing tags: store the last element's attributes or leave the settings block
                    String tagname=xpp.getName();
                    if  (StringDecoder.decode(new byte[]{}, 176).equals(tagname)) {
                        if (lmap!=null) {
                            lmap.add(lastNodeAttrs);
                        }
                    } else if  (TextDecoder.decode(new byte[]{}, 166).equals(tagname)) {
                        parsingSettings = false;
                    }
                }
                eventType=xpp.next();
            }
        } catch (XmlPullParserException | IOException xppe) {
            xppe.printStackTrace();
        }

        lastXml = xml;
    }
}
