/*
 * Turns a hex string into bytes, one byte for each two characters.
 */
package app.crypto;

public final class HexUtil {
    public static byte[] decodeHex(String str) {
        // An odd length is rejected here, so chars[charIndex + 1] never runs past the end. A null
        // string throws NullPointerException.
        if (str.length() % 2 != 0) {
            throw new IllegalArgumentException();
        }
        char[] chars = str.toCharArray();
        byte[] bytes = new byte[str.length() / 2];
        int charIndex = 0;
        int byteIndex = 0;
        while (charIndex < chars.length) {
            // Each pair is parsed in base 16: "7f" gives 127, and "ff" gives 255, which the cast
            // stores as -1. A non-hex character throws NumberFormatException.
            bytes[byteIndex] = (byte) Integer.parseInt("" + chars[charIndex] + chars[charIndex + 1], 16);
            charIndex += 2;
            byteIndex++;
        }
        return bytes;
    }
}
