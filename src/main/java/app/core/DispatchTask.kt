package app.core

import app.guide.ContentInfoModel
import app.guide.GuideTopCallback
import app.guide.MicTestCallback
import app.guide.ValueSupplier
import app.tint.AppHelper
import storage.getPath

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.view.Surface
import android.view.View

import androidx.media3.ui.PlayerView

import com.rentetix.hellomovie.CaptionGuideActivity
import com.rentetix.hellomovie.GuideTopActivity
import com.rentetix.hellomovie.MainActivity
import com.rentetix.hellomovie.TestEarphoneActivity
import com.rentetix.hellomovie.TestMicActivity
import com.rentetix.hellomovie.TopApplication
import com.rentetix.hellomovie.moviemanager.ContentType
import com.rentetix.hellomovie.moviemanager.MovieManager

import kotlinx.serialization.json.Json

import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.CRC32

/**
 * One Runnable that picks its work from kind; target and payload are cast per branch, so a pair
 * that does not match its kind throws ClassCastException when run, and any kind above 15 goes to
 * the last branch.
 */
class DispatchTask(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val payload: Any?
) : Runnable {
    override fun run() {
        when(kind) {
            0 -> {
                val player = target as A0.H
                val manager = payload as h0.a0_2
                val internalPlayer = player.b.f
                internalPlayer.e0 = manager
                internalPlayer.l.e(25, o0.v_2(manager))
            }
            1 -> {
                val player = target as A0.H
                val snapshot = payload as o0.f_2
                // Empty lock acquisition publishes the counters' latest values
                synchronized(snapshot) {}
                val collector = player.b.f.r
                val eventTime = collector.H(collector.r.t as v0.A_2)
                collector.K(eventTime, 1020, H0.a_2(eventTime, snapshot, 18))
            }
            2 -> {
                val view = target as B0.m_2
                val texture = payload as SurfaceTexture
                var oldTexture = view.u
                var oldSurface: Surface? = view.v

                // The new surface is handed to every holder before the old texture and surface are
                // released, so no holder is left pointing at a released surface.
                val surface = Surface(texture)
                view.u = texture
                view.v = surface
                // Iterating a CopyOnWriteArrayList walks a snapshot, so holders added during the
                // loop are not given this surface.
                for (holder in view.f as CopyOnWriteArrayList<*>) {
                    val player = (holder as o0.w_2).f
                    player.X(surface)
                }
                oldTexture?.release()
                oldSurface?.release()
            }
            3 -> {
                val spannable = target as C.b_2
                val typeface = payload as Typeface
                spannable.i(typeface)
            }
            4 -> {
                val filename = target as String?
                val activity = payload as CaptionGuideActivity
                val pngCipher = activity.pngCipher

                if (filename != null) {
                    val movieFilename = filename.split("/")
                    if (movieFilename.isNotEmpty()) {
                        // The key seed is the CRC32 of the file's base name up to its first dot,
                        // e.g. "caps/cap_01.png" gives "cap_01".
                        val movie = movieFilename[movieFilename.size - 1].split(".")[0]
                        val crc32 = CRC32()
                        crc32.update(movie.toByteArray())
                        val movieId = AppHelper.getRecognizerTitleId()

                        // The cipher is re-initialised only when the movie is found; otherwise it
                        // decrypts with whatever state it already had.
                        MovieManager.getMovie(movieId)?.let {
                            pngCipher.init(crc32.value, it.token)
                        }
                    }
                    var array = File(filename).readBytes()

                    // Decrypt the caption image in place, byte by byte
                    for (i in array.indices) {
                        // Each byte is decrypted with its index, so the whole file must be read
                        // and decrypted from offset 0.
                        array[i] = pngCipher.decrypt(i, array[i])
                    }

                    // decodeByteArray returns null when the decrypted bytes are not a decodable
                    // image.
                    activity.captionBitmap = BitmapFactory.decodeByteArray(array, 0, array.size)

                    if (activity.isPresentationAllowed) {
                        activity.updateCaptionVisibility(true)
                    } else {
                        activity.updateCaptionVisibility(false)
                    }
                } else {
                    activity.captionBitmap = null
                    activity.updateCaptionVisibility(true)
                    activity.updateCaptionVisibility(false)
                }
            }
            5 -> {
                val activity = target as GuideTopActivity
                val callback = payload as GuideTopCallback
                val movie = activity.movie
                val infoFile = File("${getPath(movie)}json/info.json")
                // A missing or unreadable info.json throws here, outside the try, so the overlay
                // is left visible.
                val jsonString = infoFile.readText()
                // Unknown keys in info.json are ignored so extra fields do not fail decoding.
                val jsonInterface = Json { ignoreUnknownKeys = true }
                try {
                    val contentInfo = jsonInterface.decodeFromString(ContentInfoModel.serializer(), jsonString)

                    when (activity.movie.contentType) {
                        ContentType.CONTENT_AUDIO_SERVER -> {
                            TopApplication.audioInitializer.setAudioSource(
                                activity.movie.token,
                                "${getPath(activity.movie)}data/sound.dat",
                                contentInfo.contactTime,
                                "${getPath(activity.movie)}data/waiting.dat"
                            )
                        }

                        ContentType.CONTENT_AUDIO_OFFLINE -> {
                            TopApplication.audioInitializer.audioOffsetSeconds = contentInfo.contactTime
                        }
                    }
                    // The callback runs only after the audio source is set up and only if decoding
                    // succeeded.
                    callback.invoke()
                } catch (e: Exception) {
                }
                // Reached on both success and decode failure, so the overlay is always hidden once
                // info.json was read.
                activity.binding.overlayLayout.visibility = View.GONE
                activity.isSessionActive = false
            }
            6 -> {
                val activity = target as MainActivity
                val intent = payload as Intent
                activity.startActivity(intent)
            }
            7 -> {
                val activity = target as TestEarphoneActivity
                val callback = payload as ValueSupplier
                TopApplication.audioInitializer.loadAudioAsset(activity.resources.getString(2131886464))
                callback.invoke()
                activity.binding.overlayLayout.visibility = View.GONE
                activity.hasStarted = false
            }
            8 -> {
                val activity = target as TestMicActivity
                val callback = payload as MicTestCallback
                TopApplication.audioInitializer.loadAudioAsset(activity.resources.getString(2131886472))
                callback.invoke()
                activity.binding.overlayLayout.visibility = View.GONE
                activity.hasStarted = false
            }
            9 -> {
                val posted = target as g.o_2
                val operation = payload as Runnable
                // posted.a() runs even when the operation throws.
                try {
                    operation.run()
                } finally {
                    posted.a()
                }
            }
            10 -> {
                val observer = target as k0.n_2
                val event = payload as y0.e
                event.a(observer.g())
            }
            11 -> {
                val view = target as PlayerView
                val frame = payload as Bitmap
                PlayerView.a(view, frame)
            }
            12 -> {
                val player = target as o0.z_2
                val frame = payload as i1.w_2

                // H counts pending frames; only the frame that brings it to zero applies the
                // update, e.g. H=3 and c=2 leaves 1 and waits.
                player.H -= frame.c
                val numActiveFrames = player.H

                if (frame.d) {
                    player.I = frame.e
                    player.J = true
                }
                if (numActiveFrames == 0) {
                    val newTimeline = (frame.f as o0.V_2).a
                    // Moving from a non-empty to an empty timeline resets h0_3 to -1 and i0 to 0.
                    if (!player.g0.a.p() && newTimeline.p()) {
                        player.h0_3 = -1
                        player.i0 = 0L
                    }
                    if (!newTimeline.p()) {
                        val windowOffsetUpdates = (newTimeline as o0.a0_2).h.asList()
                        // The loop indexes player.o by position, so both lists must be the same
                        // length.
                        k0.l_2.i(windowOffsetUpdates.size == player.o.size)
                        for (i in windowOffsetUpdates.indices) {
                            (player.o[i] as o0.y_2).b = windowOffsetUpdates[i]
                        }
                    }
                    var positionDiscontinuity = true
                    // Kept as the position when no discontinuity position is computed.
                    var discontinuityPositionUs = -9223372036854775807L
                    if (player.J) {
                        // A seek to the position already reported is not a discontinuity
                        if ((frame.f as o0.V_2).b == player.g0.b && (frame.f as o0.V_2).d == player.g0.s) {
                            positionDiscontinuity = false
                        }
                        if (positionDiscontinuity) {
                            if (!newTimeline.p() && !(frame.f as o0.V_2).b.b()) {
                                val playbackInfo = frame.f as o0.V_2
                                val periodId = playbackInfo.b
                                val requestedPositionUs = playbackInfo.d
                                val periodUid = periodId.a
                                val period = player.n
                                newTimeline.g(periodUid, period)
                                // Requested position plus the period's offset, filled in by
                                // newTimeline.g, e.g. 1,000,000 + 250,000 = 1,250,000.
                                discontinuityPositionUs = requestedPositionUs + period.e
                            } else {
                                discontinuityPositionUs = (frame.f as o0.V_2).d
                            }
                        }
                    } else {
                        discontinuityPositionUs = -9223372036854775807L
                        positionDiscontinuity = false
                    }
                    // Cleared so the next batch of frames starts without a pending seek.
                    player.J = false
                    player.b0(
                        frame.f as o0.V_2,
                        1,
                        positionDiscontinuity,
                        player.I,
                        discontinuityPositionUs,
                        -1,
                        false
                    )
                }
            }
            13 -> {
                val player = target as A0.H
                // Empty lock acquisition publishes the counters' latest values
                synchronized(payload as o0.f_2) {}
                val collector = player.b.f.r
                collector.K(collector.H(collector.r.t as v0.A_2), 1013, Z0.b_2(29))
            }
            14 -> {
                val session = target as f2.c_2
                val command = payload as C0.c_2
                val dispatcher = (session.f as q0.w_2).R0
                val handler = dispatcher.a
                // With no handler the command is dropped.
                handler?.post(q0.g_2(dispatcher, command, 2))
            }
            15 -> {
                val consumer = target as k0.c_2<Any?>
                val input = payload
                consumer.accept(input)
            }
            else -> (target as v0.P_2).B(payload as C0.C_2)
        }
    }
}
