/*
 * Computes an MD5 digest and returns it as hex text.
 */
package com.meizu.advertise.plugin.device;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {

    /**
     * @return the MD5 of data as 32 lower-case hex characters
     */
    public static String md5Hex(byte[] data) throws NoSuchAlgorithmException {
        // The 16 digest bytes become two lower-case hex digits each, 32 characters in all.
        byte[] digest = MessageDigest.getInstance("MD5").digest(data);
        StringBuilder hex = new StringBuilder();
        for (byte b : digest)
            hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
