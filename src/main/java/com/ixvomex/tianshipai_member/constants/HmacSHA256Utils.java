/*
 * Computes HMAC-SHA256 over the UTF-8 bytes of data with the UTF-8 bytes of key, and returns the
 * 32-byte result as 64 lowercase hex characters.
 */
package com.ixvomex.tianshipai_member.constants;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSHA256Utils {

    /**
     * HmacSHA256签名，结果为小写十六进制
     */
    public static String digest(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
            byte[] bytes = mac.doFinal(data.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns the signed byte into 0..255, so byte -1 prints as ff;
                // %02x keeps the leading zero, so 10 prints as 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any exception in the steps above is rethrown unchecked, so callers need no try
            // block.
            throw new IllegalStateException(e);
        }
    }
}
