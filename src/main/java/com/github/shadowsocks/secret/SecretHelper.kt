/*
 * Turns strings into Base64 text with AES-GCM and back, using one fixed 16-byte key. encrypt puts
 * a random 12-byte IV in front of the ciphertext and its tag. decrypt reads the IV back from those
 * first 12 bytes. Any exception makes either method return an empty string. Empty input passes
 * through both methods unchanged.
 */
package com.github.shadowsocks.secret

import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

object SecretHelper {


    fun encrypt(sSrc: String): String {
        // Empty input is returned as is, so decrypt("") gives "" without touching the cipher.
        return if (sSrc.isEmpty()) {
            sSrc
        } else {
            try {
                val key = "YOUR_AES_KEY_16B".toByteArray(Charsets.UTF_8)
                val skeySpec = SecretKeySpec(key, "AES")
                val cipher: Cipher = Cipher.getInstance("AES/GCM/NoPadding")
                // A fresh random 12-byte IV for each message, sent ahead of the ciphertext
                val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec, GCMParameterSpec(128, iv))
                // The output is the IV followed by the ciphertext with the 16-byte GCM tag added
                // at the end. For example, 5 bytes of UTF-8 input give 12 + 5 + 16 = 33 bytes
                // before Base64 encoding.
                val encrypted: ByteArray = iv + cipher.doFinal(sSrc.toByteArray(Charsets.UTF_8))
                // The Base64 DEFAULT flag wraps the output with newline characters, and decrypt
                // accepts them.
                return String(Base64.encode(encrypted, Base64.DEFAULT), Charsets.UTF_8)
            } catch (e: Exception) {
                ""
            }
        }
    }

    fun decrypt(sSrc: String): String {
        return if (sSrc.isEmpty()) {
            sSrc
        } else {
            try {
                val key = "YOUR_AES_KEY_16B".toByteArray(Charsets.UTF_8)
                val skeySpec = SecretKeySpec(key, "AES")
                val cipher: Cipher = Cipher.getInstance("AES/GCM/NoPadding")
                val data = Base64.decode(sSrc, Base64.DEFAULT)
                // The IV is taken from bytes 0 to 11 of the decoded data, matching the layout that
                // encrypt writes.
                cipher.init(Cipher.DECRYPT_MODE, skeySpec, GCMParameterSpec(128, data, 0, 12))
                // doFinal checks the tag over the remaining bytes. Tampered data, a wrong key or
                // input shorter than 12 bytes throws, so the method returns "".
                val decrypted: ByteArray = cipher.doFinal(data, 12, data.size - 12)
                // trim removes any whitespace at either end of the plaintext.
                return String(decrypted, Charsets.UTF_8).trim()
            } catch (e: Exception) {
                ""
            }
        }
    }

}
