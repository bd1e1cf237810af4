/*
 * Each id returns kotlin.Unit; only id 3 has a side effect, posting through the static recognition
 * manager held in TopApplication, so a dialog button can resume waiting for recognition.
 */
package app.guide;

import kotlin.jvm.functions.Function0;
import com.rentetix.hellomovie.MainActivity;
import com.rentetix.hellomovie.MovieListActivity;
import com.rentetix.hellomovie.TestEarphoneActivity;
import com.rentetix.hellomovie.TestMicActivity;
import com.rentetix.hellomovie.TopApplication;
import com.rentetix.sapkit.core.EVX_APP_STATE;

/**
 * Returns the unit value, for the no-op dialog buttons; case 3 first moves the recognizer to
 * wait_and_recog.
 */
public final class ValueSupplier implements Function0<Object> {

    public final int taskId;

    public ValueSupplier(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Ids 0 and 1 break out of the switch and reach the final return, giving the same Unit as
        // the other cases; unknown ids do too.
        switch (this.taskId) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                return unit;
            case 3:
                TopApplication.recognitionManager.postStateChange(EVX_APP_STATE.wait_and_recog);
                return unit;
            case 4:
                return unit;
        }
        return unit;
    }
}
