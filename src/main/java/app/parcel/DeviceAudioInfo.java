package app.parcel;

import android.os.Build;

import com.rentetix.hellomovie.TopApplication;
import com.rentetix.sapkit.core.EVX_INPUT_DEVICE;
import com.rentetix.sapkit.core.EVX_PERFORMANCE_MODE;

import app.context.AppContextHolder;
import android.preference.PreferenceManager;
import kotlin.text.StringsKt;

/**
 * The microphone settings the recognizer runs with: the app part of SafeParcelHelper, whose other statics are
 * library internals kept out of the build.
 */
public final class DeviceAudioInfo {
    private DeviceAudioInfo() {
    }

    public static int getPerformanceMode() {
        TopApplication application = TopApplication.instance;
        int saved = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext()).getInt("evx_hm_android_audio_performance_mode", -1);
        if (saved != -1) {
            return saved;
        }
        int swigValue = EVX_PERFORMANCE_MODE.LOW_LATENCY.swigValue();
        String model = Build.MODEL;
        int mode = StringsKt.equals(model, "", true) || StringsKt.equals(model, "", true) || StringsKt.equals(model, "", true) || StringsKt.equals(model, "", true)
                || StringsKt.equals(model, "", true) ? EVX_PERFORMANCE_MODE.NONE.swigValue() : swigValue;
        return Build.VERSION.SDK_INT >= 33 ? EVX_PERFORMANCE_MODE.NONE.swigValue() : mode;
    }

    public static String describeAudioConfig() {
        int performanceMode = getPerformanceMode();
        EVX_PERFORMANCE_MODE mode = EVX_PERFORMANCE_MODE.LOW_LATENCY;
        int swigValue = mode.swigValue();
        String deviceName = "";
        String modeName;
        if (performanceMode == swigValue) {
            modeName = mode.toString();
        } else {
            EVX_PERFORMANCE_MODE powerSaving = EVX_PERFORMANCE_MODE.PWR_SAVING;
            if (performanceMode == powerSaving.swigValue()) {
                modeName = powerSaving.toString();
            } else {
                EVX_PERFORMANCE_MODE none = EVX_PERFORMANCE_MODE.NONE;
                if (performanceMode == none.swigValue()) {
                    modeName = none.toString();
                } else {
                    modeName = "";
                }
            }
        }
        TopApplication application = TopApplication.instance;
        int input = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext()).getInt("evx_hm_android_audiorecord_input", -1);
        if (input == -1) {
            input = EVX_INPUT_DEVICE.GENERIC.swigValue();
        }
        EVX_INPUT_DEVICE generic = EVX_INPUT_DEVICE.GENERIC;
        if (input == generic.swigValue()) {
            deviceName = generic.toString();
        } else {
            EVX_INPUT_DEVICE camcorder = EVX_INPUT_DEVICE.CAMCORDER;
            if (input == camcorder.swigValue()) {
                deviceName = camcorder.toString();
            } else {
                EVX_INPUT_DEVICE voiceRecognition = EVX_INPUT_DEVICE.VOICE_RECOGNITION;
                if (input == voiceRecognition.swigValue()) {
                    deviceName = voiceRecognition.toString();
                } else {
                    EVX_INPUT_DEVICE voiceCommunication = EVX_INPUT_DEVICE.VOICE_COMMUNICATION;
                    if (input == voiceCommunication.swigValue()) {
                        deviceName = voiceCommunication.toString();
                    } else {
                        EVX_INPUT_DEVICE unprocessed = EVX_INPUT_DEVICE.UNPROCESSED;
                        if (input == unprocessed.swigValue()) {
                            deviceName = unprocessed.toString();
                        }
                    }
                }
            }
        }
        return modeName + "," + deviceName;
    }
}
