/*
 * Encodes bytes as standard padded Base64 text without line breaks, using the JDK encoder.
 */
package cn.jalbeza.basic.toolkit.security;

/**
 * Base64 编码
 */
public class Base64 {

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
