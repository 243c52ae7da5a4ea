/*
 * Holds a mutable name/value pair; toString joins decoded label text with each field, puts a
 * single quote after each field and ends with a closing brace.
 */
package app.model;

import app.security.strings.cipher.impl.StringCipher;

public class Item {

    public String name;
    public String value;

    @Override
    public String toString() {
        // Two StringCipher.decrypt calls supply the label text placed before name and before
        // value.
        return StringCipher.decrypt(new byte[]{
        }, 180)+
				name +
                '\'' +
                StringCipher.decrypt(new byte[]{
        }, 72)+
				value +
                '\'' +
                '}';
    }
    public void setValue(String value) {
        this.value = value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }
}
