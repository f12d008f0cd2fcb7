/*
 * Hashes the UTF-8 bytes of text with MD5 into 32 lowercase hex characters; any failure, a null
 * text included, returns an empty string.
 */
package com.lanterel.sw2019.util;

import java.security.MessageDigest;

public class Md5Util {
    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // %02x keeps the leading zero, so the byte 0x0a becomes "0a" and every byte adds
                // exactly two characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
