/*
 * Adapts flow emissions into UI-thread work: each emitted value is cast to Boolean and a runnable
 * is posted through runOnUiThread on the activity stored in target, with kind choosing both the
 * activity type and the runnable. Only kind 8 forwards the Boolean itself. The companion object
 * separately produces random positive non-zero ids.
 */
package app.core

import app.guide.MicTestRunnable
import app.guide.ViewEnabler
import app.binding.SplashPasscodeBinding
import app.task.TaskRunner
import kotlinx.coroutines.flow.FlowCollector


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
    @JvmField var target: Any?
) : FlowCollector<Any?> {
    /**
     * The flag is ignored and target starts as null.
     */
    constructor(kind: Int, flag: Boolean):this(kind, null){}
    /**
     * Keeps the text view as target under kind 15; the layout is not stored.
     */
    constructor(layout: ConstraintLayout, textView:TextView): this(15, textView){}
    override suspend fun emit(config: Any?): Unit {
        // Kind 10 posts a TaskRunner to TestEarphoneActivity and kind 8 posts a ViewEnabler to
        // MainActivity; every other kind takes the TestMicActivity branch.
        return when(kind){
            10->{
                val value = config as Boolean
                val testEarphoneActivity = target as TestEarphoneActivity
                testEarphoneActivity.runOnUiThread(TaskRunner(9, testEarphoneActivity))
                Unit
            }
            8->{
                val booleanValue = config as Boolean
                val mainActivity:MainActivity = target as MainActivity
                mainActivity.runOnUiThread(ViewEnabler(mainActivity, booleanValue, 0))
                Unit
            }
            else->{
                val value = config as Boolean
                val testMicActivity = target as TestMicActivity
                val unit = Unit
                testMicActivity.runOnUiThread(MicTestRunnable(testMicActivity, 0))
                unit
            }
        }
    }

    override fun toString(): String{
        return when(kind){
            // Only kind 20 gets a custom string, which requires target to be a ContentInfo.
            20->"ContentInfoCompat{${target as ContentInfo}}"
            else->super.toString()
        }
    }
    /**
     * Returns false for any arguments.
     */
    fun v(id: Int, action: Int, bundle: Bundle?):Boolean{
        return false
    }

    companion object{
        @JvmStatic
        fun randomNonZeroId(): Int {
            var integer: Int
            val secureRandom = SecureRandom();
            val bArr = ByteArray(4);
            // Redraws until the result is non-zero, so 0 is never returned.
            do {
                secureRandom.nextBytes(bArr);
                // Packs the bytes big-endian, and masking the top byte with 127 clears the sign
                // bit, so bytes FF 00 00 01 give 0x7F000001 = 2130706433.
                integer = (bArr[3].toInt() and 0xff) or
                        ((bArr[2].toInt() and 0xff) shl 8) or ((bArr[1].toInt() and 0xff) shl 16) or ((bArr[0].toInt() and 127) shl 24);
            } while (integer == 0);

            return integer
        }
    }


}
