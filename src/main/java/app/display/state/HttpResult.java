/*
 * Mutable holder for one HTTP response: status code, message, text content, raw body and duration.
 * toString builds a one-line summary, and encodeParams URL-encodes a string.
 */
package app.display.state;

import java.net.URLEncoder;

import app.core.device.io.text.StringDecoder;
import app.core.device.io.text.StringDecoder2;

public class HttpResult {

    /**
     * Starts at 500, so a result whose code is never set reports a server error.
     */
    public int code = 500;
    public String message = "";
    public String content = "";
    /**
     * Stays null until setBody is called. content and message start out empty rather than null.
     */
    public byte[] body;
    /**
     * No setter is shown here; toString reads it.
     */
    public long duration = 0;

    @Override
    public String toString() {
        // Joins content, code, duration and message, each after a decoded label; content and
        // message are followed by a quote character.
        return StringDecoder.decode(new byte[]{}, 238) + content + '\'' +
                StringDecoder2.decode(new byte[]{}, 140) + code +
                StringDecoder2.decode(new byte[]{}, 225) + duration +
                StringDecoder.decode(new byte[]{}, 20) + message + '\'' +
                '}';
    }

    public String getContent() {
        return content;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public byte[] getBody() {
        return body;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Form-encodes with URLEncoder, so "a b&c" becomes "a+b%26c". A null argument throws inside
     * the try, and the method returns "".
     */
    public static String encodeParams(String params) {
        try {
            return URLEncoder.encode(params, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
