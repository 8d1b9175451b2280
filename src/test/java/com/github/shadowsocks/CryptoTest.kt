/*
 * Checks the app's two ciphers. `CBCCryptography.decrypt` is fed Base64 AES-CBC text sealed here
 * with `javax.crypto`, using its key as the IV. `SecretHelper` must round trip, give a different
 * output for the same input on each call, and return an empty string for empty or undecryptable
 * input.
 */
package com.github.shadowsocks

import com.github.shadowsocks.secret.CBCCryptography
import com.github.shadowsocks.secret.SecretHelper
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class CryptoTest : AppTest() {
    @Test
    fun `CBCCryptography decrypts AES-CBC with its key as the IV`() {
        val key = ByteArray(16)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(key))
        // Sealed with PKCS5 padding and encoded as Base64, the form `decrypt` takes.
        val sealed = Base64.getEncoder().encodeToString(cipher.doFinal("""[{"host":"h"}]""".toByteArray()))
        assertEquals("""[{"host":"h"}]""", CBCCryptography.decrypt(sealed))
    }

    @Test
    fun `SecretHelper round trip with a fresh IV per message, and what it can't decrypt comes back empty`() {
        val sealed = SecretHelper.encrypt("secret text")
        assertNotEquals("", sealed)
        assertNotEquals("secret text", sealed)
        assertEquals("secret text", SecretHelper.decrypt(sealed))
        // Two encryptions of one text differ, which a fresh IV per message gives.
        assertNotEquals(sealed, SecretHelper.encrypt("secret text"))
        assertEquals("", SecretHelper.encrypt(""))
        assertEquals("", SecretHelper.decrypt("bm61HXVoBMeeNU=="))
    }
}
