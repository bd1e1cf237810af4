package app.guide;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.rentetix.hellomovie.TopApplication;
import com.rentetix.sapkit.core.EVXAudioManagerCPP;
import com.rentetix.sapkit.core.EVXAudioManagerCPPObserver;
import com.rentetix.sapkit.core.EVX_APP_STATE;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.task.TaskRunner;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * The app's recognizer: owns the native audio manager, posts state changes to it, watches for recognition timeouts
 * while a guide plays, follows the audio route (headset, Bluetooth) and hands the engine's callbacks to the screens
 * through the flows below.
 */
public final class AudioRecognitionManager extends EVXAudioManagerCPPObserver {
    public final Context context;
    public final EVXAudioManagerCPP audioManager;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final CoroutineScope mainScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());

    public boolean ready;
    public boolean muted;
    // Seconds without a detection after which a playing guide stops (the movie's recogTimeout).
    public int bufferDuration;
    public TaskRunner watchdogTask;
    private EVX_APP_STATE pausedState;

    public String audioPath;
    public long startOffset;
    public int audioStartOffset;
    public int audioLength;
    public String waitingAudioPath;
    public int waitingStartOffset;
    public int waitingLength;
    public double audioOffsetSeconds;

    public String audioPathType = "internal";
    public String waitingAudioPathType = "internal";
    public BluetoothA2dp a2dpProfile;
    private AudioRouteReceiver headsetReceiver;
    private AudioRouteReceiver bluetoothReceiver;

    // Input level of the microphone (engine's audioRMS).
    public final MutableSharedFlow<Object> inputLevelSource = newSource();
    // Recognized while waiting: the guide top screen opens the guide, the mic test passes.
    public final MutableSharedFlow<Object> recognizedSource = newSource();
    // The audio route changed: the guide top and earphone test screens, the audio guide's status.
    public final MutableSharedFlow<Object> routeChangedSource = newSource();
    public final MutableSharedFlow<Object> audioGuideRouteSource = newSource();
    // The microphone delivered only silence.
    public final MutableSharedFlow<Object> silenceSource = newSource();
    // Caption guide: resynchronise captions, recognition timed out, contact point passed.
    public final MutableSharedFlow<Object> captionSyncSource = newSource();
    public final MutableSharedFlow<Object> captionTimeoutSource = newSource();
    public final MutableSharedFlow<Object> captionContactSource = newSource();
    // Audio guide: recognition timed out, contact point passed, guide audio finished, playback offset (seconds).
    public final MutableSharedFlow<Object> audioGuideTimeoutSource = newSource();
    public final MutableSharedFlow<Object> audioGuideContactSource = newSource();
    public final MutableSharedFlow<Object> audioGuideFinishedSource = newSource();
    public final MutableSharedFlow<Object> audioGuideOffsetSource = newSource();

    public AudioRecognitionManager(Context context) {
        super();
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.audioManager = new EVXAudioManagerCPP();
        this.audioManager.setObserver(this);
    }

    private static MutableSharedFlow<Object> newSource() {
        return SharedFlowKt.MutableSharedFlow(0, 16, BufferOverflow.DROP_OLDEST);
    }

    public EVX_APP_STATE getState() {
        return audioManager.getState();
    }

    public EVX_APP_STATE getState2() {
        return audioManager.getState();
    }

    /** Sends the state with its audio parameters to the engine (AudioStateUpdateTask), in posting order. */
    public void postStateChange(EVX_APP_STATE state) {
        updateWatchdog(state);
        BuildersKt.launch(mainScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AudioStateUpdateTask(state, this, null));
    }

    public void changeState(EVX_APP_STATE state) {
        updateWatchdog(state);
        audioManager.changeState(state);
    }

    private void updateWatchdog(EVX_APP_STATE state) {
        if (state.equals(EVX_APP_STATE.play_and_recog) || state.equals(EVX_APP_STATE.show_and_recog)) {
            if (watchdogTask == null) {
                watchdogTask = new TaskRunner(4, this);
                handler.postDelayed(watchdogTask, 1000L);
            }
        } else if (watchdogTask != null) {
            handler.removeCallbacks(watchdogTask);
            watchdogTask = null;
        }
    }

    /** Screen is shown: the guide takes over, so matches while waiting no longer restart it. */
    public void prepare() {
        ready = true;
        registerReceivers();
    }

    /** Readies the engine for a device test: no movie database; the earphone test plays only into an earphone. */
    public void startRecognizer(boolean earphoneOnly) {
        ready = false;
        muted = false;
        audioPath = null;
        audioOffsetSeconds = 0;
        if (!getState2().equals(EVX_APP_STATE.stop)) {
            changeState(EVX_APP_STATE.stop);
        }
        audioManager.updateRecognizerBegin();
        audioManager.updateRecognizerEnd();
        audioManager.updateMuteState(earphoneOnly && !isAudioPathSet());
    }

    /** Copies a sound of the app's assets to a file and makes it the engine's waiting audio. */
    public AssetFileModel loadAudioAsset(String name) {
        File file = new File(context.getCacheDir(), name);
        try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            waitingAudioPath = null;
            waitingStartOffset = 0;
            waitingLength = 0;
            audioManager.updateWaitingAudioValid(false);
            return null;
        }
        waitingAudioPath = file.getPath();
        waitingStartOffset = 0;
        waitingLength = (int) file.length();
        startOffset = 0;
        audioManager.updateAudioInfo(waitingAudioPath, 0, startOffset, waitingStartOffset, waitingLength);
        audioManager.updateWaitingAudioValid(true);
        return new AssetFileModel(waitingAudioPath, 0, file.length());
    }

    /** The movie's guide audio and waiting audio; token is the key the engine decrypts them with. */
    public void setAudioSource(int token, String soundPath, double contactTime, String waitingPath) {
        startOffset = token;
        audioPath = soundPath;
        audioStartOffset = 0;
        audioLength = (int) new File(soundPath).length();
        waitingAudioPath = waitingPath;
        waitingStartOffset = 0;
        waitingLength = (int) new File(waitingPath).length();
        audioOffsetSeconds = contactTime;
    }

    /** Microphone capture of a background app needs a foreground service from Android 9 on. */
    public boolean canRecognizeInBackground() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.P;
    }

    public void pause() {
        EVX_APP_STATE state = getState2();
        if (!canRecognizeInBackground() && !state.equals(EVX_APP_STATE.stop)) {
            pausedState = state;
            postStateChange(EVX_APP_STATE.stop);
        }
    }

    public void resume() {
        EVX_APP_STATE state = pausedState;
        pausedState = null;
        if (state != null && getState2().equals(EVX_APP_STATE.stop)) {
            postStateChange(state);
        }
    }

    /** An earphone (wired or Bluetooth) is connected. */
    public boolean isAudioPathSet() {
        return !"internal".equals(audioPathType) || !"internal".equals(waitingAudioPathType);
    }

    public void registerReceivers() {
        if (headsetReceiver == null) {
            headsetReceiver = new AudioRouteReceiver(this, 1);
            register(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        }
        if (bluetoothReceiver == null) {
            bluetoothReceiver = new AudioRouteReceiver(this, 0);
            register(bluetoothReceiver, new IntentFilter(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED));
        }
        connectBluetoothProfile();
        updateMuteState(this);
    }

    // Both routes are announced by system broadcasts, which reach a receiver that is not exported.
    private void register(AudioRouteReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public void unregisterReceivers() {
        if (headsetReceiver != null) {
            context.unregisterReceiver(headsetReceiver);
            headsetReceiver = null;
        }
        if (bluetoothReceiver != null) {
            context.unregisterReceiver(bluetoothReceiver);
            bluetoothReceiver = null;
        }
        BluetoothAdapter adapter = bluetoothAdapter();
        if (adapter != null && a2dpProfile != null) {
            adapter.closeProfileProxy(BluetoothProfile.A2DP, a2dpProfile);
        }
        a2dpProfile = null;
    }

    private BluetoothAdapter bluetoothAdapter() {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return bluetoothManager != null ? bluetoothManager.getAdapter() : null;
    }

    public void connectBluetoothProfile() {
        BluetoothAdapter adapter = bluetoothAdapter();
        if (adapter == null || !adapter.getProfileProxy(context, new BluetoothProxyListener(this), BluetoothProfile.A2DP)) {
            waitingAudioPathType = "internal";
        }
    }

    /** Mutes the guide audio while no earphone is connected and tells the screens the route changed. */
    public static void updateMuteState(AudioRecognitionManager owner) {
        owner.audioManager.updateMuteState(!owner.isAudioPathSet());
        owner.routeChangedSource.tryEmit(Boolean.TRUE);
        owner.audioGuideRouteSource.tryEmit(Boolean.TRUE);
    }

    /** Output latency of the device in seconds: one buffer of the output stream. */
    public static double getLatencySeconds() {
        AudioManager audio = (AudioManager) TopApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audio == null) {
            return 0.0;
        }
        try {
            double frames = Double.parseDouble(audio.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER));
            double rate = Double.parseDouble(audio.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE));
            return rate > 0 ? frames / rate : 0.0;
        } catch (NullPointerException | NumberFormatException e) {
            return 0.0;
        }
    }

    @Override
    public void audioRMS(double rms) {
        inputLevelSource.tryEmit(rms);
    }

    @Override
    public void currentOffset(double sec) {
        audioGuideOffsetSource.tryEmit(sec);
    }

    @Override
    public void recognized(int id, double sec) {
        handler.post(new PlaybackTask(sec, this));
    }

    @Override
    public void recognizedEAW(double sec) {
        handler.post(new PlaybackTask(sec, this));
    }

    @Override
    public void recognizedFP(String name, double score) {
    }

    @Override
    public void audioPlayCompletion() {
        audioGuideFinishedSource.tryEmit(Boolean.TRUE);
    }

    @Override
    public void audioInputIsZero100msec() {
        silenceSource.tryEmit(Boolean.TRUE);
    }
}
