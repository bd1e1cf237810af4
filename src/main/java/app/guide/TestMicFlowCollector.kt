package app.guide

import app.core.KeysetValueHolder
import com.rentetix.hellomovie.TestMicActivity
import com.rentetix.hellomovie.TopApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Mic test: once the recognizer hears the test sound (recognizedSource), KeysetValueHolder's default kind shows
 * the success dialog.
 */
class TestMicFlowCollector(
    private val activity: TestMicActivity
) : suspend (CoroutineScope) -> Unit {
    constructor(activity: TestMicActivity, continuation: Continuation<Unit>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) =
        TopApplication.recognitionManager.recognizedSource.collect(KeysetValueHolder(0, activity))
}
