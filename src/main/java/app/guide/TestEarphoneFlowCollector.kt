package app.guide

import app.core.KeysetValueHolder
import com.rentetix.hellomovie.TestEarphoneActivity
import com.rentetix.hellomovie.TopApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Earphone test: each change of the audio route (routeChangedSource) refreshes the status views
 * (KeysetValueHolder kind 10).
 */
class TestEarphoneFlowCollector(
    private val activity: TestEarphoneActivity
) : suspend (CoroutineScope) -> Unit {
    constructor(activity: TestEarphoneActivity, continuation: Continuation<Unit>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) =
        TopApplication.recognitionManager.routeChangedSource.collect(KeysetValueHolder(10, activity))
}
