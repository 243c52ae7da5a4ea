/*
 * Holds display and status settings for a piece of text as public fields with accessors, and
 * converts them to and from a string-to-string map. The map constructor sends each recognised key
 * to its setter, parsing numbers where needed, and files every other non-null pair under extras.
 * toMap goes the other way: it writes each field as a string and then merges extras on top.
 * setStatusCode also rewrites statusMessage for three codes, and copyFrom pulls two values from a
 * BaseAd.
 */
package app.order.pay;

import com.spu.ad.BaseAd;

import java.util.HashMap;
import java.util.Map;

import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.StringDecoder;
import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.StringDecoder2;

public class TextStyle {
    /**
     * Defaults matter because a map missing a key leaves the field untouched. lineCount and
     * pageIndex start at -1, and statusCode starts at -4, which falls into the default branch of
     * setStatusCode.
     */
    public int margin = 1, textSize = 0, lineCount = -1, pageIndex = -1, pages = 0;
    public String title = "", fontName = "", author = "", statusMessage = "", textColor = "", backgroundColor = "", notes = "";
    public int statusCode = -4, fontWeight = 0;
    public float spacing = 0.0F, scale = 1.0F;
    /**
     * Holds pairs the map constructor did not recognise, plus anything passed to putExtra.
     * getExtras returns this same map rather than a copy, so changes made through it show up in
     * later toMap output.
     */
    public HashMap<String, String> extras = new HashMap<>();

    public TextStyle() {}

    /**
     * HashMap iteration order is unspecified, so when data holds both the status-code key and the
     * status-message key, the result depends on order. A code of -1, -2 or -3 handled after the
     * message overwrites it. A non-numeric value for an integer or float key throws
     * NumberFormatException out of the constructor, so no object is produced.
     */
    public TextStyle(HashMap<String, String> data) {
        for (Map.Entry<String, String> entry : data.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // A pair with a null key or null value is skipped entirely and is not kept as an extra
            // either.
            if (key != null && value != null) {
                // Known keys go to their setters; anything else is kept as an extra.
                if (key.equals(StringDecoder2.decode(new byte[]{}, 71))) {
                    setMargin(Integer.parseInt(value));
                } else if (key.equals(StringDecoder.decode(new byte[]{}, 233))) {
                    setPages(Integer.parseInt(value));
                } else if (key.equals(StringDecoder.decode(new byte[]{}, 147))) {
                    setTitle(value);
                } else if (key.equals(StringDecoder2.decode(new byte[]{}, 224))) {
                    setFontName(value);
                } else if (key.equals(StringDecoder2.decode(new byte[]{}, 196))) {
                    setStatusCode(Integer.parseInt(value));
                } else if (key.equals(StringDecoder2.decode(new byte[]{}, 49))) {
                    setAuthor(value);
                } else if (key.equals(StringDecoder2.decode(new byte[]{}, 210))) {
                    setStatusMessage(value);
                } else if (key.equals(StringDecoder2.decode(new byte[]{}, 150))) {
                    setTextColor(value);
                } else if (key.equals(StringDecoder2.decode(new byte[]{}, 177))) {
                    setFontWeight(Integer.parseInt(value));
                } else if (key.equals(StringDecoder2.decode(new byte[]{}, 86))) {
                    setSpacing(Float.parseFloat(value));
                } else if (key.equals(StringDecoder.decode(new byte[]{}, 66))) {
                    setBackgroundColor(value);
                } else if (key.equals(StringDecoder2.decode(new byte[]{}, 72))) {
                    setNotes(value);
                } else if (key.equals(StringDecoder2.decode(new byte[]{}, 83))) {
                    setTextSize(Integer.parseInt(value));
                } else if (key.equals(StringDecoder2.decode(new byte[]{}, 20))) {
                    setPageIndex(Integer.parseInt(value));
                } else if (key.equals(StringDecoder2.decode(new byte[]{}, 152))) {
                    setScale(Float.parseFloat(value));
                } else {
                    putExtra(key, value);
                }
            }
        }
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public static HashMap<String, String> toMap(final TextStyle style) {
        // An anonymous HashMap subclass whose instance initialiser fills in the known keys as it
        // is built. It captures style, which is why the parameter is final.
        HashMap<String, String> map = new HashMap<String, String>() {
            {
                String p0 = String.valueOf(style.getMargin());
                put(StringDecoder2.decode(new byte[]{}, 186), p0);
                p0 = String.valueOf(style.getTextSize());
                put(StringDecoder.decode(new byte[]{}, 230), p0);
                p0 = String.valueOf(style.getLineCount());
                put(StringDecoder.decode(new byte[]{}, 40), p0);
                p0 = String.valueOf(style.getPageIndex());
                put(StringDecoder.decode(new byte[]{}, 239), p0);
                p0 = String.valueOf(style.getPages());
                put(StringDecoder2.decode(new byte[]{}, 77), p0);
                // String.valueOf turns a null title or status message into the text "null".
                // fontName, author, textColor, notes and backgroundColor are put in as they are,
                // so a null stored through setFontName, setNotes or setBackgroundColor, or written
                // straight to the public field, ends up as a null value in the map.
                p0 = String.valueOf(style.getTitle());
                put(StringDecoder2.decode(new byte[]{}, 144), p0);
                p0 = style.getFontName();
                put(StringDecoder2.decode(new byte[]{}, 123), p0);
                p0 = String.valueOf(style.getStatusCode());
                put(StringDecoder.decode(new byte[]{}, 128), p0);
                p0 = style.getAuthor();
                put(StringDecoder2.decode(new byte[]{}, 57), p0);
                p0 = String.valueOf(style.getStatusMessage());
                put(StringDecoder2.decode(new byte[]{}, 163), p0);
                p0 = style.getTextColor();
                put(StringDecoder.decode(new byte[]{}, 250), p0);
                p0 = String.valueOf(style.getFontWeight());
                put(StringDecoder2.decode(new byte[]{}, 211), p0);
                p0 = String.valueOf(style.getSpacing());
                put(StringDecoder2.decode(new byte[]{}, 90), p0);
                p0 = String.valueOf(style.getScale());
                put(StringDecoder2.decode(new byte[]{}, 26), p0);
                p0 = style.getNotes();
                put(StringDecoder2.decode(new byte[]{}, 136), p0);
                p0 = style.getBackgroundColor();
                put(StringDecoder.decode(new byte[]{}, 4), p0);
            }
        };
        // Extras are merged last, so an extra whose key equals a known key replaces that field's
        // value in the output. Entries with a null or empty key, or a null value, are dropped
        // here.
        HashMap<String, String> extra = style.getExtras();
        for (Map.Entry<String, String> entry : extra.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key != null && !key.equals("") && value != null) {
                map.put(key, value);
            }
        }
        return map;
    }

    public String getNotes() {
        return notes;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTextSize() {
        return textSize;
    }

    public float getSpacing() {
        return spacing;
    }

    public float getScale() {
        return scale;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public String getFontName() {
        return fontName;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setAuthor(String author) {
        // This setter never stores null; a null author becomes the empty string.
        this.author = (author == null) ? "" : author;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        // Same null-to-empty rule as setAuthor, unlike setFontName and setBackgroundColor, which
        // store null as given.
        this.textColor = (textColor == null) ? "" : textColor;
    }

    /**
     * Example: setStatusCode(-2) stores -2 and replaces statusMessage with the matching text.
     * setStatusCode(0) stores 0 but keeps whatever message was there before, and so does the
     * default -4.
     */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
        String statusMessage;
        switch (statusCode) {
            case -1:
                statusMessage = StringDecoder.decode(new byte[]{}, 30);
                break;
            case -2:
                statusMessage = StringDecoder2.decode(new byte[]{}, 124);
                break;
            case -3:
                statusMessage = StringDecoder2.decode(new byte[]{}, 39);
                break;
            default:
                // other codes leave the current message unchanged
                return;
        }
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getPages() {
        return pages;
    }

    public int getFontWeight() {
        return fontWeight;
    }

    /**
     * No null check here: a null value added this way is stored in extras and later dropped by
     * toMap.
     */
    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    public int getMargin() {
        return margin;
    }

    public void setFontWeight(int fontWeight) {
        this.fontWeight = fontWeight;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    /**
     * Overwrites textSize with the ad's priority and lineCount with its type. No other method in
     * this class assigns lineCount, and the map constructor has no branch for it.
     */
    public void copyFrom(BaseAd style) {
        textSize = style.getPriority();
        lineCount = style.getType();
    }

    public String getAuthor() {
        return author;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getLineCount() {
        return lineCount;
    }

    public void setNotes(String notes) {
        // Stores null as given, so toMap may emit a null value for notes.
        this.notes = notes;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setStatusMessage(String m) {
        // A null message becomes the empty string; statusCode is left unchanged, so the two fields
        // can disagree afterwards.
        statusMessage = (m == null) ? "" : m;
    }

    public String getTitle() {
        return title;
    }

}
