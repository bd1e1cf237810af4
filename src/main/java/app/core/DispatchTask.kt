/*
 * Runs one of several UI follow-up jobs, chosen by an integer kind and applied to a target and
 * payload cast to the types that kind expects. Kind 4 decrypts a caption image into a bitmap on a
 * CaptionGuideActivity. Kind 5 reads a movie's info.json and sets the recognition manager's audio
 * before calling back. Kind 6 starts an Intent from MainActivity. Kinds 7 and 8 load an audio
 * asset for the earphone or mic test, call back, then hide the overlay and clear the started flag.
 */
package app.core

import app.dialog.ConfirmDialogListener
import app.guide.ContentInfoModel
import app.guide.GuideTopCallback
import app.guide.MicTestCallback
import app.guide.ValueSupplier
import app.tint.AppHelper
import app.features.MovieFiles.getMoviePath as getPath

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
 * that does not match its kind throws ClassCastException when run; the app's kinds are 4 to 8 and
 * any other kind does nothing.
 */
class DispatchTask(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val payload: Any?
) : Runnable {
    override fun run() {
        when(kind) {
            4 -> {
                // A null filename means there is no caption, and the else branch clears the
                // bitmap.
                val filename = target as String?
                val activity = payload as CaptionGuideActivity
                val pngCipher = activity.pngCipher

                if (filename != null) {
                    val pathParts = filename.split("/")
                    if (pathParts.isNotEmpty()) {
                        // The cipher seed comes from the last path segment up to its first dot;
                        // for example "a/b/cap_01.png" gives "cap_01", and "x.y.png" gives "x".
                        val baseName = pathParts[pathParts.size - 1].split(".")[0]
                        val crc32 = CRC32()
                        crc32.update(baseName.toByteArray())
                        val movieId = AppHelper.getRecognizerTitleId()

                        // If no movie matches the recognizer id, init is skipped and the cipher
                        // keeps whatever state it already had.
                        MovieManager.getMovie(movieId)?.let {
                            // crc32.value is a Long from 0 to 2^32-1; it pairs with the movie
                            // token to key the cipher.
                            pngCipher.init(crc32.value, it.token.toLong())
                        }
                    }
                    var array = File(filename).readBytes()

                    // Decrypt the caption image in place, byte by byte
                    for (i in array.indices) {
                        // The index goes to decrypt along with the byte, so each byte is decrypted
                        // according to its offset in the file.
                        array[i] = pngCipher.decrypt(i, array[i])
                    }

                    // decodeByteArray returns null when the decrypted bytes are not a decodable
                    // image.
                    activity.captionBitmap = BitmapFactory.decodeByteArray(array, 0, array.size)

                    // Visibility follows isPresentationAllowed, so a decoded caption stays hidden
                    // while presentation is not allowed.
                    if (activity.isPresentationAllowed) {
                        activity.updateCaptionVisibility(true)
                    } else {
                        activity.updateCaptionVisibility(false)
                    }
                } else {
                    activity.captionBitmap = null
                    activity.updateCaptionVisibility(true)
                    // The caption ends up hidden, after a brief call with true.
                    activity.updateCaptionVisibility(false)
                }
            }
            5 -> {
                val activity = target as GuideTopActivity
                val callback = payload as GuideTopCallback
                val movie = activity.movie
                val infoFile = File("${getPath(movie)}json/info.json")
                // The file is read outside the try, so a missing or unreadable info.json throws
                // out of run and does not reach the dialog.
                val jsonString = infoFile.readText()
                // ignoreUnknownKeys lets info.json carry fields that ContentInfoModel does not
                // declare.
                val jsonInterface = Json { ignoreUnknownKeys = true }
                try {
                    val contentInfo = jsonInterface.decodeFromString(ContentInfoModel.serializer(), jsonString)

                    when (activity.movie.contentType) {
                        ContentType.VOICEGUIDE -> {
                            TopApplication.recognitionManager.setAudioSource(
                                activity.movie.token,
                                "${getPath(activity.movie)}data/sound.dat",
                                contentInfo.contactTime,
                                "${getPath(activity.movie)}data/waiting.dat"
                            )
                        }

                        ContentType.SUBTITLE -> {
                            TopApplication.recognitionManager.audioOffsetSeconds = contentInfo.contactTime
                        }
                    }
                    // The callback runs only after the audio source or offset has been set, and
                    // never when decoding fails.
                    callback.invoke()
                } catch (e: Exception) {
                    // Content that does not decode is unusable: the screen says so, as it does
                    // for missing recognition data.
                    ConfirmDialogListener.showDialog(
                        activity, activity.resources.getString(2131886252), activity.resources.getString(2131886251),
                        GuideTopCallback(activity, 9), null
                    )
                }
                // This runs after both the success path and the dialog path, so the overlay is
                // cleared either way.
                activity.binding.sessionOverlay.visibility = View.GONE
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
                TopApplication.recognitionManager.loadAudioAsset(activity.resources.getString(2131886464))
                callback.invoke()
                activity.binding.overlayLayout.visibility = View.GONE
                // Clearing hasStarted comes after the callback; kind 8 below follows the same
                // order for the mic test.
                activity.hasStarted = false
            }
            8 -> {
                val activity = target as TestMicActivity
                val callback = payload as MicTestCallback
                TopApplication.recognitionManager.loadAudioAsset(activity.resources.getString(2131886472))
                callback.invoke()
                activity.binding.overlayLayout.visibility = View.GONE
                activity.hasStarted = false
            }
        }
    }
}
