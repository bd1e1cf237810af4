/*
 * Runs one deferred step chosen by an action code: a download prompt, leaving the main screen to
 * open a link, or starting the recognizer for the earphone or microphone test. context and
 * argument are untyped and are cast to what each code expects. A mismatched pair therefore fails
 * with ClassCastException only when invoke runs.
 */
package app.guide;

import kotlin.jvm.functions.Function0;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.rentetix.hellomovie.GuideTopActivity;
import com.rentetix.hellomovie.MainActivity;
import com.rentetix.hellomovie.TestEarphoneActivity;
import com.rentetix.hellomovie.TestMicActivity;
import com.rentetix.hellomovie.TopApplication;

public final class DispatchTask implements Function0<Object> {
    public final int action;
    public final Object argument;
    public final Object context;

    public DispatchTask(Object obj, int i, Object obj2) {
        this.action = i;
        this.context = obj;
        this.argument = obj2;
    }

    @Override
    public final Object invoke() {
        // Codes outside 0 to 3 fall through and return kotlin.Unit.INSTANCE without doing
        // anything.
        switch (this.action) {
            case 0:
                GuideTopActivity guideTopActivity = (GuideTopActivity) this.context;
                guideTopActivity.showDownloadDialog((String) this.argument);
                return kotlin.Unit.INSTANCE;
            case 1:
                MainActivity mainActivity = (MainActivity) this.context;
                String str = (String) this.argument;
                mainActivity.finish();
                Intent intent = new Intent("android.intent.action.VIEW");
                // The argument string is parsed as a URI and opened with an ACTION_VIEW intent, so
                // the system picks the app that handles it.
                intent.setData(Uri.parse(str));
                mainActivity.startActivity(intent);
                return kotlin.Unit.INSTANCE;
            case 2:
                Activity activity = (TestEarphoneActivity) this.context;
                ValueSupplier callback = (ValueSupplier) this.argument;
                // The boolean is passed as true here for the earphone test and false in case 3 for
                // the microphone test. Each case then posts a different app.core.DispatchTask code
                // to the UI thread: 7 here, 8 there.
                TopApplication.recognitionManager.startRecognizer(true);
                activity.runOnUiThread(new app.core.DispatchTask(activity, 7, callback));
                return kotlin.Unit.INSTANCE;
            case 3:
                Activity activity2 = (TestMicActivity) this.context;
                MicTestCallback callback2 = (MicTestCallback) this.argument;
                TopApplication.recognitionManager.startRecognizer(false);
                activity2.runOnUiThread(new app.core.DispatchTask(activity2, 8, callback2));
                return kotlin.Unit.INSTANCE;
        }
        return kotlin.Unit.INSTANCE;
    }
}
