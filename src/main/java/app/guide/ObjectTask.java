/*
 * Wraps one of six callbacks as a Kotlin Function0, chosen by taskId, so dialogs and other
 * Kotlin-style callers can run it and get Unit back. The target is cast to the type its case
 * needs: ending the audio or caption guide, restarting recognition, starting the APK download,
 * asking for Bluetooth permission, or closing the earphone test. Ids outside 0 to 5 return Unit
 * with no action.
 */
package app.guide;

import kotlin.jvm.functions.Function0;
import android.os.Build;
import android.view.View;

import com.rentetix.hellomovie.AudioGuideActivity;
import com.rentetix.hellomovie.CaptionGuideActivity;
import com.rentetix.hellomovie.MainActivity;
import com.rentetix.hellomovie.SplashActivity;
import com.rentetix.hellomovie.TestEarphoneActivity;
import com.rentetix.hellomovie.moviemanager.DownloadApkCallback;
import com.rentetix.hellomovie.moviemanager.MovieManager;
import com.rentetix.sapkit.core.EVX_APP_STATE;
import androidx.core.app.ActivityCompat;

public final class ObjectTask implements Function0<Object> {

    public final int taskId;
    public final Object target;

    public ObjectTask(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Object target = this.target;
        switch (this.taskId) {
            case 0:
                AudioGuideActivity activity = (AudioGuideActivity) target;
                activity.shutdown();
                activity.finish();
                return unit;
            case 1:
                CaptionGuideActivity captionActivity = (CaptionGuideActivity) target;
                captionActivity.releaseAndFinish();
                return unit;
            case 2:
                // Restart recognition by passing through the stop state
                AudioRecognitionManager appStateHolder = (AudioRecognitionManager) target;
                // The state is captured before stop is posted, so the second post restores the
                // state held when the task ran.
                EVX_APP_STATE state = appStateHolder.getState2();
                appStateHolder.postStateChange(EVX_APP_STATE.stop);
                appStateHolder.postStateChange(state);
                return unit;
            case 3:
                MainActivity mainActivity = (MainActivity) target;
                // The download view is shown before the download starts.
                mainActivity.binding.downloadView.setVisibility(View.VISIBLE);
                MovieManager.INSTANCE.downloadApk(
                        mainActivity,
                        new DownloadApkCallback(mainActivity, new DownloadHandler(mainActivity, 1)));
                return unit;
            case 4:
                AudioPermissionActivity splashActivity = (SplashActivity) target;
                // Below API level 31 no request is made, because BLUETOOTH_CONNECT is a runtime
                // permission only from that level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    ActivityCompat.requestPermissions(
                            splashActivity,
                            new String[] {"android.permission.BLUETOOTH_CONNECT"},
                            splashActivity.bluetoothRequestCode);
                }
                return unit;
            case 5:
                TestEarphoneActivity earphoneActivity = (TestEarphoneActivity) target;
                // The flag is set before finish, so it is already stored when the test screen
                // closes.
                AppPreferences.performanceModeSet = true;
                earphoneActivity.finish();
                return unit;
        }
        return unit;
    }
}
