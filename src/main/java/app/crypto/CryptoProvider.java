package app.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class CryptoProvider {
    private static Cipher rc4;

    static void init() {
        try {
            rc4 = Cipher.getInstance("RC4");
        } catch (Exception e) {
            // left null: process then returns null
        }
    }

    /**
     * RC4 with the given key; running it twice with the same key gives the data back.
     */
    static synchronized byte[] process(byte[] key, byte[] data) {
        try {
            rc4.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "RC4"));
            return rc4.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
