/*
 * String helpers: an MD5 hex digest of text, and decimal scaling rounded to two places.
 */
package com.zallevik.android.frystock.utilly;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Util {

    /**
     * Lowercase hex MD5 of the UTF-8 bytes.
     */
    public static String getMD5Value(String value) {
        try {
            // MD5 is an algorithm every Java platform must provide, so the catch below is not
            // expected to run.
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // "%02x" keeps the leading zero, so byte 10 prints "0a". A negative byte such as
                // -1 prints "ff", which keeps the output at 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The number in value times factor, to two decimals: ("-0.01234", 100) gives "-1.23".
     */
    public static String multiplyToTwoDecimals(String value, int factor) {
        // Parsing the string into BigDecimal avoids binary rounding. HALF_UP rounds a final 5 away
        // from zero: "0.00125" times 100 is 0.125, giving "0.13", and "-0.00125" gives "-0.13".
        // toPlainString never uses exponent form. Text that is not a number throws
        // NumberFormatException.
        return new BigDecimal(value).multiply(BigDecimal.valueOf(factor)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
