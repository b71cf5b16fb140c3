package app.crypto;

public final class HexUtil {
    /**
     * Each pair of hex digits becomes one byte, so "0aFF" gives {0x0A, (byte) 0xFF}. Odd length
     * throws IllegalArgumentException.
     */
    public static byte[] decodeHex(String str) {
        if (str.length() % 2 != 0) {
            throw new IllegalArgumentException();
        }
        char[] charArray = str.toCharArray();
        byte[] bArr = new byte[str.length() / 2];
        int length = str.length();
        int i = 0;
        int i2 = 0;
        while (i < length) {
            int i3 = i + 1;
            bArr[i2] = Integer.valueOf(Integer.parseInt("" + charArray[i] + charArray[i3], 16) & 255).byteValue();
            i = i3 + 1;
            i2++;
        }
        return bArr;
    }
}
