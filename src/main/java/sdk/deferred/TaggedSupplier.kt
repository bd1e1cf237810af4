/*
 * Bundles many small deferred computations into one Function0. Its invoke switches on an integer
 * tag and casts the single payload to the type that branch expects. Most branches build log or
 * error message text from the payload. Others construct metadata clients, pass the payload
 * through, call a wrapped factory or function, fetch a saved-state view model from a store owner,
 * send an HTTP/2 ping, or list class-path roots as file systems. Only the two constructor values
 * are kept, so each invoke recomputes its result, and a payload of the wrong type fails at the
 * cast.
 */
package sdk.deferred

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.SavedStateHandlesVM
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import app.caching.RefreshingCache
import app.core.CentralDirectory
import app.credentials.BasicCredentials
import app.credentials.ProviderChain
import app.holders.DelegateHolder
import app.identity.IdentityProvider
import app.imds.ImdsClientConfig
import app.imds.MetadataClient
import app.imds.MetadataException
import app.profile.ProfileSource
import app.providers.ValueFactory
import app.region.RegionProvider
import app.resolution.IdentityResolutionException
import app.resolution.ResolvedEndpoint
import app.signing.CanonicalRequestInfo
import app.storage.StoredValue
import app.sts.AssumedRole
import app.time.TimestampFormat
import app.transport.ResponseEnvelope
import java.io.File
import java.io.IOException
import java.net.URI
import java.util.Collections
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.time.Duration
import okhttp3.Handshake
import okhttp3.HttpUrl
import okhttp3.internal.http2.Http2Connection
import okio.BufferedSource
import okio.Path.Companion.toPath
import okio.ZipFileSystem
import okio.buffer
import okio.internal.ResourceFileSystem
import okio.internal.ZipEntry
import okio.internal.buildIndex
import okio.internal.hex
import okio.internal.readEntry

/** Zero-argument function whose result is selected by [tag] and computed from [payload]. */
class TaggedSupplier(val tag: Int, val payload: Any?) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Fixes the tag at 11, so invoke runs block and turns an SSLPeerUnverifiedException from it
     * into an empty list.
     */
    constructor(block: Function0<*>) : this(11, block)

    /**
     * Each tag from 0 to 24 has its own branch; any other value, negatives included, falls to the
     * else branch, which expects a RefreshingCache.
     */
    override fun invoke(): Any? = when (tag) {
        0 -> {
            // Tags 0 and 2 build the client identically, copying platformProvider and engine from
            // different payload types into a fresh config.
            val source = payload as ImdsClientSource
            val config = ImdsClientConfig()
            config.platformProvider = source.platformProvider
            config.engine = source.engine
            MetadataClient(config)
        }
        // The safe call makes a missing expiration print as expiration=null instead of failing.
        1 -> "obtained credentials from container metadata service; expiration=${(payload as BasicCredentials).expiration?.format(TimestampFormat.ISO_8601)}"
        2 -> {
            val settings = payload as ImdsClientSettings
            val config = ImdsClientConfig()
            config.platformProvider = settings.platformProvider
            config.engine = settings.engine
            MetadataClient(config)
        }
        3 -> buildString { append("Loading credentials from profile `").append((payload as ProfileSource).activeProfile().name).append('`') }
        4 -> buildString { append("Assuming role `").append((payload as AssumedRole).roleArn).append('`') }
        5 -> buildString { append("Attempting to load token using token provider for sso-session: `").append((payload as SsoTokenSource).sessionName).append('`') }
        // If the Expires header is absent, the message shows null inside the quotes rather than
        // throwing.
        6 -> "Failed to parse `expires`=\"${(payload as ResponseEnvelope).headers.get("Expires") as String?}\" as a timestamp, setting it to `null`. The unparsed value is available in `expiresString`."
        7 -> payload
        8 -> "Canonical request:\n${(payload as CanonicalRequestInfo).canonicalRequest}"
        9 -> "applying clock skew ${payload as Duration?} to client"
        // Tags 10 and 14 only cast the payload, so a null payload yields null.
        10 -> payload as List<*>?
        11 -> try {
            (payload as Function0<*>).invoke() as List<*>?
        } catch (e: SSLPeerUnverifiedException) {
            // Only a peer-verification failure becomes an empty list; any other exception from the
            // block reaches the caller.
            emptyList<Any?>()
        }
        // The holder's delegate must be a ValueFactory, and every invoke calls create again rather
        // than reusing an earlier result.
        12 -> ((payload as DelegateHolder).delegate as ValueFactory).create()
        13 -> with(payload as MetadataException) { "Non retryable IMDS error: statusCode=$statusCode; $message" }
        14 -> payload as StoredValue?
        15 -> "proxy select start: url=${payload as HttpUrl?}"
        16 -> "TLS connect end: handshake=${payload as Handshake?}"
        17 -> {
            val owner = payload as ViewModelStoreOwner
            val store = owner.viewModelStore
            val defaultCreationExtras = if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
            // Because the key is fixed, repeated invokes on the same owner return the instance
            // already stored under it.
            val key = "androidx.lifecycle.internal.SavedStateHandlesVM"
            var viewModel = store.get(key)
            // A missing entry and an entry of another type both fail this check, so a new instance
            // replaces it.
            if (!SavedStateHandlesVM::class.java.isInstance(viewModel)) {
                val extras = MutableCreationExtras(defaultCreationExtras)
                extras[ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY] = key
                viewModel = try {
                    SavedStateHandlesVM()
                } catch (e: AbstractMethodError) {
                    throw UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.")
                }
                // Replaces and clears any previous view model stored under the key
                store.put(key, viewModel)
            }
            viewModel as SavedStateHandlesVM
        }
        18 -> {
            val http2Connection = payload as Http2Connection
            try {
                // Sends a ping that is not an acknowledgement; a write failure fails the whole
                // connection instead of reaching the caller.
                http2Connection.writer.ping(false, 2, 0)
            } catch (e: IOException) {
                http2Connection.failConnection(e)
            }
            Unit
        }
        // The counter is read when the message is built, so it reports whatever the shared IntRef
        // holds at that moment.
        19 -> "retrying request, attempt ${(payload as Ref.IntRef).element}"
        20 -> "resolved endpoint: ${payload as ResolvedEndpoint?}"
        21 -> "Attempting to resolve identity from ${payload as IdentityProvider?}"
        // The exception is returned, not thrown, leaving the caller to decide whether to throw it.
        22 -> IdentityResolutionException("No identity could be resolved from the chain: ${payload as ProviderChain?}", null)
        23 -> "failed to resolve region from ${payload as RegionProvider?}"
        24 -> {
            val resourceFileSystem = payload as ResourceFileSystem
            val classLoader = resourceFileSystem.classLoader
            val systemFileSystem = resourceFileSystem.systemFileSystem
            // Directories on the class path
            val directoryRoots = Collections.list(classLoader.getResources("")).mapNotNull { url ->
                if (url.protocol == "file") {
                    // Only file: URLs are kept as directory roots opened through the system file
                    // system; mapNotNull drops the rest.
                    Pair(systemFileSystem, File(url.toURI()).toString().toPath())
                } else {
                    null
                }
            }
            // Jar files on the class path, found through their manifests
            val jarRoots = Collections.list(classLoader.getResources("META-INF/MANIFEST.MF")).mapNotNull { url ->
                val jarFile = url.toString()
                // Only manifests inside jar:file: URLs are used; the last ! separates the archive
                // location from the entry path.
                val path = if (jarFile.startsWith("jar:file:")) jarFile.lastIndexOf("!") else -1
                if (path != -1) {
                    // Dropping the first four characters removes the jar: prefix. For example,
                    // jar:file:/lib/a.jar!/META-INF/MANIFEST.MF becomes file:/lib/a.jar.
                    val zipPath = File(URI.create(jarFile.substring(4, path))).toString().toPath()
                    val fileHandle = systemFileSystem.openReadOnly(zipPath)
                    val zipFileSystem = try {
                        // The end record parsed below is 22 bytes: a 4-byte signature, four 2-byte
                        // counts, a skipped 4-byte size, a 4-byte offset and a 2-byte comment
                        // length. A smaller file cannot hold it.
                        var scanOffset = fileHandle.size() - 22
                        if (scanOffset < 0L) {
                            throw IOException("not a zip: size=${fileHandle.size()}")
                        }
                        // The comment length is unsigned 16-bit, so the record starts at most
                        // 65535 bytes before the last candidate; the scan stops at this margin or
                        // at offset 0.
                        val stopOffset = maxOf(scanOffset - 65536L, 0L)
                        var eocdSource: BufferedSource
                        // Scan backwards for the end of central directory signature
                        while (true) {
                            eocdSource = fileHandle.source(scanOffset).buffer()
                            val found = try {
                                // Each probe opens a new source at the candidate offset and reads
                                // four little-endian bytes. On a match the source stays open,
                                // positioned just after the signature.
                                eocdSource.readIntLe() == 101010256
                            } catch (e: Throwable) {
                                // Closes the probe before rethrowing so a read error does not
                                // leave it open.
                                eocdSource.close()
                                throw e
                            }
                            if (found) break
                            eocdSource.close()
                            // Moves back one byte at a time. For a 100-byte file without the
                            // signature, offsets 78 down to 0 are tried before the error.
                            scanOffset--
                            if (scanOffset < stopOffset) {
                                throw IOException("not a zip: end of central directory signature not found")
                            }
                        }
                        var commentByteCount = 0
                        var record = try {
                            // Counts are read as shorts and masked with 0xffff so values above
                            // 32767 stay positive.
                            val diskNumber = eocdSource.readShortLe().toInt() and 0xffff
                            val diskWithCentralDir = eocdSource.readShortLe().toInt() and 0xffff
                            val entryCount = (eocdSource.readShortLe().toInt() and 0xffff).toLong()
                            val totalEntryCount = (eocdSource.readShortLe().toInt() and 0xffff).toLong()
                            // Only single-disk archives are accepted: both disk numbers must be 0
                            // and this disk's entry count must equal the total.
                            if (entryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDir != 0) {
                                throw IOException("unsupported zip: spanned")
                            }
                            // Skips the central directory size, which is unneeded because entries
                            // are read by count.
                            eocdSource.skip(4L)
                            // Masking stops offsets of 2 GiB and above from turning negative.
                            val centralDirectoryOffset = eocdSource.readIntLe().toLong() and 0xffffffffL
                            commentByteCount = eocdSource.readShortLe().toInt() and 0xffff
                            val eocdRecord = CentralDirectory(commentByteCount, entryCount, centralDirectoryOffset)
                            // The comment is only consumed; its text is discarded.
                            eocdSource.readUtf8(commentByteCount.toLong())
                            eocdRecord
                        } catch (e: Throwable) {
                            eocdSource.close()
                            throw e
                        }
                        eocdSource.close()
                        // A zip64 locator, if present, precedes the end of central directory record
                        val locatorOffset = scanOffset - 20
                        if (locatorOffset > 0L) {
                            fileHandle.source(locatorOffset).buffer().use { locatorSource ->
                                if (locatorSource.readIntLe() == 117853008) {
                                    val diskWithCentralDir = locatorSource.readIntLe()
                                    val zip64EocdOffset = locatorSource.readLongLe()
                                    // The locator's disk count must be 1 and the record must be on
                                    // disk 0; otherwise the archive is treated as spanned.
                                    if (locatorSource.readIntLe() != 1 || diskWithCentralDir != 0) {
                                        throw IOException("unsupported zip: spanned")
                                    }
                                    fileHandle.source(zip64EocdOffset).buffer().use { zip64Source ->
                                        val signature = zip64Source.readIntLe()
                                        if (signature != 101075792) {
                                            throw IOException("bad zip: expected ${101075792.hex} but was ${signature.hex}")
                                        }
                                        // Skips the record size and two version fields to reach
                                        // the disk numbers.
                                        zip64Source.skip(12L)
                                        val diskNumber = zip64Source.readIntLe()
                                        val diskWithCentralDirStart = zip64Source.readIntLe()
                                        val entryCount = zip64Source.readLongLe()
                                        // The second long is the total entry count, which must
                                        // match this disk's count as in the 32-bit record.
                                        if (entryCount != zip64Source.readLongLe() || diskNumber != 0 || diskWithCentralDirStart != 0) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        // Skips the central directory size to reach its 64-bit
                                        // offset.
                                        zip64Source.skip(8L)
                                        val centralDirectoryOffset = zip64Source.readLongLe()
                                        // The zip64 values replace the 32-bit record but keep the
                                        // comment length read earlier.
                                        record = CentralDirectory(commentByteCount, entryCount, centralDirectoryOffset)
                                    }
                                }
                            }
                        }
                        val entries = ArrayList<ZipEntry>()
                        fileHandle.source(record.centralDirectoryOffset).buffer().use { centralDirectorySource ->
                            val entryCount = record.entryCount
                            // Reads exactly entryCount consecutive entries; with a count of 0 none
                            // are read and the index is empty.
                            for (index in 0L until entryCount) {
                                val entry = centralDirectorySource.readEntry()
                                // Each local header must lie before the central directory; one
                                // entry at or past it rejects the whole archive.
                                if (entry.offset >= record.centralDirectoryOffset) {
                                    throw IOException("bad zip: local file header offset >= central directory offset")
                                }
                                // Entries whose path keepPath rejects are skipped, not indexed.
                                if (ResourceFileSystem.keepPath(entry.canonicalPath)) {
                                    entries.add(entry)
                                }
                            }
                        }
                        ZipFileSystem(zipPath, systemFileSystem, buildIndex(entries))
                    } catch (e: Throwable) {
                        try {
                            // On failure the handle is closed and any close error is attached as
                            // suppressed, so the original exception is the one thrown.
                            fileHandle.close()
                        } catch (closeError: Throwable) {
                            e.addSuppressed(closeError)
                        }
                        throw e
                    }
                    try {
                        // On success a close error is ignored, so the built file system is still
                        // returned.
                        fileHandle.close()
                    } catch (ignored: Throwable) {
                    }
                    // Each jar is paired with ResourceFileSystem.ROOT, while directories are
                    // paired with their own path.
                    Pair(zipFileSystem, ResourceFileSystem.ROOT)
                } else {
                    null
                }
            }
            // Directory roots come before jar roots, each group in the class loader's resource
            // order.
            directoryRoots + jarRoots
        }
        else -> "Asynchronous refresh for ${(payload as RefreshingCache).name} failed."
    }
}
