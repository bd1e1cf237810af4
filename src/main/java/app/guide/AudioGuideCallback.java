/*
 * Acts as a Kotlin flow collector. The action code is fixed when the object is built and picks
 * which task each emitted value becomes. Codes 0 to 3 ignore the emitted value and post a fixed
 * task. Code 4 and every other code read the value as a Number and pass its double on. emit does
 * not wait for the posted task, so that task's work happens after emit returns.
 */
package app.guide;

import com.rentetix.hellomovie.AudioGuideActivity;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Every action hands its work to a task run on AudioGuideActivity's UI thread and returns
 * kotlin.Unit.INSTANCE.
 */
public final class AudioGuideCallback implements FlowCollector {
    /**
     * Selects the branch in emit. Codes 0 to 4 have their own cases, and any other value falls to
     * the default case.
     */
    public final int action;
    public final AudioGuideActivity activity;

    public AudioGuideCallback(AudioGuideActivity audioGuideActivity, int i) {
        this.action = i;
        this.activity = audioGuideActivity;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        switch (this.action) {
            case 0:
                kotlin.Unit unitValue2 = kotlin.Unit.INSTANCE;
                AudioGuideActivity audioGuideActivity = this.activity;
                audioGuideActivity.runOnUiThread(new AudioGuideTask(audioGuideActivity, 2));
                return unitValue2;
            case 1:
                kotlin.Unit unitValue3 = kotlin.Unit.INSTANCE;
                AudioGuideActivity audioGuideActivity2 = this.activity;
                // Unlike the other cases, this task gets no reference to the activity; the
                // activity is used only to schedule it through runOnUiThread.
                audioGuideActivity2.runOnUiThread(new ContactRecordTask(0));
                return unitValue3;
            case 2:
                kotlin.Unit unitValue4 = kotlin.Unit.INSTANCE;
                AudioGuideActivity audioGuideActivity3 = this.activity;
                audioGuideActivity3.runOnUiThread(new AudioGuideTask(audioGuideActivity3, 4));
                return unitValue4;
            case 3:
                kotlin.Unit unitValue5 = kotlin.Unit.INSTANCE;
                AudioGuideActivity audioGuideActivity4 = this.activity;
                audioGuideActivity4.runOnUiThread(new AudioGuideTask(audioGuideActivity4, 5));
                return unitValue5;
            case 4:
                // If the emitted value is not a Number, this cast throws ClassCastException before
                // anything is posted, for example when a String reaches an action-4 collector.
                double doubleValue = ((Number) obj).doubleValue();
                kotlin.Unit unitValue6 = kotlin.Unit.INSTANCE;
                AudioGuideActivity audioGuideActivity5 = this.activity;
                audioGuideActivity5.runOnUiThread(new PlaybackTask(audioGuideActivity5, doubleValue));
                return unitValue6;
            default:
                // Reached by codes 5 and up and by negative codes. The emitted value is cast the
                // same way as in case 4.
                double doubleValue2 = ((Number) obj).doubleValue();
                kotlin.Unit unitValue7 = kotlin.Unit.INSTANCE;
                AudioGuideActivity audioGuideActivity6 = this.activity;
                audioGuideActivity6.runOnUiThread(new AudioGuideTask(audioGuideActivity6, doubleValue2));
                return unitValue7;
        }
    }
}
