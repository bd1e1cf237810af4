package com.rentetix.hellomovie.moviemanager

import com.rentetix.sapkit.core.EVXPNGCipher
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

object LibZip {

    private val cp = EVXPNGCipher()

    @Throws(IOException::class)
    fun unzip(filePath: String, destDir: String? = null ) {

        val buffer = ByteArray(1024)

        val zis = ZipInputStream(FileInputStream(filePath));

        var zipEntry : ZipEntry? = zis.nextEntry;

        while (zipEntry != null) {

            // Reject entries whose path would resolve outside destDir
            if (!File("$destDir/${zipEntry.name}").canonicalPath.startsWith(File("$destDir").canonicalPath + File.separator)) {
                throw IOException("Bad zip entry: ${zipEntry.name}")
            }

            if (zipEntry.isDirectory) {

                // mkdirs creates every missing level of the path.
                File("$destDir/${zipEntry.name}").mkdirs();

            } else {

                // The parent directories are made first, so a file entry may come before its
                // directory entry or have none.
                File("$destDir/${zipEntry.name}").parentFile?.mkdirs()
                val bos = BufferedOutputStream(FileOutputStream("$destDir/${zipEntry.name}"));

                try {

                    // Each read stops at the end of the current entry, not at the end of the
                    // archive.
                    var len = zis.read(buffer)

                    while (len >= 0) {

                        bos.write(buffer, 0, len)

                        len = zis.read(buffer)

                    }

                } finally {

                    bos.close()

                }

            }

            zipEntry = zis.nextEntry

        }

        zis.close()

    }

}
