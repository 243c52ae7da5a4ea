package app.config.xml;

import java.util.HashMap;

public class ElementAttributes
{
    public ElementAttributes(HashMap<String, String> attrs)
    {
    }
}
