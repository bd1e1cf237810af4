/*
 * A coroutine body that takes a target recognizer state and the recognition manager, pushes the
 * manager's audio setup into the native audio manager, and then switches it to that state. Before
 * the switch it refreshes timing for playback. On a real transition it registers the waiting or
 * playback audio file. It then sets mute from whether an audio path is set and applies the input
 * device preset and performance mode. Afterwards it stores the total playback time and the
 * requested state number in default shared preferences. create copies the state and manager into a
 * fresh instance for each continuation, and invoke runs it.
 */
package app.guide;

import com.rentetix.hellomovie.TopApplication;
import com.rentetix.sapkit.core.EVXAudioManagerCPP;
import com.rentetix.sapkit.core.EVX_APP_STATE;
import com.rentetix.sapkit.core.EVX_INPUT_DEVICE;
import com.rentetix.sapkit.core.EVX_PERFORMANCE_MODE;

import java.io.File;
import java.util.zip.CRC32;

import app.context.AppContextHolder;
import app.parcel.DeviceAudioInfo;
import android.preference.PreferenceManager;
import app.tint.AppHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;

public final class AudioStateUpdateTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final EVX_APP_STATE state;
    public final AudioRecognitionManager manager;


    /**
     * The arity of 2 passed to super matches the two-argument Function2 signature.
     */
    public AudioStateUpdateTask(EVX_APP_STATE exAppState, AudioRecognitionManager audioRecognitionManager, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.state = exAppState;
        this.manager = audioRecognitionManager;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new AudioStateUpdateTask(this.state, this.manager, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AudioStateUpdateTask) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        EVXAudioManagerCPP audioManagerCPP;
        Object coroutineSingletons = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failure result passed in on resume is rethrown before any audio work starts.
        kotlin.ResultKt.throwOnFailure(obj);
        AppHelper appHelperProvide = AppPreferences.lock;
        audioManagerCPP = this.manager.audioManager;
        if (state.equals(EVX_APP_STATE.play_and_recog)) {
            appHelperProvide.getClass();

            // Divides the detect time by 1000, so 2500 becomes 2.5, alongside the seconds-valued
            // latency.
            double listeningTime = ((double)AppHelper.getDetectTime())/1000.0;

            audioManagerCPP.updateTimeParameter(listeningTime, AppHelper.getContentTimestamp(), AudioRecognitionManager.getLatencySeconds());
        }
        // The whole block, including the validity update, is skipped when the native side already
        // reports the waiting state.
        if (state.equals(EVX_APP_STATE.wait_and_recog) &&
                !Intrinsics.areEqual(audioManagerCPP.getState(), EVX_APP_STATE.wait_and_recog)) {
            // Stays false when there is no waiting path or the file is absent on disk, and then
            // updateAudioInfo is not called.
            boolean z = false;
            if (this.manager.waitingAudioPath != null) {
                File file = new File(this.manager.waitingAudioPath);
                if (file.exists()) {
                    z = true;
                    String str = this.manager.waitingAudioPath;
                    if (str != null) {
                        // The checksum covers the fixed text "sound", not the file, so every path
                        // gets the same value.
                        CRC32 crc32 = new CRC32();
                        byte[] bytes = "sound".getBytes(kotlin.text.Charsets.UTF_8);
                        crc32.update(bytes);
                        audioManagerCPP.updateAudioInfo(str, crc32.getValue(), this.manager.startOffset, this.manager.waitingStartOffset, this.manager.waitingLength);
                    }
                }
            }
            audioManagerCPP.updateWaitingAudioValid(z);
        }
        if (state.equals(EVX_APP_STATE.play_and_recog) &&
                !Intrinsics.areEqual(audioManagerCPP.getState(), EVX_APP_STATE.play_and_recog)) {
            CRC32 crc322 = new CRC32();
            byte[] bytes2 = "sound".getBytes(kotlin.text.Charsets.UTF_8);
            crc322.update(bytes2);
            String str2 = this.manager.audioPath;
            if (str2 != null) {
                audioManagerCPP.updateAudioInfo(str2, crc322.getValue(), this.manager.startOffset, this.manager.audioStartOffset, this.manager.audioLength);
            }
        }
        // Runs on every call, not only on transitions: the native side is muted whenever the
        // manager reports no audio path set.
        audioManagerCPP.updateMuteState(!this.manager.isAudioPathSet());
        TopApplication application = TopApplication.instance;
        // -1 means no saved input choice, which maps to the GENERIC preset. A saved 2 goes
        // straight to swigToEnum(2).
        int inputDeviceFromPrefs = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext()).getInt("evx_hm_android_audiorecord_input", -1);
        audioManagerCPP.setAudioDevicePreset(EVX_INPUT_DEVICE.swigToEnum(inputDeviceFromPrefs == -1 ? EVX_INPUT_DEVICE.GENERIC.swigValue() : inputDeviceFromPrefs));
        audioManagerCPP.setPerformanceMode(EVX_PERFORMANCE_MODE.swigToEnum(DeviceAudioInfo.getPerformanceMode()));
        // The native state changes only after every parameter above has been applied.
        audioManagerCPP.changeState(this.state);
        if (state.equals(EVX_APP_STATE.play_and_recog)) {
            appHelperProvide.getClass();
            // Total playback time in seconds, from the frame count at 48000 frames per second
            double d = audioManagerCPP.audioFrames() / 48000.0;
            // Stored as a float. For example, 96000 frames gives 2.0 seconds.
            PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext()).edit().putFloat("evx_hm_recognizer_info_total_time", (float) d).apply();
        }
        AppHelper appHelperProvide2 = AppPreferences.lock;
        int iSwigValue = state.swigValue();
        appHelperProvide2.getClass();
        // Saves the swig value of the requested state, not one read back from the native side.
        PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext()).edit().putInt("evx_hm_recognizer_info_state", iSwigValue).apply();
        return kotlin.Unit.INSTANCE;
    }
}
