/*
 * Static javax.crypto helpers: decryptWithCachedKey uses a key derived once from bytes held by
 * PrefsHelper and cached in a static field, while decrypt and encrypt share a second key and IV
 * pair. Ciphertext travels as Base64 text, and all three methods return an empty string on any
 * exception, so callers cannot tell a failure from an empty plaintext.
 */
package app.util;

import android.text.TextUtils;
import android.util.Base64;

import app.prefs.PrefsHelper;

import app.util.UserStatus;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    public static String cachedKey = UserStatus.decode(new byte[0], new byte[0]);
    public static String ivA = UserStatus.decode(new byte[0], new byte[0]);
    
    public static String decryptWithCachedKey(String str) {
        try {
            // The derivation runs only while cachedKey is empty and writes its result back, so
            // later calls reuse the same key.
            if (TextUtils.isEmpty(cachedKey)) {
                // Derive the key from the stored bytes in two decoding passes
                byte[] byteArray = PrefsHelper.getPrivateKeyBytes();
                // The return value of transform is ignored, so both passes depend on it changing
                // the arrays it is given; the first pass's bytes, read as UTF-8, feed the second.
                UserStatus.transform(byteArray, "".getBytes(StandardCharsets.UTF_8));
                String keyMaterial = new String(byteArray, StandardCharsets.UTF_8);
                byte[] keyBytes = new byte[0];
                UserStatus.transform(keyBytes, keyMaterial.getBytes(StandardCharsets.UTF_8));
                cachedKey = new String(keyBytes, StandardCharsets.UTF_8);
            }
            Cipher cipher = Cipher.getInstance(UserStatus.decode(new byte[0], new byte[0]));
            byte[] decode = Base64.decode(str, Base64.DEFAULT);
            // The IV takes exactly one cipher block from ivA's bytes, so ivA must be at least
            // getBlockSize() bytes long or init throws and an empty string is returned.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(cachedKey.getBytes(), UserStatus.decode(new byte[0], new byte[0])), new IvParameterSpec(ivA.getBytes(), 0, cipher.getBlockSize()));
            return new String(cipher.doFinal(decode));
        } catch (Exception e) {
            return "";
        }
    }

    public static String key = UserStatus.decode(new byte[0], new byte[0]);
    public static String iv = UserStatus.decode(new byte[0], new byte[0]);

    /**
     * Mirrors encrypt: same key, iv and transformation, with the Base64 text decoded before
     * doFinal.
     */
    public static String decrypt(String str) {
        try {
            Cipher cipher = Cipher.getInstance(UserStatus.decode(new byte[0], new byte[0]));
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), UserStatus.decode(new byte[0], new byte[0])), new IvParameterSpec(iv.getBytes(), 0, cipher.getBlockSize()));
            return new String(cipher.doFinal(Base64.decode(str, Base64.DEFAULT)));
        } catch (Exception e) {
            return "";
        }
    }

    public static String encrypt(String input) {
        try {
            Cipher cipher = Cipher.getInstance(UserStatus.decode(new byte[0], new byte[0]));
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), UserStatus.decode(new byte[0], new byte[0])), new IvParameterSpec(iv.getBytes()));
            // Base64.DEFAULT inserts line breaks, so trim and the two replaceAll calls reduce the
            // ciphertext to a single line.
            return Base64.encodeToString(cipher.doFinal(input.getBytes()), Base64.DEFAULT).trim().replaceAll("\n", "").replaceAll("\r", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
