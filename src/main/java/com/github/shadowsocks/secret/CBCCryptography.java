/*
 * Decrypts Base64-encoded AES/CBC/PKCS5Padding ciphertext into a string, using the static array as
 * both key bytes and IV. Each call builds a new Cipher, so calls share no cipher state.
 */
package com.github.shadowsocks.secret;

import android.os.Build;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import lombok.SneakyThrows;

public class CBCCryptography {

    // AES的密钥，同时用作初始向量（IV）
    private static byte[] iv = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}; // 16-byte placeholder

    /**
     * AES解密函数
     *
     * @param encryptedData 需要解密的密文（Base64）
     * @return 解密后的明文
     */
    @SneakyThrows
    public static String decrypt(String encryptedData) {
        // 密钥
        SecretKeySpec keySpec = new SecretKeySpec(iv, "AES");
        // 初始向量
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        // 创建AES解密的Cipher实例，并指定填充方式
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // 初始化解密模式
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
        // java.util.Base64 exists only from API 26 (Android O), so older devices decode with
        // android.util.Base64 instead. Both branches then decrypt the same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 解码密文，解密数据并返回解密后的数据
            byte[] decryptedData = cipher.doFinal(Base64.getDecoder().decode(encryptedData));
            // Text is built with the platform default charset. Bad padding from doFinal escapes
            // unchecked through SneakyThrows.
            return new String(decryptedData);
        } else {
            // 解码密文
            byte[] encryptedDataBytes = android.util.Base64.decode(encryptedData, android.util.Base64.DEFAULT);
            // 解密数据并返回解密后的数据
            byte[] decryptedData = cipher.doFinal(encryptedDataBytes);
            return new String(decryptedData);
        }
    }
}
