/*
 * Broadcast receiver whose mode picks between two jobs: recording whether audio goes to a headset
 * or the internal path, or calling owner.connectBluetoothProfile. Either way it then calls
 * AudioRecognitionManager.updateMuteState on the owner.
 */
package app.guide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class AudioRouteReceiver extends BroadcastReceiver {
    public final int mode;
    public final AudioRecognitionManager owner;

    public AudioRouteReceiver(AudioRecognitionManager owner, int routeType) {
        this.mode = routeType;
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (this.mode != 0) {
            // Headset plug state: 0 means unplugged
            Integer stateVal = intent != null ? Integer.valueOf(intent.getIntExtra("state", 0)) : null;
            AudioRecognitionManager owner = this.owner;
            // Only an explicit state of 0 selects "internal"; any other value, and also a null
            // intent, selects "headset".
            if (stateVal == null || stateVal.intValue() != 0) {
                owner.audioPathType = "headset";
            } else {
                owner.audioPathType = "internal";
            }
            AudioRecognitionManager.updateMuteState(owner);
            return;
        }
        AudioRecognitionManager owner = this.owner;
        owner.connectBluetoothProfile();
        AudioRecognitionManager.updateMuteState(owner);
    }
}
