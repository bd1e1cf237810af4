/*
 * Action run for the audio permission activity: modes 0, 2 and 3 open the app settings, mode 1
 * finishes the activity, and any other mode requests the RECORD_AUDIO permission.
 */
package app.guide;

import kotlin.jvm.functions.Function0;
import androidx.core.app.ActivityCompat;

public final class PermissionOrFinishAction implements Function0<Object> {
    public final int mode;
    public final AudioPermissionActivity owner;

    public PermissionOrFinishAction(AudioPermissionActivity owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        AudioPermissionActivity owner;
        switch (this.mode) {
            case 0: {
                owner = this.owner;
                owner.openAppSettings();
                break;
            }
            case 1: {
                owner = this.owner;
                owner.finish();
                break;
            }
            case 2: {
                owner = this.owner;
                owner.openAppSettings();
                break;
            }
            case 3: {
                owner = this.owner;
                owner.openAppSettings();
                break;
            }
            default: {
                String[] perms = new String[]{"android.permission.RECORD_AUDIO"};
                owner = this.owner;
                // The result comes back to the activity's onRequestPermissionsResult tagged with
                // owner.audioRequestCode, so that handler must check the same code.
                ActivityCompat.requestPermissions(owner, perms, owner.audioRequestCode);
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
