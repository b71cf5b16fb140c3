/*
 * Plain JUnit checks of the CryptoUtil AES-CBC and RC4 wrappers and of HexUtil.decodeHex.
 */
package app.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class CryptoUtilTest {
    private final byte[] data = "portal payload".getBytes(StandardCharsets.UTF_8);
    /**
     * 16-byte key and IV, so AES-128 is used.
     */
    private final byte[] key = HexUtil.decodeHex("000102030405060708090a0b0c0d0e0f");
    private final byte[] iv = HexUtil.decodeHex("f0e0d0c0b0a090807060504030201000");

    @Test
    public void aesRoundTripAndWrongKey() {
        byte[] encrypted = CryptoUtil.encryptBytes(data, key, iv);
        assertFalse(Arrays.equals(data, encrypted));
        assertArrayEquals(data, CryptoUtil.decryptBytes(encrypted, key, iv));
        byte[] wrongKey = HexUtil.decodeHex("ff0102030405060708090a0b0c0d0e0f");
        // Holds whether the wrong key gives null on a padding failure or garbage bytes, since
        // Arrays.equals with null is false.
        assertFalse(Arrays.equals(data, CryptoUtil.decryptBytes(encrypted, wrongKey, iv)));
    }

    @Test
    public void rc4RoundTrip() {
        byte[] processed = CryptoUtil.processBytes(data, key);
        assertFalse(Arrays.equals(data, processed));
        assertArrayEquals(data, CryptoUtil.processBytes(processed, key));
    }

    @Test
    public void decodeHex() {
        // Hex digits are read in either case.
        assertArrayEquals(new byte[]{0x0a, (byte) 0xff}, HexUtil.decodeHex("0aFF"));
        // An odd number of digits throws.
        assertThrows(IllegalArgumentException.class, () -> HexUtil.decodeHex("0aF"));
    }
}
