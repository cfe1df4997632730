/*
 * Hashes text with MD5 into a lowercase hex string; null or empty text, or a failed digest, gives
 * an empty string.
 */
package com.norravo.ui_common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 of passwords before they are sent.
 */
public class MD5Util {
    private MD5Util() {
    }

    /**
     * 32 lowercase hex digits of the MD5 of the text's UTF-8 bytes; an empty or null text (no
     * password) stays "".
     */
    public static String MD5(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // High nibble, then low nibble: byte 0x3A gives '3' then 'a'. The 0xF masks also
                // drop the sign extension of negative bytes, so 0xF0 gives 'f' then '0'.
                sb.append(Character.forDigit((b >> 4) & 0xF, 16));
                sb.append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
