// Stand-in for sauronsoftware javabase64 (it.sauronsoftware.base64): not served by Maven Central.
// Encodes and decodes strings as UTF-8 through java.util.Base64.
package it.sauronsoftware.base64;

import java.nio.charset.StandardCharsets;

public class Base64 {

    private Base64() {
    }

    public static String encode(String string) {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        return java.util.Base64.getEncoder().encodeToString(bytes);
    }

    public static String decode(String string) {
        byte[] bytes = java.util.Base64.getMimeDecoder().decode(string);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
