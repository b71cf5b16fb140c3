package app.crypto;

public final class CryptoUtil {

    static {
        // Runs once, when this class is first loaded.
        CryptoProvider.init();
    }

    public static byte[] processBytes(byte[] bArr, byte[] bArr2) {
        // The two arguments are passed to the provider in reverse order.
        return CryptoProvider.process(bArr2, bArr);
    }

    // mode 1 encrypts, mode 2 decrypts
    public static byte[] encryptBytes(byte[] bArr, byte[] bArr2, byte[] bArr3) {
        return CipherHelper.crypt(bArr2, bArr3, bArr, 1);
    }

    public static byte[] decryptBytes(byte[] bArr, byte[] bArr2, byte[] bArr3) {
        return CipherHelper.crypt(bArr2, bArr3, bArr, 2);
    }
}
