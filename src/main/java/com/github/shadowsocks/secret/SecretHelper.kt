package com.github.shadowsocks.secret

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object SecretHelper {


    fun encrypt(sSrc: String): String {
        return if (sSrc.isEmpty()) {
            sSrc
        } else {
            try {
                val ivSpec = "YOUR_AES_KEY_16B".toByteArray(Charsets.UTF_8)
                val skeySpec = SecretKeySpec(ivSpec, "AES")
                val cipher: Cipher = Cipher.getInstance("AES/GCM/NoPadding")
                // The IV is taken from the key bytes
                cipher.init(1, skeySpec, IvParameterSpec(skeySpec.encoded, 0, 16))
                val encrypted: ByteArray = cipher.doFinal(sSrc.toByteArray(Charsets.UTF_8))
                return String(Base64.encode(encrypted, 0), Charsets.UTF_8)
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
                val ivSpec = "YOUR_AES_KEY_16B".toByteArray(Charsets.UTF_8)
                val skeySpec = SecretKeySpec(ivSpec, "AES")
                val cipher: Cipher = Cipher.getInstance("AES/GCM/NoPadding")
                cipher.init(2, skeySpec, IvParameterSpec(skeySpec.encoded, 0, 16))
                val encrypted: ByteArray = cipher.doFinal(Base64.decode(sSrc, 0))
                return String(encrypted, Charsets.UTF_8).trim()
            } catch (e: Exception) {
                ""
            }
        }
    }

}
