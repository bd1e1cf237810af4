/*
 * Bundles several unrelated roles behind one class: each instance keeps a single payload in
 * target, and most methods cast that payload to the one type they need, so a method only works on
 * an instance built with a matching payload. The roles include request signing with optional
 * chunked-body signing (a), proxy Basic authentication (c), a location-change monitor that tracks
 * nearness to a theater (f), block and element handlers that advance parsing state held in the
 * extractor payload (parseBlock, readElementValue), and call or cancel callbacks that forward to
 * the payload. kind is read only by the Int constructor and by f.
 */
package app.signing

import C5.J_2
import C5.p0_2
import G2.C_2
import G2.E_2
import G2.F_2
import G2.G_2
import G2.H
import T5.L_2
import android.location.Location
import android.os.Parcel
import android.widget.EditText
import android.widget.TextView
import c0.P_2
import com.rentetix.hellomovie.moviemanager.MovieManager
import com.google.android.gms.location.LocationResult
import java.io.EOFException
import java.io.IOException
import java.net.InetAddress
import java.util.Arrays
import java.util.LinkedHashSet
import java.util.Locale
import java.util.Objects
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import location.TheaterLocationCallback
import tracking.LocationFix
import tracking.LocationTracker

/**
 * Holds a single payload in [target]; [kind] selects which of the merged roles
 * the instance plays.
 */
class TaggedDispatcher(
  @JvmField val kind: Int,
  @JvmField var target: Any?,
) : T5.f_2, W2.i, T5.q_2, T5.b_2, I.a_2, R3.h, d3.c_2, d3.s_2 {

  companion object {
    const val NONE = 0
  }

  /**
   * The second argument is dropped, and kind is fixed at 1 with the payload as target.
   */
  constructor(payload: k0.n_2, ignored: R3.g_2) : this(1, payload)

  /**
   * Picks the initial payload from kind: 7 leaves target null, 16 creates an empty
   * insertion-ordered set, 29 uses the shared E3.o_2.b, and any other value creates an empty
   * concurrent map.
   */
  constructor(kind: Int) : this(kind, null) {
    when (kind) {
      7 -> return
      16 -> target = LinkedHashSet<Any?>()
      29 -> target = E3.o_2.b
      else -> target = ConcurrentHashMap<Any?, Any?>(16)
    }
  }

  // Bits of defaultsMask mark the arguments that take their default value.
  constructor(
    keepAliveDuration: Long,
    taskRunner: X5.d_2?,
    readTimeoutMillis: Int,
    writeTimeoutMillis: Int,
    socketConnectTimeoutMillis: Int,
    socketReadTimeoutMillis: Int,
    retryOnConnectionFailure: Boolean,
    fastFallback: Boolean,
    routeDatabase: TaggedDispatcher?,
    defaultsMask: Int,
  ) : this(4, null) {
    // Each default bit overrides only its own argument. For example, mask 0x6 gives a keep-alive
    // of 5 minutes, mask 0x2 alone gives 5 milliseconds, and a clear mask keeps keepAliveDuration
    // in milliseconds.
    val connectionListener = T5.k_2.f
    var timeUnit = TimeUnit.MILLISECONDS
    val keepAlive = if ((defaultsMask and 2) != 0) 5L else keepAliveDuration
    if ((defaultsMask and 4) != 0) {
      timeUnit = TimeUnit.MINUTES
    }
    val runner = if ((defaultsMask and 8) != 0) X5.d_2.l else taskRunner
    val readTimeout = if ((defaultsMask and 0x20) != 0) 10000 else readTimeoutMillis
    val writeTimeout = if ((defaultsMask and 0x40) != 0) 10000 else writeTimeoutMillis
    val socketConnectTimeout = if ((defaultsMask and 0x80) != 0) 10000 else socketConnectTimeoutMillis
    val socketReadTimeout = if ((defaultsMask and 0x100) != 0) 10000 else socketReadTimeoutMillis
    // There is no ping argument: bit 0x200 selects 10000, and otherwise the value is 0.
    val pingInterval = if ((defaultsMask and 0x200) == 0) 0 else 10000
    val retry = if ((defaultsMask and 0x400) != 0) true else retryOnConnectionFailure
    val fallback = if ((defaultsMask and 0x800) == 0) fastFallback else true
    // The default route store is TaggedDispatcher(16), whose target is an empty LinkedHashSet.
    val routes = if ((defaultsMask and 0x1000) != 0) TaggedDispatcher(16) else routeDatabase
    // The same runner is passed to both the pool and the options object, and the pool is given a
    // fixed 5 as its second argument.
    target = Y5.s_2(
      runner, 5, keepAlive, timeUnit, connectionListener,
      T5.l_2(runner, readTimeout, writeTimeout, socketConnectTimeout, socketReadTimeout, pingInterval, retry, fallback, routes),
    )
  }

  constructor(view: TextView) : this(18, Z.g_2(view))

  constructor(text: EditText) : this(17, A.n_2(text))

  constructor(selector: Y2.r_2) : this(20, selector)

  constructor(hr: k3.g_2) : this(19, hr)

  /**
   * Only uuid is kept as the payload, under kind 12.
   */
  constructor(uuid: UUID, version: Int, data: ByteArray?) : this(12, uuid)

  /**
   * With zero core threads and a SynchronousQueue, every task is handed straight to a thread. A
   * new thread is started whenever none is idle, and idle threads end after 60 seconds.
   */
  constructor(threadFactory: V5.g_2) : this(
    14,
    ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory),
  )

  /**
   * Signs request.a in place using the W2.g_2 config in target. Per-call attributes override
   * config values, the signer runs on a copy produced by httpRequest.b(), query entries from the
   * signed URL are merged back, and for chunked hash specifications the body is replaced with a
   * chunk-signing wrapper seeded by the returned signature.
   */
  override suspend fun a(request: W2.k_2) {
    if (request.b !is F2.f_2) {
      throw IllegalArgumentException(
        "invalid Identity type " + request.b::class + "; expected " + F2.f_2::class
      )
    }
    val attributes = request.c
    val httpRequest = request.a
    val body = httpRequest.d
    var hashSpecification = attributes.c(G2.g_2.g) as H?
    var signatureType = attributes.c(G2.g_2.h) as G2.e?
    var region = Y2.b_2.u(attributes, G2.g_2.a) as String
    val regionSet = attributes.c(G2.g_2.b) as Set<*>?
    val asymmetricRegionSet = attributes.c(G2.g_2.c) as Set<*>?
    val useDoubleUriEncode = attributes.c(G2.g_2.j) as Boolean?
    val normalizeUriPath = attributes.c(G2.g_2.k) as Boolean?
    var service = attributes.c(G2.g_2.d) as String?
    val omitSessionToken = attributes.c(G2.g_2.m) as Boolean?
    val enableAwsChunked = (attributes.c(G2.g_2.l) as Boolean?) ?: false
    val config = target as W2.g_2
    val builder = G2.i()
    // The attribute service wins, and the config service is only a fallback; a null in both throws
    // from checkNotNull.
    if (service == null) {
      service = checkNotNull(config.d as String?)
    }
    builder.b = service
    builder.l = request.b as F2.f_2
    val algorithm = config.f as G2.f_2
    builder.e_2 = algorithm
    val asymmetric = G2.f_2.SIGV4_ASYMMETRIC
    // Both branches apply only when the config algorithm is the asymmetric one, because
    // builder.e_2 was just set to it, and the asymmetric region set is preferred. For example, an
    // asymmetric set of {x, y} makes the region "x,y"; otherwise the plain region attribute stays.
    if (algorithm == asymmetric && asymmetricRegionSet != null && !asymmetricRegionSet.isEmpty()) {
      region = asymmetricRegionSet.joinToString(",")
    } else if (builder.e_2 == asymmetric && regionSet != null && !regionSet.isEmpty()) {
      region = regionSet.joinToString(",")
    }
    builder.a = region
    var signingDate = attributes.c(G2.g_2.e) as D3.c_2?
    if (signingDate == null) {
      // Without an explicit date, the signing time is the current time shifted by the clock-skew
      // attribute's f, and by 0 when no skew is recorded.
      val now = E4.e.E()
      val clockSkew = attributes.c(d3.m_2.g) as A5.a_2?
      signingDate = now.c(clockSkew?.f ?: 0L)
    }
    builder.c = signingDate
    builder.f = config.e_2 as G2.d_2
    builder.i = omitSessionToken ?: false
    builder.h_2 = normalizeUriPath ?: config.b
    builder.g = useDoubleUriEncode ?: config.a
    builder.d = config.h as W2.f_2
    if (signatureType == null) {
      signatureType = config.g as G2.e
    }
    builder.k = signatureType
    val businessMetrics = attributes.c(M2.l_2.d) as M2.d_2?
    builder.m = businessMetrics != null && businessMetrics.a(M2.c_2.e)
    if (hashSpecification == null) {
      // Only used when no hash specification attribute was given. A V2.j_2 body gets C_2.b, a body
      // whose length is unknown gets G2.B_2.a, and the size rule below covers the rest.
      hashSpecification = if (body is V2.j_2) {
        C_2.b
      } else if ((body is V2.k_2 || body is V2.q_2) && body.a() != null) {
        // Small replayable bodies are hashed whole; larger ones are chunked when allowed.
        if (!body.c() && body.a()!! <= 1048576L) {
          G2.B_2.a
        } else if (enableAwsChunked) {
          // A request that already names an x-amz-trailer header gets the F_2 variant, and one
          // without it gets E_2.
          if (httpRequest.c.e("x-amz-trailer")) F_2.b else E_2.b
        } else {
          G2.B_2.a
        }
      } else {
        G2.B_2.a
      }
    }
    builder.j = hashSpecification
    val signingConfig = G2.i(builder)
    val specification = signingConfig.j
    // The decoded length must be read before Content-Length is removed. If neither the header nor
    // the body length is known, signing stops with D2.a_2 before any signer runs.
    if (specification is E_2 || specification is F_2 || specification is G_2) {
      val headers = httpRequest.c
      headers.b("Content-Encoding", "aws-chunked")
      headers.t("Transfer-Encoding", "chunked")
      val contentLength = headers.h("Content-Length") as String?
        ?: httpRequest.d.a()?.toString()
        ?: throw D2.a_2("Expected \"Content-Length\" header or `body.contentLength` to be set for aws-chunked")
      headers.t("X-Amz-Decoded-Content-Length", contentLength)
      (headers.a as MutableMap<String, Any?>).remove("Content-Length")
    }
    val signer = checkNotNull(config.c as G2.q_2?)
    // result.a is the signed request and result.b the signature, which is passed to any listener
    // and later seeds the chunk signer.
    val result = signer.P(httpRequest.b(), signingConfig) as G2.j_2

    val signedRequest = result.a as e3.a_2
    val signatureListener = attributes.c(G2.g_2.i) as C5.k_2?
    if (signatureListener != null) {
      (signatureListener as C5.l_2).E(result.b)
    }
    signedRequest.c().b(D3.l_2(4, httpRequest))
    // Copies query entries from the signed URL into the original request, only for keys it lacks,
    // so values already present are never replaced.
    for (entry in (signedRequest.url.e.f as Map<*, *>).entries) {
      val key = entry.key as C3.b_2
      val value = entry.value as List<*>
      if (!httpRequest.b.e.containsKey(key)) {
        httpRequest.b.e.b(key, value)
      }
    }
    val finalSpecification = signingConfig.j
    // Re-checks the final specification after signing and wraps the body so that each chunk is
    // signed starting from result.b.
    if (finalSpecification is E_2 || finalSpecification is F_2 || finalSpecification is G_2) {
      val chunkSigner = checkNotNull((target as W2.g_2).c as G2.q_2?)
      val previousSignature = result.b
      val trailingHeaders = V2.d_2(httpRequest.e.a as Map<*, *>)
      val contentLength: Long? = -1L
      val currentBody = httpRequest.d
      val chunkedBody: V2.l_2
      if (currentBody is V2.q_2) {
        // Turns the body content into a readable channel. V2.j_2 yields null, which checkNotNull
        // then rejects; a byte array fills a new channel of its own size and closes it; a V2.q_2
        // reuses its channel; a V2.k_2 is pumped by a background job.
        val channel: h3.w_2? = when (val content = currentBody as V2.l_2) {
          is V2.j_2 -> null
          is X2.a_2 -> {
            val bytes = content.a
            val length = bytes.size
            val byteChannel = h3.q_2(length)
            // A byte array larger than the channel's capacity is rejected before anything is
            // written.
            if (length > byteChannel.q.c) {
              throw IllegalArgumentException("Initial contents overflow maximum channel capacity")
            }
            byteChannel.p.write(bytes, 0, length)
            byteChannel.a(length)
            byteChannel.l(null)
            byteChannel
          }
          is V2.q_2 -> content.b
          is V2.k_2 -> {
            val source = content.d()
            val readChannel = i3.e()
            // Copies the source into the channel on a background coroutine.
            val context = J_2.b.plus(C5.x_2("sdk-source-reader"))
            val reader = h3.G_2(readChannel, source, null)
            val start = C5.z_2.DEFAULT
            val combined = C5.B_2.h(i5.j_2.f, context, true)
            val defaultDispatcher = J_2.a
            val jobContext =
              if (combined !== defaultDispatcher && combined.get(i5.e.f) == null) combined.plus(defaultDispatcher)
              else combined
            // The job starts at once; if the channel's writer is already closed, the job is
            // cancelled with a CancellationException whose cause is the close reason. Otherwise
            // the job is attached to the channel.
            val job = p0_2(jobContext, true)
            job.P(start, job, reader)
            val writer = readChannel.f
            if (writer.v()) {
              val cause = writer.m()
              val cancellation: Throwable = CancellationException("channel was already closed")
              cancellation.initCause(cause)
              job.g(cancellation)
            } else {
              readChannel.p = job
            }
            readChannel
          }
          else -> throw C5.q_2(0)
        }
        val chunkedContent = A.n_2(checkNotNull(channel), chunkSigner, signingConfig, previousSignature, trailingHeaders)
        chunkedBody = V2.q_2(contentLength, chunkedContent)
      } else {
        // Any non-channel body that is not a V2.k_2 source cannot be chunk-signed and fails here.
        if (currentBody !is V2.k_2) {
          throw D2.a_2("HttpBody type is not supported")
        }
        val source = currentBody.d()
        chunkedBody = e6.l_2.z(G2.c_2(source, chunkSigner, signingConfig, previousSignature, trailingHeaders), contentLength)
      }
      // The wrapped body replaces the original one, so later stages send the chunk-signed stream.
      httpRequest.d = chunkedBody
    }
  }

  /**
   * Resolves hostname by running a3.k_2 for this instance through C5.B_2.r and returns the result
   * as a list of addresses.
   */
  override fun b(hostname: String): List<InetAddress> =
    C5.B_2.r(i5.j_2.f, a3.k_2(this, hostname, null)) as List<InetAddress>

  /**
   * Answers a 401 or 407 with a retry request carrying Basic proxy credentials. It returns null
   * when the request already has Proxy-Authorization, when the target selector gives no
   * credentials, or when no challenge uses a matching scheme, so the same credentials are never
   * resent.
   */
  override fun c(route: L_2?, response: T5.H): G3.a_2? {
    val request = response.f
    if ((request.s as T5.w_2).l("Proxy-Authorization") == null) {
      val address = request.q as T5.y_2
      val encodings = ArrayList<Any?>()
      val encoding = C3.g_2.l
      u2.b_2.e(encodings, l3.v_2.v, encoding::encodableFromDecoded)
      u2.b_2.e(encodings, l3.w_2.v, encoding::encodableFromEncoded)
      val userInfo = l3.g_2()
      val empty = C3.b_2.f
      // Builds a URL from the proxied address so that the Y2.r_2 selector in target can pick
      // credentials for it; only a Y2.o_2 selection carries any.
      val proxyUrl = l3.p_2(
        k3.l_2(address.a, address.e),
        p6.g_2.t(address.d),
        address.e,
        l3.y_2(e5.j_2.b0(encodings), false),
        userInfo.c(),
        l3.z_2(empty, empty),
        null,
      )
      val selection = (target as Y2.r_2).n(proxyUrl)
      val credentials: l3.z_2? = if (selection is Y2.o_2) selection.a.f else null
      if (credentials != null) {
        val headers = response.t
        // Any other status yields no challenges and therefore a null result.
        val headerName = when (response.r) {
          401 -> "WWW-Authenticate"
          407 -> "Proxy-Authenticate"
          else -> null
        }
        val challenges: List<T5.h>
        if (headerName == null) {
          challenges = emptyList()
        } else {
          val parsed = ArrayList<T5.h>()
          val size = headers.size()
          for (i in 0 until size) {
            if (headerName.equals(headers.m(i), ignoreCase = true)) {
              val buffer = j6.j_2()
              buffer.S(headers.o(i))
              // A malformed challenge header is logged at level 5 and skipped; challenges already
              // parsed from earlier headers stay in the list.
              try {
                Z5.e.b(buffer, parsed)
              } catch (e: EOFException) {
                e6.n_2.i(5, "Unable to parse challenge", e)
              }
            }
          }
          challenges = parsed
        }
        for (challenge in challenges) {
          val scheme = challenge.a.lowercase(Locale.ROOT)
          // Scheme names match in any case: okhttp-preemptive and Basic alike.
          if (scheme != "okhttp-preemptive" && scheme != "basic") {
            continue
          }
          val newRequest = request.s()
          val username = credentials.a.a
          val password = credentials.b.a
          val charset = z5.a_2.d
          // The credential is "username:password" encoded with the charset from z5.a_2.d and then
          // passed through j6.m_2. Only the first matching challenge is used.
          val bytes = "$username:$password".toByteArray(charset)
          newRequest.h("Proxy-Authorization", "Basic " + j6.m_2(bytes).a())
          return G3.a_2(newRequest)
        }
      }
    }
    return null
  }

  /**
   * Maps each signer in the target array through b_2.a with Q2.g_2.f, keeping the same order and
   * count; an empty array gives an empty list.
   */
  override fun d(context: d3.z_2, attributes: d3.a_2): Any {
    val signers = target as Array<W2.e>
    val list = ArrayList<Any?>(signers.size)
    for (signer in signers) {
      list.add(android.support.v4.media.session.b_2.a(signer.b(), Q2.g_2.f))
    }
    return list
  }

  /**
   * Sends the request in target over the client's binder and then completes taskSource with null.
   * The marker int 0 means no request follows and 1 means its parcel form follows. Flag 1 makes
   * this a one-way transact with no reply parcel.
   */
  fun sendParcel(client: Any?, taskSource: Any?) {
    val completion = taskSource as h4.c_2
    val service = (client as U3.d_2).q() as U3.a_2
    val request = target as S3.j_2?
    val parcel = Parcel.obtain()
    parcel.writeInterfaceToken(service.d)
    if (request == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      request.writeToParcel(parcel, 0)
    }
    // The parcel is recycled even if transact throws, and in that case the completion is never
    // signaled.
    try {
      service.c.transact(1, parcel, null, 1)
    } finally {
      parcel.recycle()
    }
    completion.a.c(null)
  }

  override fun f(listener: Any?) {
    when (kind) {
      // Takes the last location in the result and treats an empty result as null.
      25 -> {
        val callback = listener as TheaterLocationCallback
        val result = target as LocationResult
        val locations = result.f
        val size = locations.size
        var distance: Double? = null
        val location: Location? = if (size == 0) null else locations[size - 1] as Location
        val previous = callback.monitor.lastLocation as Location?
        if (previous != null) {
          if (location != null) {
            distance = MovieManager.distance(location.latitude, location.longitude, previous.latitude, previous.longitude)
          }
          // Ignore fixes within 50 of the last accepted one.
          if (distance == null || !(distance > 50.0)) {
            return
          }
        }
        callback.monitor.lastLocation = location
        if (location != null) {
          val latitude = location.latitude
          val longitude = location.longitude
          val time = location.time
          // Published under LocationTracker.LOCK so that readers never see a half-built fix; the
          // fix records both the location time and the wall-clock receipt time.
          synchronized(LocationTracker.LOCK) {
            LocationTracker.lastFix = LocationFix(latitude, longitude, time, System.currentTimeMillis())
          }
        }
        val monitor = callback.monitor
        val current = monitor.lastLocation as Location?
        if (current != null) {
          // onChange fires only when the near-theater state flips. For example, if the state is
          // false and the search within 1.0 finds two theaters, the state becomes true with one
          // call; a later near fix makes no call.
          val nearTheater = MovieManager.searchTheaterByGps(current.latitude, current.longitude, 1.0).size > 0
          if (nearTheater && !monitor.nearTheater) {
            monitor.nearTheater = true
            (monitor.onChange as () -> Any?).invoke()
          } else if (!nearTheater && monitor.nearTheater) {
            monitor.nearTheater = false
            (monitor.onChange as () -> Any?).invoke()
          }
        }
      }
      else -> {
        listener as TheaterLocationCallback
        // The flag is cleared and the pending value read in one locked step, while the callback
        // with 2441 runs after the lock is released.
        val holder = (target as c4.g_2).c
        val pending = synchronized(holder) {
          holder.a = false
          (holder.b as R3.i).c as R3.g_2?
        }
        if (pending != null) {
          (holder.c as c4.a_2).b(pending, 2441)
        }
      }
    }
  }

  @Throws(h0.E_2::class)
  fun parseBlock(id: Int, contentSize: Int, input: C0.p_2) {
    val extractor = target as U0.d_2
    val varintReader = extractor.b
    val tracks = extractor.c
    val seekScratch = extractor.k
    val blockScratch = extractor.i
    if (id == 161 || id == 163) {
      if (extractor.I == 0) {
        // Reads the track number as a varint of at most 8 bytes, and P keeps its byte length so
        // that the payload size can be derived as contentSize minus P.
        extractor.O = varintReader.b(input, false, true, 8).toInt()
        extractor.P = varintReader.c
        extractor.K = -9223372036854775807L
        extractor.I = 1
        blockScratch.C(0)
      }
      val track = tracks.get(extractor.O) as U0.c_2?
      if (track == null) {
        // A block for an unknown track is skipped whole, and the state is reset for the next
        // block.
        input.h(contentSize - extractor.P)
        extractor.I = 0
        return
      }
      Objects.requireNonNull(track.Y)
      if (extractor.I == 1) {
        // Makes sure the 2-byte timecode and the flags byte are in blockScratch. The lacing type
        // comes from flags bits 1 and 2; for example, flags 0x06 gives 3.
        extractor.j(input, 3)
        val lacing = (blockScratch.a[2].toInt() and 6) shr 1
        if (lacing == 0) {
          extractor.M = 1
          var sizes = extractor.N
          if (sizes == null) {
            sizes = IntArray(1)
          } else if (sizes.size < 1) {
            sizes = IntArray(Math.max(sizes.size * 2, 1))
          }
          extractor.N = sizes
          // With no lacing, the single frame is the payload after the track number and 3 header
          // bytes.
          sizes[0] = contentSize - extractor.P - 3
        } else {
          extractor.j(input, 4)
          // Byte 3 stores the frame count minus one; for example, 0x03 means 4 frames.
          val frameCount = (blockScratch.a[3].toInt() and 0xff) + 1
          extractor.M = frameCount
          var sizes = extractor.N
          if (sizes == null) {
            sizes = IntArray(frameCount)
          } else if (sizes.size < frameCount) {
            sizes = IntArray(Math.max(sizes.size * 2, frameCount))
          }
          extractor.N = sizes
          if (lacing != 2) {
            if (lacing == 1) {
              // Xiph lacing: each size is a run of 255s ended by a smaller byte.
              var frame = 0
              var total = 0
              var offset = 4
              var last: Int
              while (true) {
                last = extractor.M - 1
                if (frame >= last) {
                  break
                }
                // For example, the bytes 255 and 10 give a frame size of 265. The last frame is
                // not stored in the header and takes the bytes that remain.
                extractor.N[frame] = 0
                while (true) {
                  val next = offset + 1
                  extractor.j(input, next)
                  val byteValue = blockScratch.a[offset].toInt() and 0xff
                  extractor.N[frame] += byteValue
                  val accumulated = extractor.N[frame]
                  if (byteValue != 255) {
                    total += accumulated
                    frame++
                    offset = next
                    break
                  }
                  offset = next
                }
              }
              extractor.N[last] = contentSize - extractor.P - offset - total
            } else {
              if (lacing != 3) {
                throw h0.E_2.a(null, "Unexpected lacing value: $lacing")
              }
              // EBML lacing: the first size is a varint, the rest are signed differences.
              var frame = 0
              var total = 0
              var offset = 4
              var last: Int
              while (true) {
                last = extractor.M - 1
                if (frame >= last) {
                  break
                }
                extractor.N[frame] = 0
                var position = offset + 1
                extractor.j(input, position)
                if (blockScratch.a[offset].toInt() == 0) {
                  throw h0.E_2.a(null, "No valid varint length mask found")
                }
                var lengthIndex = 0
                var end: Int
                var readValue: Long
                while (true) {
                  if (lengthIndex >= 8) {
                    readValue = 0L
                    end = position
                    break
                  }
                  val mask = 1 shl (7 - lengthIndex)
                  if ((blockScratch.a[offset].toInt() and mask) == 0) {
                    lengthIndex++
                    continue
                  }
                  end = position + lengthIndex
                  extractor.j(input, end)
                  // The marker bit is masked off and the following bytes are appended big-endian.
                  // For later frames a bias of 2^(7n+6)-1 is subtracted so the difference can be
                  // negative; for example, the single byte 0x81 gives 1 - 63 = -62.
                  readValue = (blockScratch.a[offset].toInt() and 0xff and mask.inv()).toLong()
                  while (position < end) {
                    readValue = (readValue shl 8) or (blockScratch.a[position].toInt() and 0xff).toLong()
                    position++
                  }
                  if (frame > 0) {
                    readValue -= (1L shl (lengthIndex * 7 + 6)) - 1L
                  }
                  break
                }
                if (readValue < -2147483648L || readValue > 2147483647L) {
                  throw h0.E_2.a(null, "EBML lacing sample size out of range.")
                }
                var frameSize = readValue.toInt()
                val frameSizes = extractor.N
                if (frame != 0) {
                  // Differences add to the previous frame's size: a first size of 100 followed by
                  // -62 gives 38.
                  frameSize += frameSizes[frame - 1]
                }
                frameSizes[frame] = frameSize
                total += frameSize
                frame++
                offset = end
              }
              extractor.N[last] = contentSize - extractor.P - offset - total
            }
          } else {
            // Fixed-size lacing: all frames share the payload equally.
            val payloadSize = contentSize - extractor.P - 4
            val count = extractor.M
            // For example, a 1000-byte payload with 4 frames gives 250 each; the 4 subtracted
            // covers the 3 header bytes and the count byte.
            Arrays.fill(sizes, 0, count, payloadSize / count)
          }
        }
        val header = blockScratch.a
        // The high byte is sign-extended, so the timecode is signed 16-bit; 0xFF 0xFE gives -2. It
        // is scaled by m and added to the cluster time D set by readElementValue.
        val timecode = (header[0].toInt() shl 8) or (header[1].toInt() and 0xff)
        val clusterTimecode = extractor.D
        extractor.J = extractor.m(timecode.toLong()) + clusterTimecode
        // Q is 1 when track.d is 2, or when this element is 163 and flags bit 0x80 is set.
        extractor.Q = if (track.d == 2 || (id == 163 && (blockScratch.a[2].toInt() and 0x80) == 128)) 1 else 0
        extractor.I = 2
        extractor.L = 0
      }
      if (id == 163) {
        while (true) {
          val index = extractor.L
          if (index >= extractor.M) {
            break
          }
          val sampleSize = extractor.n(input, track, extractor.N[index], false)
          val blockTime = extractor.J
          // Each laced frame is offset from the block time by its index times track.e / 1000.
          extractor.h(track, extractor.L * track.e / 1000 + blockTime, extractor.Q, sampleSize, 0)
          extractor.L++
        }
        // Only element 163 emits samples and resets to state 0. Element 161 stores each sample
        // size returned by n and stays in state 2, so a later 165 element can attach data.
        extractor.I = 0
        return
      }
      while (true) {
        val index = extractor.L
        if (index >= extractor.M) {
          return
        }
        val sizes = extractor.N
        sizes[index] = extractor.n(input, track, sizes[index], true)
        extractor.L++
      }
    }
    if (id != 165) {
      when (id) {
        16877 -> {
          extractor.f(id)
          val track = extractor.w
          val codecTag = track.g
          // Data for element 16877 is kept only for the two accepted codec tags, and for any other
          // tag it is skipped unread.
          if (codecTag != 1685485123 && codecTag != 1685480259) {
            input.h(contentSize)
            return
          }
          val data = ByteArray(contentSize)
          track.O = data
          input.readFully(data, 0, contentSize)
        }
        16981 -> {
          extractor.f(id)
          val data = ByteArray(contentSize)
          extractor.w.i = data
          input.readFully(data, 0, contentSize)
        }
        18402 -> {
          val keyId = ByteArray(contentSize)
          input.readFully(keyId, 0, contentSize)
          extractor.f(id)
          extractor.w.j = C0.H(keyId, 1, 0, 0)
        }
        21419 -> {
          Arrays.fill(seekScratch.a, 0.toByte())
          // Right-aligns up to 4 bytes in a zeroed buffer and reads them back as one big-endian
          // value; for example, 0x01 0x02 gives 258.
          input.readFully(seekScratch.a, 4 - contentSize, contentSize)
          seekScratch.F(0)
          extractor.y = seekScratch.v().toInt()
        }
        25506 -> {
          extractor.f(id)
          val data = ByteArray(contentSize)
          extractor.w.k = data
          input.readFully(data, 0, contentSize)
        }
        30322 -> {
          extractor.f(id)
          val data = ByteArray(contentSize)
          extractor.w.w = data
          input.readFully(data, 0, contentSize)
        }
        else -> throw h0.E_2.a(null, "Unexpected id: $id")
      }
      return
    }
    // Data for element 165 is used only while a block is in state 2. It is kept only for
    // additional ID 4 on a "V_VP9" track, and otherwise skipped.
    if (extractor.I == 2) {
      val track = tracks.get(extractor.O) as U0.c_2
      val additionalId = extractor.R
      val supplemental = extractor.p
      if (additionalId == 4 && "V_VP9" == track.b) {
        supplemental.C(contentSize)
        input.readFully(supplemental.a, 0, contentSize)
        return
      }
      input.h(contentSize)
    }
  }

  @Synchronized
  fun currentSession(): A0.d_2 = (target as A0.d_2).o()

  fun countPendingTasks(): Int {
    // Counts the pool's connections whose t collection is empty, checking each one under that
    // connection's own lock.
    val connections = (target as Y5.s_2).g
    var count = 0
    if (connections != null && connections.isEmpty()) {
      return 0
    }
    for (connection in connections as ConcurrentLinkedQueue<Y5.r_2>) {
      val idle = synchronized(connection) { connection.t.isEmpty() }
      // Throws if the count wraps around to negative.
      if (idle && ++count < 0) {
        throw ArithmeticException("Count overflow has happened.")
      }
    }
    return count
  }

  fun registerInterceptor(operation: d3.C_2) {
    // Registers a new d3.h wrapping this instance, with kind 2, in the After phase of the
    // operation's interceptors.
    val interceptors = operation.a.b as d3.h
    interceptors.c(d3.h(2, this), j3.e.After)
  }

  @Throws(h0.E_2::class)
  fun readElementValue(id: Int, value: Long) {
    val extractor = target as U0.d_2
    when (id) {
      20529 -> if (value != 0L) throw h0.E_2.a(null, "ContentEncodingOrder $value not supported")
      20530 -> if (value != 1L) throw h0.E_2.a(null, "ContentEncodingScope $value not supported")
      131 -> {
        extractor.f(id)
        extractor.w.d = value.toInt()
      }
      136 -> {
        extractor.f(id)
        extractor.w.W = value == 1L
      }
      // Times for 155, 179 and 231 pass through m, the same scaling used for block timecodes in
      // parseBlock.
      155 -> extractor.K = extractor.m(value)
      159 -> {
        extractor.f(id)
        extractor.w.P = value.toInt()
      }
      176 -> {
        extractor.f(id)
        extractor.w.m = value.toInt()
      }
      179 -> {
        extractor.b(id)
        extractor.E.d(extractor.m(value))
      }
      186 -> {
        extractor.f(id)
        extractor.w.n = value.toInt()
      }
      215 -> {
        extractor.f(id)
        extractor.w.c = value.toInt()
      }
      231 -> extractor.D = extractor.m(value)
      238 -> extractor.R = value.toInt()
      241 -> {
        // Only the first 241 value is recorded, because G blocks any later ones.
        if (!extractor.G) {
          extractor.b(id)
          extractor.F.d(value)
          extractor.G = true
        }
      }
      251 -> extractor.S = true
      16871 -> {
        extractor.f(id)
        extractor.w.g = value.toInt()
      }
      16980 -> if (value != 3L) throw h0.E_2.a(null, "ContentCompAlgo $value not supported")
      17029 -> if (value < 1L || value > 2L) throw h0.E_2.a(null, "DocTypeReadVersion $value not supported")
      17143 -> if (value != 1L) throw h0.E_2.a(null, "EBMLReadVersion $value not supported")
      18401 -> if (value != 5L) throw h0.E_2.a(null, "ContentEncAlgo $value not supported")
      18408 -> if (value != 1L) throw h0.E_2.a(null, "AESSettingsCipherMode $value not supported")
      // Stored relative to s, so z is s plus the element value.
      21420 -> extractor.z = value + extractor.s
      21432 -> {
        val stereoMode = value.toInt()
        extractor.f(id)
        // Maps the values 0, 1, 3 and 15 to 0, 2, 1 and 3, and any other value leaves x unchanged.
        when (stereoMode) {
          0 -> extractor.w.x = 0
          1 -> extractor.w.x = 2
          3 -> extractor.w.x = 1
          15 -> extractor.w.x = 3
        }
      }
      21680 -> {
        extractor.f(id)
        extractor.w.p = value.toInt()
      }
      21682 -> {
        extractor.f(id)
        extractor.w.r = value.toInt()
      }
      21690 -> {
        extractor.f(id)
        extractor.w.q = value.toInt()
      }
      21930 -> {
        extractor.f(id)
        extractor.w.V = value == 1L
      }
      21938 -> {
        extractor.f(id)
        val track = extractor.w
        track.y = true
        track.o = value.toInt()
      }
      21998 -> {
        extractor.f(id)
        extractor.w.f = value.toInt()
      }
      22186 -> {
        extractor.f(id)
        extractor.w.S = value
      }
      22203 -> {
        extractor.f(id)
        extractor.w.T = value
      }
      25188 -> {
        extractor.f(id)
        extractor.w.Q = value.toInt()
      }
      30114 -> extractor.T = value
      30321 -> {
        extractor.f(id)
        when (value.toInt()) {
          0 -> extractor.w.s = 0
          1 -> extractor.w.s = 1
          2 -> extractor.w.s = 2
          3 -> extractor.w.s = 3
        }
      }
      2352003 -> {
        extractor.f(id)
        extractor.w.e = value.toInt()
      }
      2807729 -> extractor.t = value
      21945 -> {
        extractor.f(id)
        when (value.toInt()) {
          // The values 1 and 2 swap to 2 and 1, and any other value is ignored.
          1 -> extractor.w.B = 2
          2 -> extractor.w.B = 1
        }
      }
      21946 -> {
        extractor.f(id)
        val colorTransfer = h0.f_2.g(value.toInt())
        // A -1 from the helper means no mapping exists, so the previous value is kept.
        if (colorTransfer != -1) {
          extractor.w.A = colorTransfer
        }
      }
      21947 -> {
        extractor.f(id)
        // y is set even when the color-space value has no mapping.
        extractor.w.y = true
        val colorSpace = h0.f_2.f(value.toInt())
        if (colorSpace != -1) {
          extractor.w.z = colorSpace
        }
      }
      21948 -> {
        extractor.f(id)
        extractor.w.C = value.toInt()
      }
      21949 -> {
        extractor.f(id)
        extractor.w.D = value.toInt()
      }
    }
  }

  fun release() {
    (target as c0.s_2).r.K()
  }

  /**
   * Adds a trace header only when the request lacks one and both environment values are present,
   * encoding the trace id with f2.b_2.a; the same request object is returned either way.
   */
  override fun m(context: Any?, d: j3.d_2): Any? {
    val request = context as d3.z_2
    val environment = target as E3.n_2
    if (!(request.b as e3.b_2).c.e("X-Amzn-Trace-Id")) {
      val env = environment as E3.x_2
      val traceId = env.a("_X_AMZN_TRACE_ID")
      if (env.a("AWS_LAMBDA_FUNCTION_NAME") != null && traceId != null) {
        (request.b as e3.b_2).c.t("X-Amzn-Trace-Id", f2.b_2.a.encode(traceId))
      }
    }
    return request
  }

  override fun onCancel() {
    (target as P_2).a()
  }

  /**
   * Resumes the waiting continuation with the IO failure.
   */
  override fun onFailure(call: T5.e, e: IOException) {
    (target as C5.f_2<Any?>).resumeWith(Result.failure(e))
  }

  /**
   * Passes the response to the continuation together with C2.e(7, response).
   */
  override fun onResponse(call: T5.e, response: T5.H) {
    (target as C5.f_2<Any?>).c(response, C2.e(7, response))
  }
}
