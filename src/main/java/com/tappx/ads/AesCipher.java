/*
 * Decrypts Base64-encoded AES data with a key built from a key and a salt. One lazily created
 * instance is shared by the static decryptValue helper. The constructor sets up both an encrypting
 * and a decrypting Cipher from the merged key. If anything fails there, the exception is swallowed
 * and the ciphers stay null. decrypt then returns an empty string for any decode or decryption
 * failure, including that case, and returns null only for a null input.
 */
package com.tappx.ads;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AesCipher instance;

    private static final byte[] defaultKey = new byte[]{
            'K', 'E', 'Y', '_', 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R', '_', '0', '0', '0', '0'
    };
    private static final byte[] defaultSalt = new byte[]{
            'S', 'A', 'L', 'T', '_', '0'
    };

    private Cipher encryptor;
    private Cipher decryptor;

    /**
     * Creates a new cipher using a key made from the stored key and salt.
     */
    public AesCipher() {
        this(defaultKey, defaultSalt);
    }

    /**
     * Returns a static instance of this class
     * @return static instance for this class
     */
    public static AesCipher getInstance() {
        // Reading the field into a local keeps the fast path to one volatile read. The second
        // check inside the lock stops two threads from both creating an instance.
        AesCipher local = instance;
        if (local == null) {
            synchronized (AesCipher.class) {
                local = instance;
                if (local == null) {
                    instance = local = new AesCipher();
                }
            }
        }
        return local;
    }

    /**
     * Decrypts the value received with the cipher key built with the stored key and salt value.
     * @param value the encrypted value to be decrypted
     * @return the decrypted value
     */
    public static String decryptValue(String value) {
        return getInstance().decrypt(value);
    }

    public AesCipher(byte[] key, byte[] salt) {
        try {
            byte[] rawKey = mergeKey(key, salt);
            SecretKeySpec secretKey = new SecretKeySpec(rawKey, "AES");

            // "AES" with no mode or padding uses the provider's default transformation.
            encryptor = Cipher.getInstance("AES");
            encryptor.init(Cipher.ENCRYPT_MODE, secretKey);

            decryptor = Cipher.getInstance("AES");
            decryptor.init(Cipher.DECRYPT_MODE, secretKey);
        } catch (Exception e) {
            // Something went wrong during key generation
            // We can not provide any valid key here!
        }
    }

    // Builds a 24-byte key from the key followed by the leading bytes of the salt
    private static byte[] mergeKey(byte[] key, byte[] salt) {
        // If one argument is null, the other is used unchanged as the key, whatever its length.
        if (key == null) {
            return salt;
        }
        if (salt == null) {
            return key;
        }

        // This requires key.length of at most 24 and at least 24 minus key.length salt bytes.
        // Otherwise arraycopy throws, and the constructor's catch absorbs the exception. For a
        // 20-byte key, 4 salt bytes fill the rest.
        int size = 24;

        byte[] result = new byte[size];
        System.arraycopy(key, 0, result, 0, key.length);
        System.arraycopy(salt, 0, result, key.length, size - key.length);

        return result;
    }

    /**
     * Decodes and decrypts a string of base64 data into a UTF-8 string.
     * @param value The base64 data to be decrypted and decoded.
     * @return The decrypted data or empty string if decryption failed.
     */
    public String decrypt(String value) {
        if (value == null) {
            return null;
        }

        try {
            byte[] data = Base64.decode(value, Base64.DEFAULT);
            byte[] decrypted = decryptor.doFinal(data);

            // The decrypted bytes are read as UTF-8 text.
            return new String(decrypted, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

}
