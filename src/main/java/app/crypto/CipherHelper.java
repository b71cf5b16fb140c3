package app.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class CipherHelper {
    /**
     * AES/CBC/PKCS5Padding; mode is Cipher.ENCRYPT_MODE (1) or Cipher.DECRYPT_MODE (2). Returns
     * null when the key, IV or data don't fit.
     */
    static byte[] crypt(byte[] key, byte[] iv, byte[] data, int mode) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
