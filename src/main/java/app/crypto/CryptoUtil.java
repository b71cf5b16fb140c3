/*
 * Static entry point for byte operations: processBytes hands the key first and the data second to
 * CryptoProvider, and the other two methods pass CipherHelper a mode flag. CryptoProvider.init
 * runs once, when the class first loads.
 */
package app.crypto;

import javax.crypto.Cipher;

public final class CryptoUtil {

    static {
        CryptoProvider.init();
    }

    public static byte[] processBytes(byte[] data, byte[] key) {
        return CryptoProvider.process(key, data);
    }

    public static byte[] encryptBytes(byte[] data, byte[] key, byte[] iv) {
        return CipherHelper.crypt(key, iv, data, Cipher.ENCRYPT_MODE);
    }

    public static byte[] decryptBytes(byte[] data, byte[] key, byte[] iv) {
        return CipherHelper.crypt(key, iv, data, Cipher.DECRYPT_MODE);
    }
}
