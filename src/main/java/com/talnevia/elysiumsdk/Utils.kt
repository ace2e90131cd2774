/*
 * Decrypts a Base64 AES-GCM payload with a fixed embedded key and never throws: null or empty
 * input gives an empty string, and any failure gives an error message string.
 */
package com.talnevia.elysiumsdk

import android.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/** Descifra un texto AES-GCM en Base64 cuyos primeros 12 bytes son el IV. */
fun desencriptarTexto(textoEncriptadoB64: String?): String {
    if (textoEncriptadoB64.isNullOrEmpty()) return ""
    return try {
        val encryptedBytes = Base64.decode(textoEncriptadoB64, Base64.DEFAULT)
        val claveStr = "YWJjZGVmZ2hpamtsbW5vcHFyc3R1dnd4eXoxMjM0NTY3OA=="

        val claveRaw = Base64.decode(claveStr, Base64.DEFAULT)
        // copyOf(32) truncates or zero-pads the decoded key to exactly 32 bytes, which selects
        // AES-256.
        val claveFinal = claveRaw.copyOf(32)

        val secretKey = SecretKeySpec(claveFinal, "AES")

        val iv = encryptedBytes.copyOfRange(0, 12)
        // The rest is ciphertext with the 128-bit tag appended, and doFinal throws if the tag does
        // not match.
        val dataCifradaYTag = encryptedBytes.copyOfRange(12, encryptedBytes.size)

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")

        val parametrosGcm = GCMParameterSpec(128, iv)
        cipher.init(Cipher.DECRYPT_MODE, secretKey, parametrosGcm)

        val textoClaro = cipher.doFinal(dataCifradaYTag)

        String(textoClaro, Charsets.UTF_8)

    } catch (e: Exception) {
        // Input shorter than 12 bytes also ends up here.
        e.printStackTrace()
        "Error: No se pudo desencriptar (${e.message})"
    }
}
