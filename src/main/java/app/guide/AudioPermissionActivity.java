/*
 * Caches at creation whether the microphone, location and Bluetooth-connect permissions are
 * granted, then lets subclasses gate recording on the microphone grant. ensureAudioPermission
 * either reports the cached grant or starts one request round. It first shows an explanation
 * dialog when the platform says a rationale is due. The flags ending in Requested block a second
 * round until onRequestPermissionsResult records a grant. That handler maps each request code to
 * its permission, updates the cached flags on success, and otherwise finishes the activity or
 * shows a dialog carrying an action code. openAppSettings sends the user to this app's system
 * details page and closes the activity.
 */
package app.guide;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;

import com.rentetix.hellomovie.R;
import com.rentetix.hellomovie.moviemanager.MovieManager;

import app.dialog.ConfirmDialogListener;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

public abstract class AudioPermissionActivity extends BaseActivity {
    /**
     * Set when a microphone request round starts and cleared only by a granted result, so after a
     * refusal ensureAudioPermission keeps returning false on later calls.
     */
    public boolean audioPermissionRequested = false;
    public boolean locationPermissionRequested = false;
    public boolean bluetoothPermissionRequested = false;
    public boolean hasAudioPermission = false;
    public boolean hasLocationPermission = false;
    public boolean hasBluetoothPermission = false;
    /**
     * Each code ties a permission request to its branch in onRequestPermissionsResult, so the four
     * values must stay distinct.
     */
    public final int audioRequestCode = 1;
    public final int locationRequestCode = 2;
    public final int bluetoothRequestCode = 3;
    public final int notificationRequestCode = 4;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Refuse to run on an emulator
        if (MovieManager.INSTANCE.isEmulator()) {
            // Killing the own process ends the app at once, so the permission checks below run
            // only when the emulator check is false.
            Process.killProcess(Process.myPid());
        }

        hasAudioPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        // Either fine or coarse location counts as a grant.
        hasLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // BLUETOOTH_CONNECT is a runtime permission only from Android 12 (API S), so older
        // versions count as granted without a check.
        hasBluetoothPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS);
        }
    }

    /**
     * Returns true only when the cached microphone grant is set. With no grant, the first call
     * starts a request and returns false; later calls return false and do nothing while
     * audioPermissionRequested is set. A grant is not reported through the return value, so
     * callers must call again after onRequestPermissionsResult has run.
     */
    public final boolean ensureAudioPermission() {
        if (audioPermissionRequested == true) {
            return false;
        }

        if(hasAudioPermission == false) {
            audioPermissionRequested = true;

            // A true rationale flag means the user refused before, so the explanation dialog with
            // action code 4 comes first. Otherwise the system prompt is requested directly.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                String dialogMessage = this.getResources().getString(R.string.message_mic_permission);
                ConfirmDialogListener.showDialog(this, null, dialogMessage, new PermissionOrFinishAction(this, 4), null);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.RECORD_AUDIO }, audioRequestCode);
            }
            return false;
        }
        return true;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(requestCode == audioRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                audioPermissionRequested = false;
                hasAudioPermission = true;
            } else {
                // If the platform would still show a rationale after this refusal, the activity
                // simply closes. If not, the system will no longer prompt, so a dialog with action
                // code 0 is shown instead.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                    this.finish();
                } else {
                    String dialogMessage = this.getResources().getString(R.string.message_mic_permission);
                    ConfirmDialogListener.showDialog(this, null, dialogMessage, new PermissionOrFinishAction(this, 0), null);
                }
            }
        } else if(requestCode == locationRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationPermissionRequested = false;
                hasLocationPermission = true;
            } else {
                // A location refusal never finishes the activity: both branches show the same
                // message and differ only in the action code, 1 or 2.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    String dialogMessage = this.getResources().getString(R.string.message_location_permission);
                    ConfirmDialogListener.showDialog(this, null, dialogMessage, new PermissionOrFinishAction(this, 1), null);
                } else {
                    String dialogMessage = this.getResources().getString(R.string.message_location_permission);
                    ConfirmDialogListener.showDialog(this, null, dialogMessage, new PermissionOrFinishAction(this, 2), null);
                }
            }
        } else if(requestCode == bluetoothRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                bluetoothPermissionRequested = false;
                hasBluetoothPermission = true;
            } else {
                // Same pattern as the microphone branch, with action code 3 for the dialog.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_CONNECT)) {
                    this.finish();
                } else {
                    String dialogMessage = this.getResources().getString(R.string.message_bluetooth_permission);
                    ConfirmDialogListener.showDialog(this, null, dialogMessage, new PermissionOrFinishAction(this, 3), null);
                }
            }
        } else if(requestCode == notificationRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            } else {
            }
        }
    }

    /**
     * The data URI is package:<this app's package>, which selects this app's details page. The
     * activity finishes right after starting settings.
     */
    public final void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
        this.finish();
    }
}
