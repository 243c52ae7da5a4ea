/*
 * Holds one resource record both as typed public fields and as a parallel key-value map that
 * toString serializes to JSON. One constructor copies explicit arguments into the fields and the
 * map, while the other adopts a caller's map and reads the fields back out of it. Both end with
 * buildUrl, which derives or keeps the url and writes it into the same map. The map is filled only
 * at construction and by buildUrl, so later changes to the public fields, or to setUrl alone, do
 * not reach the serialized form.
 */
package api.sdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.StringDecoder;
import api.common.util.text.decoder.StringDecoder2;
import ads.host.view.AdConfig;

public class ResourceEntry {
    public String url;
    /**
     * Serialized view of the entry; the raw-map constructor replaces it with the caller's map, so
     * later puts also change that map.
     */
    public Map<String, Object> json = new HashMap<String, Object>();
    public String name;
    public String description;
    public String title;
    public String author;
    public String type;
    public String token;
    public int level;
    public int count;
    public int category;
    /**
     * Defaults to 1, but both constructors overwrite it.
     */
    public int enabled = 1;
    public int position;

    /**
     * Fields are assigned before the map entries because each put reads the field just set, and
     * buildUrl needs level, category and type in place.
     */
    public ResourceEntry(String name, int position, String title, String description, String author, String type, int level, int count, int category, String token, boolean disable) {
        this.name = name;
        this.position = position;
        this.title = title;
        this.description = description;
        this.author = author;
        this.type = type;
        this.level = level;
        this.count = count;
        this.category = category;
        this.token = token;
        // The flag is inverted into an int: disable true gives enabled 0, and false gives 1.
        this.enabled = disable ? 0 : 1;
        // Map keys come from StringDecoder and StringDecoder2 calls, so changing a key here
        // changes the JSON that toString emits.
        json.put(StringDecoder.decode(new byte[]{}, 173), this.name);
        json.put(StringDecoder.decode(new byte[]{}, 154), this.position);
        json.put(StringDecoder.decode(new byte[]{}, 13), this.title);
        json.put(StringDecoder.decode(new byte[]{}, 130), this.description);
        json.put(StringDecoder2.decode(new byte[]{}, 246), this.author);
        json.put(StringDecoder.decode(new byte[]{}, 116), this.type);
        json.put(StringDecoder2.decode(new byte[]{}, 198), this.level);
        json.put(StringDecoder2.decode(new byte[]{}, 9), this.count);
        json.put(StringDecoder2.decode(new byte[]{}, 75), this.category);
        json.put(StringDecoder.decode(new byte[]{}, 166), this.token);
        json.put(StringDecoder2.decode(new byte[]{}, 155), this.enabled);
        buildUrl();
    }

    /**
     * Keeps the given map itself rather than a copy, so the url added by buildUrl lands in the
     * caller's map.
     */
    public ResourceEntry(Map<String,Object> raw) {
        json = raw;
        this.name = (String)json.get(StringDecoder2.decode(new byte[]{}, 116));
        // The int casts unbox an Integer: a missing key yields null and throws
        // NullPointerException, and a value of another type throws ClassCastException.
        this.position = (int) json.get(StringDecoder2.decode(new byte[]{}, 240));
        this.title = (String)json.get(StringDecoder2.decode(new byte[]{}, 190));
        this.description = (String)json.get(StringDecoder2.decode(new byte[]{}, 53));
        this.author = (String)json.get(StringDecoder.decode(new byte[]{}, 121));
        this.type = (String)json.get(StringDecoder2.decode(new byte[]{}, 242));
        this.level = (int)json.get(StringDecoder2.decode(new byte[]{}, 156));
        this.count = (int)json.get(StringDecoder2.decode(new byte[]{}, 65));
        this.category = (int)json.get(StringDecoder.decode(new byte[]{}, 89));
        this.token = (String)json.get(StringDecoder.decode(new byte[]{}, 113));
        this.enabled = (int)json.get(StringDecoder.decode(new byte[]{}, 27));
        buildUrl();
    }

    @Override
    public String toString() {
        // Built from the map at call time, so it reflects only what the constructors and buildUrl
        // have put there.
        return new JSONObject(json).toString();
    }

    public int getPosition() {
        return position;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getLevel() {
        return level;
    }

    public int getEnabled() {
        return enabled;
    }

    /**
     * Updates only the field; the map and toString keep the old url until buildUrl runs, which for
     * a nonzero level stores this value as it is.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    // For level 0 the url is built from the category and wrapped with a type-specific prefix and suffix;
    // the current url is then stored in the json map.
    public void buildUrl() {
        // For any other level the url is left unchanged; right after construction it is still
        // null, so null is stored in the map.
        if(level == 0) {
            if(category == AdConfig.CATEGORY_DEFAULT)
                url = StringDecoder.decode(new byte[]{}, 201);
            else
                url = StringDecoder2.decode(new byte[]{}, 168);
            // type must be non-null here or equals throws; a type that matches none of the
            // branches keeps the bare category-based url with no prefix or suffix.
            if(type.equals(StringDecoder2.decode(new byte[]{}, 72)))
                url = StringDecoder.decode(new byte[]{}, 156) + url + StringDecoder2.decode(new byte[]{}, 220);
            else if(type.equals(StringDecoder2.decode(new byte[]{}, 195)))
                url = StringDecoder2.decode(new byte[]{}, 24) + url + StringDecoder2.decode(new byte[]{}, 29);
            else if(type.equals(StringDecoder.decode(new byte[]{}, 172)))
                url = StringDecoder2.decode(new byte[]{}, 96) + url + StringDecoder.decode(new byte[]{}, 66);
            else if(type.equals(StringDecoder.decode(new byte[]{}, 85)))
                url = StringDecoder.decode(new byte[]{}, 11) + url + StringDecoder.decode(new byte[]{}, 130);
            else if(type.equals(StringDecoder2.decode(new byte[]{}, 76)))
                url = StringDecoder.decode(new byte[]{}, 77) + url + StringDecoder.decode(new byte[]{}, 114);
            else if(type.equals(StringDecoder.decode(new byte[]{}, 246)))
                url = StringDecoder2.decode(new byte[]{}, 50) + url + StringDecoder2.decode(new byte[]{}, 10);
            else if(type.equals(StringDecoder2.decode(new byte[]{}, 225)))
                url = StringDecoder.decode(new byte[]{}, 235) + url + StringDecoder2.decode(new byte[]{}, 89);
            else if(type.equals(StringDecoder2.decode(new byte[]{}, 159)))
                url = StringDecoder.decode(new byte[]{}, 17) + url + StringDecoder2.decode(new byte[]{}, 162);
            else if(type.equals(StringDecoder2.decode(new byte[]{}, 160)))
                url = StringDecoder2.decode(new byte[]{}, 167) + url + StringDecoder2.decode(new byte[]{}, 243);
            else if(type.equals(StringDecoder.decode(new byte[]{}, 216)))
                url = StringDecoder.decode(new byte[]{}, 84) + url + StringDecoder.decode(new byte[]{}, 238);
            else if(type.equals(StringDecoder.decode(new byte[]{}, 155)))
                url = StringDecoder2.decode(new byte[]{}, 42) + url + StringDecoder2.decode(new byte[]{}, 246);
        }
        // Runs for every level, so after this call the map always carries the current url.
        this.json.put(StringDecoder2.decode(new byte[]{}, 224), url);
    }

    public int getCount() {
        return count;
    }

    public String getToken() {
        return token;
    }

    public String getAuthor() {
        return author;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
