/*
 * Hashes a string's UTF-8 bytes with MD5 and formats the digest as lowercase hex.
 */
package com.gallarix.arms.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5Utils {

    /**
     * 字符串 (UTF-8) 的 MD5, 32 位小写十六进制
     */
    public static String MD5Encode(String origin) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(origin.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, so %02x always prints two digits.
                // For example, byte -1 becomes 255 and prints "ff", and 16 bytes give 32
                // characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide MD5, so this checked exception is only rethrown as
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
