package app.guide

import com.rentetix.hellomovie.GuideTopActivity
import com.rentetix.hellomovie.TopApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class GuideTopInputLevelCollector(
    private val activity: GuideTopActivity
) : suspend (CoroutineScope) -> Unit {
    constructor(activity: GuideTopActivity, continuation: Continuation<Unit>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    /**
     * Index 3 runs on inputLevelSource, not on a source of its own like indices 0 and 1.
     */
    suspend operator fun invoke(): Unit = TopApplication.recognitionManager.inputLevelSource.collect(
        GuideTopFlowCallback(
            activity,
            3
        )
    )
}
