package app.guide

import app.features.Helpers
import com.rentetix.hellomovie.TopApplication
import com.rentetix.sapkit.core.EVX_APP_STATE
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector of silenceSource (the microphone input stayed silent) on the caption screen. On glasses models a running
 * recognizer is restarted through the stop state and returns to the state it was in, as GuideTopFlowCallback kind 2
 * does on the guide top screen.
 */
class CaptionDecoder : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (!Helpers.isGlassesModel()) {
            return
        }
        val manager = TopApplication.recognitionManager
        val state = manager.getState2()
        if (state != EVX_APP_STATE.stop) {
            manager.postStateChange(EVX_APP_STATE.stop)
            manager.postStateChange(state)
        }
    }
}
