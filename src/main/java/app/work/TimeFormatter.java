/*
 * Splits a number of seconds into hours, minutes and seconds and joins them with decoded separator
 * text, without zero padding.
 */
package app.work;

import app.security.strings.cipher.impl.SecondaryStringCipher;
import app.security.strings.cipher.impl.StringCipher;

public class TimeFormatter {

    public static String format(int timeToFormat) {

        int hour = 0;
        int minute = 0;
        int second;
        // Remainder after whole hours. For 3725 this gives hour 1 and temp 125, then minute 2 and
        // second 5.
        int temp = timeToFormat % 3600;

        if (timeToFormat >= 3600) {
            hour = timeToFormat / 3600;
            if (temp != 0) {
                if (temp >= 60) {
                    minute = temp / 60;
                    temp = temp % 60;
                    if (temp == 0) {
                        second = 0;
                    } else {
                        second = temp;
                    }
                } else {
                    second = temp;
                }
            } else {
                minute = 0;
                second = 0;
            }
        } else {
            // Below one hour the hour stays 0. For example, 125 gives minute 2 and second 5.
            // Negative input also lands here, and Java's signed % makes -125 give -2 and -5.
            minute = timeToFormat / 60;
            temp = timeToFormat % 60;
            second = temp == 0 ? 0 : temp;
        }
        return hour + SecondaryStringCipher.decrypt(new byte[]{
        }, 149)+
				minute +
                        StringCipher.decrypt(new byte[]{
        }, 116)+
				second +
                        SecondaryStringCipher.decrypt(new byte[]{
        }, 62);
    }
}
