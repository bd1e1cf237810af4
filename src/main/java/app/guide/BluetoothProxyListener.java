/*
 * Listens for the Bluetooth A2DP profile proxy and records in the recognition manager where
 * waiting audio is routed. The value is the name of the first connected A2DP device, or "internal"
 * when the list is empty, unavailable or the service disconnects. After each change it asks the
 * manager to recompute the mute state. Events for other profiles are ignored.
 */
package app.guide;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.os.Build;

import com.rentetix.hellomovie.TopApplication;

import java.util.List;

import app.context.AppContextHolder;
import androidx.core.content.ContextCompat;

public final class BluetoothProxyListener implements BluetoothProfile.ServiceListener {
    public final AudioRecognitionManager owner;

    public BluetoothProxyListener(AudioRecognitionManager audioRecognitionManager) {
        owner = audioRecognitionManager;
    }

    @Override
    public final void onServiceConnected(int i, BluetoothProfile bluetoothProfile) {
        if (i == BluetoothProfile.A2DP) {
            // The proxy is kept on the owner, and the device query below reads it from there.
            owner.a2dpProfile = (BluetoothA2dp) bluetoothProfile;

            List<BluetoothDevice> arrayList;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                TopApplication companion = TopApplication.instance;
                // From Android 12, listing devices needs BLUETOOTH_CONNECT. A nonzero check result
                // or a null proxy yields a null list, and routing falls back to internal.
                arrayList = ContextCompat.checkSelfPermission(AppContextHolder.getContext(), "android.permission.BLUETOOTH_CONNECT") != 0 || owner.a2dpProfile == null ? null : owner.a2dpProfile.getConnectedDevices();
            } else {
                arrayList = owner.a2dpProfile.getConnectedDevices();
            }

            if (arrayList != null) {
                if (arrayList.size() > 0) {
                    // With several devices connected, only the first one's name is used.
                    String name = arrayList.get(0).getName();
                    owner.waitingAudioPathType = name;
                } else {
                    owner.waitingAudioPathType = "internal";
                }
            } else {
                owner.waitingAudioPathType = "internal";
            }

            AudioRecognitionManager.updateMuteState(owner);
        }
    }

    @Override
    public final void onServiceDisconnected(int i) {
        if (i == BluetoothProfile.A2DP) {
            owner.waitingAudioPathType = "internal";
            AudioRecognitionManager.updateMuteState(owner);
        }
    }
}
