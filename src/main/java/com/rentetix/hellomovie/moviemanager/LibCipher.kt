/*
 * Encrypts and decrypts a whole text file with Tink streaming AEAD. The keyset is kept in
 * SharedPreferences and wrapped by an Android Keystore master key. Both methods build the same
 * keyset and pass the file name as associated data, so a file only decrypts under the name it was
 * written with.
 */
package com.rentetix.hellomovie.moviemanager

import android.content.Context
import androidx.security.crypto.MasterKeys
import com.google.crypto.tink.KeyTemplates
import com.google.crypto.tink.StreamingAead
import com.google.crypto.tink.integration.android.AndroidKeysetManager
import com.google.crypto.tink.streamingaead.StreamingAeadConfig
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

object LibCipher {

    private var masterKeyAlias: String? = null;

    /**
     * Returns the whole decrypted file as a UTF-8 string. It throws IOException when the file is
     * missing or when the ciphertext or its associated data fails authentication.
     */
    @Throws(IOException::class, Exception::class)
    fun decrypt(context: Context, jsonFile: File) :String {

        // Gets the Keystore AES-256-GCM master key alias and creates the key on first use; encrypt
        // does the same, so either method may be called first.
        masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

        masterKeyAlias?.let { masterKeyAlias ->

            val encryptionScheme = "AES256_GCM_HKDF_4KB"

            // Registers the streaming AEAD key types; run returns the configured builder, which is
            // built below.
            val aeadBuilder = StreamingAeadConfig.register().run {
                AndroidKeysetManager.Builder().apply {
                    withKeyTemplate(KeyTemplates.get(encryptionScheme))
                    // encrypt uses the same preference names and template, so both methods load
                    // one shared keyset.
                    withSharedPref(context, "__androidx_security_crypto_encrypted_file_keyset__", "__androidx_security_crypto_encrypted_file_pref__")
                    withMasterKeyUri("android-keystore://" + masterKeyAlias)
                }
            }

            // build loads the keyset from preferences, or generates and stores one if none exists,
            // using the master key to unwrap it.
            val encryptedAead = aeadBuilder.build().getKeysetHandle().getPrimitive(StreamingAead::class.java);

            MMLog.d("dstep3");

            if (!jsonFile.exists()) {
                throw IOException("file doesn't exist: " + jsonFile.name)
            }

            val input = FileInputStream(jsonFile);

            // The file name's UTF-8 bytes are the associated data, so renaming a.json to b.json
            // makes decryption fail.
            val decryptedInput = encryptedAead.newDecryptingStream(input, jsonFile.name.toByteArray(StandardCharsets.UTF_8))

            // readText pulls in every 4 KB segment, and each segment is verified as it is read.
            return BufferedReader(InputStreamReader(decryptedInput, Charsets.UTF_8), DEFAULT_BUFFER_SIZE ).use { reader ->

                reader.readText()

            }

        } ?: throw Exception("Failed to decrypt file");

    }

    @Throws(IOException::class, Exception::class)
    fun encrypt(context: Context, jsonFile: File, jsonContent: String) {

        masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

        masterKeyAlias?.let { masterKeyAlias ->

            val encryptionScheme = "AES256_GCM_HKDF_4KB"

            val aeadBuilder = StreamingAeadConfig.register().run {
                AndroidKeysetManager.Builder().apply {
                    withKeyTemplate(KeyTemplates.get(encryptionScheme))
                    withSharedPref(context, "__androidx_security_crypto_encrypted_file_keyset__", "__androidx_security_crypto_encrypted_file_pref__")
                    withMasterKeyUri("android-keystore://" + masterKeyAlias)
                }
            };

            val encryptedAead = aeadBuilder.build().getKeysetHandle().getPrimitive(StreamingAead::class.java);

            // Any earlier file is removed first; if it still exists afterwards, the check below
            // throws instead of writing over it.
            jsonFile.delete()

            if (jsonFile.exists()) {
                throw IOException("output file already exists, please use a new file: " + jsonFile.getName())
            }

            val output = FileOutputStream(jsonFile);

            // This uses the same associated data as decrypt, so the file must keep this name to
            // stay readable.
            val encryptedOutput = encryptedAead.newEncryptingStream(output, jsonFile.name.toByteArray(StandardCharsets.UTF_8))

            // use closes the stream, which writes the final segment; output that was never closed
            // cannot be decrypted.
            encryptedOutput.use {
                it.write(jsonContent.toByteArray(Charsets.UTF_8))
            }


        } ?: throw Exception("Failed to encrypt file");

    }

}
