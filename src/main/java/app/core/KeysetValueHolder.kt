package app.core

import app.codec.EndpointParams
import app.guide.MicTestRunnable
import app.guide.ViewEnabler
import app.task.InputStreamSource
import app.task.TaskRunner

import X4.P_2
import X4.X_2
import X4.Y_2
import X4.Z_2
import X4.b0_2
import X4.d0_2
import X4.f0_2
import X4.g0_2
import X4.r0_2

import android.content.ClipData
import android.content.ClipDescription
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.ContentInfo
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.rentetix.hellomovie.MainActivity
import com.rentetix.hellomovie.TestEarphoneActivity
import com.rentetix.hellomovie.TestMicActivity

import com.google.crypto.tink.shaded.protobuf.F_2
import com.google.crypto.tink.shaded.protobuf.j_2
import com.google.crypto.tink.shaded.protobuf.m_2
import com.google.crypto.tink.shaded.protobuf.r_2

import java.io.CharConversionException
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.SecureRandom
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

class KeysetValueHolder(
    val kind: Int,
    var target: Any?
) :ClipInfoSource, d3.EventSink, F5.a_2, M.c_2, M.e, M2.f_2  {
    constructor(kind: Int):this(kind, null){
        when(kind){
            23->{
                // On API 26 and above N.l_2 is used. Older versions get N.k_2.
                target = if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) N.l_2(this)
                else N.k_2(this)
            }
            else->{
                target = s5.q_2.a(M3.AnalyticsEvent::class.java)
            }
        }
    }
    constructor(dataSource: h3.E_2):this(14, null){
        // A source that is already an h3.u_2 is kept as is. Anything else is wrapped.
        target =
            if(dataSource is h3.u_2) dataSource
            else h3.b_2(j6.b_2.c(Y2.b_2.P(dataSource)))
    }
    constructor(kind: Int, flag: Boolean):this(kind, null){}
    constructor(keyManager: R4.f_2, primitiveClass: Class<*>):this(24, keyManager){
        // Void is always accepted, even if the key manager lists no such primitive.
        if(!keyManager.b.keys.contains(primitiveClass) && Void::class.java != primitiveClass)
        {
            throw IllegalArgumentException("Given internalKeyMananger $keyManager does not support primitive class ${primitiveClass.name}")
        }
    }
    constructor(preferences: SharedPreferences):this(17, null){
        val json = p6.g_2.a(A5.f_2(11))
        val string = preferences.getString("logging_segments", null)
        val map: Map<*, *>
        // A missing preference yields an empty, mutable map.
        if (string == null) {
            map = LinkedHashMap<Any?, Any?>()
        } else {
            // Stored segments that cannot be decoded are replaced by an empty map
            map = try {
                e5.x_2.L(json.a(Q5.x_2.serializer(), string) as Map<*, *>) as Map<*, *>
            } catch (e: Throwable) {
                LinkedHashMap<Any?, Any?>()
            }
        }
        target = map
    }
    constructor(uri: Uri, description: ClipDescription, linkUri: Uri): this(28, null){
        // On API 25 and above R.f_2 is used. Older versions get G2.q_2.
        target =
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N_MR1) R.f_2(uri, description, linkUri)
            else G2.q_2(uri, description, linkUri)
    }
    constructor(layout: ConstraintLayout, textView:TextView): this(15, textView){}
    constructor(info: ContentInfo): this(20, info){
        target = info
    }
    constructor(data: ClipData, flags: Int):this(19, B4.e.k(data, flags)){

    }
    override fun a(): ClipData? {
        return (target as ContentInfo).clip
    }

    override fun b(): Int {
        return (target as ContentInfo).flags
    }

    override fun build(): M.f_2 {
        return M.f_2(KeysetValueHolder((target as ContentInfo.Builder).build()))
    }

    override fun c(): ContentInfo {
        return target as ContentInfo
    }

    override fun d(uri: Uri) {
        B4.e.w(target as ContentInfo.Builder, uri)
    }

    override fun e(): Int {
        return (target as ContentInfo).source
    }

    /**
     * Posting needs both a surface and a handler. g1 is set whenever a surface exists, even if
     * nothing was posted.
     */
    override fun f() {
        val playerState = target as PlayerState

        val surface = playerState.d1
        if (surface != null) {
            val playerSession = playerState.S0
            val handler = playerSession.a
            if (handler != null) {
                val elapsedRealtime = SystemClock.elapsedRealtime()

                handler.post(AssetLocation(playerSession, surface, elapsedRealtime))
            }
            playerState.g1 = true
        }
    }

    override fun g() {
        val playerState = target as PlayerState
        // H0 is called only while a surface is attached.
        if (playerState.d1 != null) {
            playerState.H0(0, 1)
        }
    }


    /**
     * config must be a Boolean in every branch, or the cast throws. Kind 8 passes the value on,
     * while kinds 10 and others ignore it. All branches return the same unit value.
     */
    override fun h(config: Any?, callback: k5.c_2): Any? {
        return when(kind){
            10->{
                val value = config as Boolean
                val testEarphoneActivity = target as TestEarphoneActivity
                testEarphoneActivity.runOnUiThread(TaskRunner(9, testEarphoneActivity))
                d5.v_2.a
            }
            8->{
                val booleanValue = config as Boolean
                val mainActivity:MainActivity = target as MainActivity
                mainActivity.runOnUiThread(ViewEnabler(mainActivity, booleanValue, 0))
                d5.v_2.a
            }
            else->{
                val value = config as Boolean
                val testMicActivity = target as TestMicActivity
                val f0 = TestMicActivity.initialCode
                val unit = d5.v_2.a
                testMicActivity.runOnUiThread(MicTestRunnable(testMicActivity, 0))
                unit
            }
        }
    }

    override fun i(context: d3.ProcessorContext, completion: i5.d_2): Any? {
        return O2.Endpoint(target as EndpointParams)
    }
    override fun j(flags: Int) {
        B4.e.v(target as ContentInfo.Builder, flags)
    }
    /**
     * Checks that [event] is of the event type this serializer handles.
     *
     * @throws IllegalArgumentException if [event] is not an instance of that type.
     */
    fun k(event: Any?){
        if(!(target as s5.d_2).d(event)){
            throw IllegalArgumentException(
                "Unexpected event type: ${s5.q_2.a(event!!.javaClass).b()}")
        }
    }
    fun m(id: Int):N.j_2?{
        return null
    }
    fun n(id: Int):N.j_2?{
        return null
    }
    @Synchronized
    fun o():KeysetValueHolder{
        val keysetProtoMessage = (target as d0_2).a() as g0_2
        // Fails when p() reports no keys, before a holder is created.
        if (keysetProtoMessage.p() <= 0) {
            throw GeneralSecurityException("empty keyset");
        } else {
            return KeysetValueHolder(26, keysetProtoMessage)
        }
    }
    fun p(c:Class<*>): Any? {
        // Fails before any key is read when no wrapper is registered for c.
        val wrapperEntry = Q4.j_2.e.get(c) as Q4.h?
        val primitiveClass = if (wrapperEntry == null) null else wrapperEntry.a()
        if (primitiveClass == null) {
            throw GeneralSecurityException("No wrapper found for ".plus(c.name));
        }
        val keysetProtoMessage = target as g0_2
        Q4.l_2.a
        val primaryKeyId = keysetProtoMessage.r()
        var enabledKeyCount = 0
        var hasPrimaryKey = false
        var allPublicKeys = true

        // Validate the enabled keys before building the primitive set
        for (key in keysetProtoMessage.q() as List<f0_2>) {
            // Only ENABLED keys are validated and counted. Disabled or destroyed keys are ignored
            // entirely.
            if (key.t() != Z_2.ENABLED) {
                continue
            }
            if (!key.u()) {
                throw GeneralSecurityException(String.format("key %d has no key data", key.r()));
            }
            if (key.s() == r0_2.UNKNOWN_PREFIX) {
                throw GeneralSecurityException(String.format("key %d has unknown prefix", key.r()));
            }
            if (key.t() == Z_2.UNKNOWN_STATUS) {
                throw GeneralSecurityException(String.format("key %d has unknown status", key.r()));
            }
            // A second enabled key with the primary id is rejected as a duplicate primary.
            if (key.r() == primaryKeyId) {
                if (hasPrimaryKey) {
                    throw GeneralSecurityException("keyset contains multiple primary keys");
                }
                hasPrimaryKey = true
            }
            if (key.q().q() != X_2.ASYMMETRIC_PUBLIC) {
                allPublicKeys = false
            }
            enabledKeyCount++
        }
        // A keyset whose keys are all non-ENABLED fails here even when it is not empty.
        if (enabledKeyCount == 0) {
            throw GeneralSecurityException("keyset must contain at least one ENABLED key");
        }
        // A missing primary is accepted only when every enabled key is ASYMMETRIC_PUBLIC.
        if (!hasPrimaryKey && !allPublicKeys) {
            throw GeneralSecurityException("keyset doesn't contain a valid primary key");
        }

        val primitiveSetBuilder = G2.q_2()
        primitiveSetBuilder.f = ConcurrentHashMap<Any, Any>()
        primitiveSetBuilder.q = primitiveClass
        val q = primitiveSetBuilder.q as Class<*>

        for (key in keysetProtoMessage.q() as List<f0_2>) {
            if (key.t() == Z_2.ENABLED) {
                val primitive = Q4.j_2.c(key.q().r(), key.q().s(), primitiveClass)
                val entries = primitiveSetBuilder.f as ConcurrentHashMap<Any, Any>
                if (key.t() != Z_2.ENABLED) {
                    throw GeneralSecurityException("only ENABLED key is allowed")
                }
                // Output prefix: a start byte followed by the key id, or the shared empty prefix
                val prefix: ByteArray = when (key.s().ordinal) {
                    1 -> ByteBuffer.allocate(5).put(1.toByte()).putInt(key.r()).array()
                    2 -> ByteBuffer.allocate(5).put(0.toByte()).putInt(key.r()).array()
                    3 -> Q4.b_2.a
                    4 -> ByteBuffer.allocate(5).put(0.toByte()).putInt(key.r()).array()
                    else -> throw GeneralSecurityException("unknown output prefix type")
                }
                val primitiveEntry = Q4.f_2(primitive, prefix, key.t(), key.s())
                val entryList = ArrayList<Any?>()
                entryList.add(primitiveEntry)
                val prefixKey = Q4.g_2(primitiveEntry.a())
                // Keys with the same prefix share one list. If one already existed, it is replaced
                // by a new unmodifiable list holding the old entries plus this one, in keyset
                // order.
                val previous = entries.put(prefixKey, Collections.unmodifiableList(entryList)) as List<*>?
                if (previous != null) {
                    val mergedList = ArrayList<Any?>()
                    mergedList.addAll(previous)
                    mergedList.add(primitiveEntry)
                    entries.put(prefixKey, Collections.unmodifiableList(mergedList))
                }
                // The primary must be ENABLED and reachable by its own prefix in the entries map,
                // which was filled just above.
                if (key.r() == keysetProtoMessage.r()) {
                    if (primitiveEntry.c != Z_2.ENABLED) {
                        throw IllegalArgumentException("the primary entry has to be ENABLED")
                    }
                    if (primitiveSetBuilder.F(primitiveEntry.a()).isEmpty()) {
                        throw IllegalArgumentException(
                            "the primary entry cannot be set to an entry which is not held by this primitive set")
                    }
                    primitiveSetBuilder.p = primitiveEntry
                }
            }
        }

        // The wrapper is looked up again. Its input class must equal the primitive class the set
        // was built for.
        val wrapper = Q4.j_2.e.get(c) as Q4.h?
        if (wrapper == null) {
            throw GeneralSecurityException("No wrapper found for " + q.name)
        } else if (wrapper.a() != q) {
            throw GeneralSecurityException(
                "Wrong input primitive class, expected "
                        + wrapper.a() + ", got " + q
            )
        } else return wrapper.b(primitiveSetBuilder)
    }
    fun q():Boolean{
        // Kind 13 expects an h3.w_2 target. Every other kind is read as h3.u_2.
        return when(kind){
            13->(target as h3.w_2).v()
            else->(target as h3.u_2).d()
        }
    }

    @Synchronized
    fun r(keyId: Int):Boolean{
        val keysetProtoMessage = (target as d0_2).p as g0_2
        val unmodifiableList = Collections.unmodifiableList(keysetProtoMessage.q())
        val iterator: Iterator<*> = unmodifiableList.iterator()
        while (true) {
            var key: f0_2
            do {
                if (!iterator.hasNext()) {
                    return false
                }

                key = iterator.next() as f0_2
            } while (key.r() != keyId)

            return true
        }
    }
    /**
     * Converts a typed event to a JSON object holding its event type.
     *
     * @param event the event to convert
     * @throws IllegalArgumentException if [event] is not of the handled event type.
     */
    fun s(event: Any): Q5.x_2 {
        // Validation runs first, so the cast below cannot fail with a ClassCastException.
        k(event)
        event as M3.AnalyticsEvent
        val map = LinkedHashMap<String, Q5.l_2>()
        map["eventType"] = Q5.m_2.a(event.f)

        return Q5.x_2(map)
    }
    override fun setExtras(extras: Bundle?) {
        B4.e.x(target as ContentInfo.Builder, extras)
    }
    @Throws(GeneralSecurityException::class)
    fun t(home: b0_2): f0_2 {
        // Both locks are on this object and monitors are reentrant, so the inner block cannot
        // deadlock against the outer one.
        synchronized(this) {
            val registryEntries = Q4.j_2.d(home)
            val keyId: Int
            keyId = synchronized((this)) {
                var uint = randomNonZeroId()
                // Draws again until the id matches no key already in the keyset, so new ids never
                // collide with existing ones.
                while (r(uint)) {
                    uint = randomNonZeroId()
                }
                uint
            }
            var bytesGatewayCapabilityEntry = home.q()
            // A template with UNKNOWN_PREFIX gets TINK instead, so the new key never carries a
            // prefix that the checks in p() reject.
            if (bytesGatewayCapabilityEntry == r0_2.UNKNOWN_PREFIX) {
                bytesGatewayCapabilityEntry = r0_2.TINK
            }
            val keyGatewayCapabilityEntry = f0_2.v()
            keyGatewayCapabilityEntry.c()
            f0_2.m(keyGatewayCapabilityEntry.p as f0_2, registryEntries)
            keyGatewayCapabilityEntry.c()
            f0_2.p(keyGatewayCapabilityEntry.p as f0_2, keyId)
            keyGatewayCapabilityEntry.c()
            f0_2.o(keyGatewayCapabilityEntry.p as f0_2)
            keyGatewayCapabilityEntry.c()
            f0_2.n(keyGatewayCapabilityEntry.p as f0_2, bytesGatewayCapabilityEntry)

            return keyGatewayCapabilityEntry.a() as f0_2
        }
    }

    override fun toString(): String{
        // Only kinds 20 and 26 format their target. Other kinds use the default Object string.
        return when(kind){
            20->"ContentInfoCompat{${target as ContentInfo}}"
            26->Q4.l_2.a(target as g0_2).toString()
            else->super.toString()
        }
    }
    @Throws(GeneralSecurityException::class)
    fun u(serializedFormat: j_2):Y_2{
        val keyManager = target as R4.f_2

        try {
            val keyFactory = keyManager.c()
            val keyFormat = keyFactory.o(serializedFormat)
            keyFactory.v(keyFormat)
            val keyProto = keyFactory.f(keyFormat) as com.google.crypto.tink.shaded.protobuf.a_2
            val builder = Y_2.t()
            val typeUrl = keyManager.a()
            builder.c()
            Y_2.m(builder.p as Y_2, typeUrl)

            val keyValue: com.google.crypto.tink.shaded.protobuf.i
            try {
                val a = keyProto.a()
                val bArr = ByteArray(a)
                val output = m_2(bArr, a)
                keyProto.d(output)

                // The buffer was sized from a(). Any unwritten space left means the serialized
                // size and the written bytes disagree.
                if (output.c - output.d != 0) {
                    throw IllegalStateException("Did not write as much data as expected.")
                }
                keyValue = com.google.crypto.tink.shaded.protobuf.i(bArr)
            } catch (e_: IOException) {
                throw RuntimeException(keyProto.b("ByteString"), e_)
            }

            builder.c()
            Y_2.n(builder.p as Y_2, keyValue)
            // Material type depends on keyManager.d. Only 5 and 6 map to REMOTE, and every other
            // value maps to SYMMETRIC.
            val materialType = when (keyManager.d) {
                0, 1, 2, 3, 4 -> X_2.SYMMETRIC
                5, 6 -> X_2.REMOTE
                7, 8, 9, 10, 11 -> X_2.SYMMETRIC
                else -> X_2.SYMMETRIC
            }
            builder.c()
            Y_2.o(builder.p as Y_2, materialType)
            return builder.a() as Y_2
        } catch (f_: F_2) {
            throw GeneralSecurityException("Unexpected proto", f_)
        }
    }
    fun v(id: Int, action: Int, bundle: Bundle?):Boolean{
        return false
    }

    companion object{
        @JvmStatic
        fun randomNonZeroId(): Int {
            var integer: Int
            val secureRandom = SecureRandom();
            val bArr = ByteArray(4);
            do {
                secureRandom.nextBytes(bArr);
                // The bytes are assembled big-endian. bArr[0] supplies the high byte, with its top
                // bit dropped.
                integer = (bArr[3].toInt() and 0xff) or
                        ((bArr[2].toInt() and 0xff) shl 8) or ((bArr[1].toInt() and 0xff) shl 16) or ((bArr[0].toInt() and 127) shl 24);
            } while (integer == 0);

            return integer
        }
        @JvmStatic
        fun buildKeyTemplate(typeUrl: String?, prefixType: Int, mutable:ByteArray): KeysetValueHolder {
            val builder = b0_2.t();
            builder.c();
            b0_2.m(builder.p as b0_2, typeUrl)
            val keyValue = j_2.f(0, mutable.size, mutable)
            builder.c();
            b0_2.n(builder.p as b0_2, keyValue)
            val a = r.e.a(prefixType)
            // Only values 0 to 3 from r.e.a are accepted. Any other prefix type throws.
            val outputPrefix = when (a) {
                0 -> r0_2.TINK
                1 -> r0_2.LEGACY
                2 -> r0_2.RAW
                3 -> r0_2.CRUNCHY
                else -> throw IllegalArgumentException("Unknown output prefix type")
            }

            builder.c();
            b0_2.o(builder.p as b0_2, outputPrefix)

            return KeysetValueHolder(25, builder.a() as b0_2);
        }
        @JvmStatic
        @Throws(F_2::class, CharConversionException::class, FileNotFoundException::class, GeneralSecurityException::class)
        fun readKeyset(source:InputStreamSource, keysetReader: R4.b_2): KeysetValueHolder {
            val keysetProto = P_2.q(
                source.B(),
                r_2.a()
            )
            // Empty input bytes are rejected before keysetReader is called. The reader gets an
            // empty array as its second argument.
            if (keysetProto.o().size() == 0) {
                throw GeneralSecurityException("empty keyset")
            }
            val g0: g0_2 = try {
                val keyset = g0_2.t(
                    keysetReader.b(keysetProto.o().k(), ByteArray(0)),
                    r_2.a()
                )
                if (keyset.p() <= 0) {
                    throw GeneralSecurityException("empty keyset")
                }
                keyset
            } catch (e: F_2) {
                throw GeneralSecurityException("invalid keyset, corrupted key material")
            }
            return KeysetValueHolder(26, g0);
        }
    }


}
