package app.task;

import analytics.EventAction;
import analytics.EventCollector;
import app.binding.MetadataRepository;
import app.features.Helpers;
import app.features.ResultFailure;
import app.guide.AppPreferences;
import app.guide.AudioRecognitionManager;
import app.guide.BaseActivity;
import app.guide.DismissibleActivity;
import app.guide.MovieSegments;
import app.guide.StopCoroutine;
import app.parcel.SafeParcelHelper;
import app.player.controls.ControlsFader;
import app.player.controls.ControlsHostView;
import app.tint.AppHelper;
import audio.AudioRenderer;
import audio.OutputMonitor;
import codec.CodecCallback;
import compat.CompatActivity;
import component.DrawnExecutor;
import component.FullyDrawnNotifier;
import contextsupport.ServiceLookup;
import coroutines.Coroutines;
import drag.DragHelper;
import emoji.FontLoader;
import emojiparse.MetadataReader;
import endicon.EndIconToggle;
import endicon.TapTracker;
import fonts.FontResult;
import kotlinsupport.Checks;
import player.MessageQueueOwner;
import player.PlaybackFailure;
import player.QueuedMessage;
import player.SurfaceListener;
import playback.PendingCounter;
import rootcheck.RootChecker;
import rootconst.RootLists;
import sheet.SettleTracker;
import strings.Strings;
import text.BuilderText;
import tracing.TraceSupport;
import typeface.TypefaceSupport;
import util.Logger;
import video.SurfaceRenderer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.media3.ui.PlayerView;

import com.rentetix.hellomovie.MainActivity;
import com.rentetix.hellomovie.PasscodeActivity;
import com.rentetix.hellomovie.SplashActivity;
import com.rentetix.hellomovie.TestEarphoneActivity;
import com.rentetix.hellomovie.moviemanager.MovieManager;
import com.rentetix.sapkit.core.EVX_APP_STATE;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.scottyab.rootbeer.RootBeerNative;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs one of many small jobs, picked by kind. The target must be of the type that the matching
 * case casts to, or the cast throws ClassCastException. Any kind outside 0 to 27 falls to the
 * default case, which treats the target as a View.
 */
public final class TaskRunner implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunner(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                Activity activity = (Activity) obj;
                if (!activity.isFinishing()) {
                    Handler recreateHandler = RecreateHelper.mainHandler;
                    Method relaunchMethod = RecreateHelper.relaunchMethod;
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 28) {
                        activity.recreate();
                        return;
                    }
                    // Below API 28, relaunch through the activity thread when the reflective hooks are available
                    if ((sdkInt != 26 && sdkInt != 27 || relaunchMethod != null)
                            && (RecreateHelper.stopActivityMethod != null || RecreateHelper.stopActivityLegacyMethod != null)) {
                        try {
                            Object token = RecreateHelper.tokenField.get(activity);
                            if (token != null) {
                                Object activityThread = RecreateHelper.activityThreadField.get(activity);
                                if (activityThread != null) {
                                    Application application = activity.getApplication();
                                    // The lifecycle callbacks are registered before the relaunch,
                                    // so they see the new instance being created.
                                    RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                                    application.registerActivityLifecycleCallbacks(callbacks);
                                    recreateHandler.post(new CallbackTask(callbacks, 0, token));
                                    try {
                                        if (sdkInt == 26 || sdkInt == 27) {
                                            Boolean no = Boolean.FALSE;
                                            relaunchMethod.invoke(activityThread, token, null, null, 0, no, null, null, no, no);
                                        } else {
                                            activity.recreate();
                                        }
                                    } finally {
                                        // Posted in finally so the callbacks are detached even
                                        // when invoke throws. After that, the catch below still
                                        // falls back to recreate().
                                        recreateHandler.post(new CallbackTask(application, callbacks, 1, false));
                                    }
                                    return;
                                }
                            }
                        } catch (Throwable recreateFailure) {
                            // falls back to a plain recreate below
                        }
                    }
                    activity.recreate();
                    return;
                }
                return;
            case 1:
                ((PendingCounter) obj).pendingCount--;
                return;
            case 2:
                SurfaceRenderer renderer = (SurfaceRenderer) obj;
                Surface surface = renderer.surface;
                if (surface != null) {
                    for (SurfaceListener listener : (CopyOnWriteArrayList<SurfaceListener>) renderer.listeners) {
                        listener.owner.setVideoOutput(null);
                    }
                }
                SurfaceTexture surfaceTexture = renderer.surfaceTexture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                renderer.surfaceTexture = null;
                renderer.surface = null;
                return;
            case 3:
                // Finishes the activity when any root indicator is found
                DismissibleActivity dismissibleActivity = (DismissibleActivity) obj;
                RootChecker rootChecker = new RootChecker(dismissibleActivity, false);
                List<String> knownRootApps = Arrays.asList(RootLists.rootAppPackages);
                // Starts out as rooted. It becomes false only when every check in the chain below
                // finds nothing, so any single hit finishes the activity.
                boolean rooted = true;
                if (!rootChecker.isAnyPackageInstalled(new ArrayList<>(knownRootApps))) {
                    ArrayList<String> dangerousApps = new ArrayList<>();
                    dangerousApps.addAll(Arrays.asList(RootLists.dangerousAppPackages));
                    if (!rootChecker.isAnyPackageInstalled(dangerousApps) && !RootChecker.checkForBinary("su")) {
                        HashMap<String, String> badProps = new HashMap<>();
                        badProps.put("ro.debuggable", "1");
                        badProps.put("ro.secure", "0");
                        String[] props;
                        try {
                            InputStream propStream = Runtime.getRuntime().exec("getprop").getInputStream();
                            if (propStream != null) {
                                // The "\A" delimiter makes the whole output one token. Empty
                                // output throws NoSuchElementException, which is handled the same
                                // as having no properties.
                                props = new Scanner(propStream).useDelimiter("\\A").next().split("\n");
                            } else {
                                props = null;
                            }
                        } catch (IOException | NoSuchElementException propsError) {
                            propsError.printStackTrace();
                            props = null;
                        }
                        boolean propsFound = false;
                        if (props != null) {
                            for (String propLine : props) {
                                for (String propKey : badProps.keySet()) {
                                    // A line counts only when it holds both the key and the
                                    // bracketed value. For example, "[ro.secure]: [0]" matches the
                                    // pair ro.secure/0, but "[ro.secure]: [1]" does not.
                                    if (propLine.contains(propKey)) {
                                        String badValue = Strings.concat("[", badProps.get(propKey), "]");
                                        if (propLine.contains(badValue)) {
                                            new StringBuilder().append(propKey).append(" = ").append(badValue)
                                                    .append(" detected!");
                                            Helpers.logVerbose();
                                            propsFound = true;
                                        }
                                    }
                                }
                            }
                        }
                        if (!propsFound) {
                            String[] mounts;
                            try {
                                InputStream mountStream = Runtime.getRuntime().exec("mount").getInputStream();
                                if (mountStream != null) {
                                    mounts = new Scanner(mountStream).useDelimiter("\\A").next().split("\n");
                                } else {
                                    mounts = null;
                                }
                            } catch (IOException | NoSuchElementException mountError) {
                                mountError.printStackTrace();
                                mounts = null;
                            }
                            boolean rwFound = false;
                            if (mounts != null) {
                                for (String mountLine : mounts) {
                                    // Expects the "device on mountpoint type fs (options)" layout.
                                    // For "/dev/x on /mnt/a type ext4 (ro,seclabel)", part 2 is
                                    // "/mnt/a" and part 5 is "(ro,seclabel)". Lines with fewer
                                    // than six fields are logged and skipped.
                                    String[] mountParts = mountLine.split(" ");
                                    if (mountParts.length < 6) {
                                        Helpers.logError("Error formatting mount line: ".concat(mountLine));
                                    } else {
                                        String mountPoint = mountParts[2];
                                        String mountOptions = mountParts[5];
                                        String[] readOnlyPaths = RootLists.readOnlyPaths;
                                        // Reads exactly seven entries. readOnlyPaths must hold at
                                        // least seven, or this throws
                                        // ArrayIndexOutOfBoundsException, and any entries after
                                        // the seventh are never checked.
                                        for (int pathIndex = 0; pathIndex < 7; pathIndex++) {
                                            String readOnlyPath = readOnlyPaths[pathIndex];
                                            if (mountPoint.equalsIgnoreCase(readOnlyPath)) {
                                                // Strips the parentheses so "(rw,nosuid)" splits
                                                // into "rw" and "nosuid". Only an exact "rw" option,
                                                // ignoring case, counts.
                                                mountOptions = mountOptions.replace("(", "").replace(")", "");
                                                for (String option : mountOptions.split(",")) {
                                                    if (option.equalsIgnoreCase("rw")) {
                                                        new StringBuilder().append(readOnlyPath)
                                                                .append(" path is mounted with rw permissions! ")
                                                                .append(mountLine);
                                                        Helpers.logVerbose();
                                                        rwFound = true;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if (!rwFound) {
                                String buildTags = Build.TAGS;
                                if (!(buildTags != null && buildTags.contains("test-keys"))) {
                                    boolean suFound = false;
                                    Process whichProcess = null;
                                    try {
                                        whichProcess = Runtime.getRuntime().exec(new String[]{"which", "su"});
                                        InputStream whichStream = whichProcess.getInputStream();
                                        // Any line at all on stdout counts as finding su.
                                        suFound = new BufferedReader(new InputStreamReader(whichStream)).readLine() != null;
                                    } catch (Throwable whichError) {
                                        if (whichProcess != null) {
                                            whichProcess.destroy();
                                        }
                                        // Set to null so the destroy after the try does not run a
                                        // second time on the failure path.
                                        whichProcess = null;
                                        suFound = false;
                                    }
                                    if (whichProcess != null) {
                                        whichProcess.destroy();
                                    }
                                    if (!suFound) {
                                        boolean nativeFound;
                                        if (!RootBeerNative.a) {
                                            Helpers.logError("We could not load the native library to test for root");
                                            nativeFound = false;
                                        } else {
                                            String[] suDirs = RootLists.suPaths();
                                            int suCount = suDirs.length;
                                            String[] suBinaries = new String[suCount];
                                            for (int suIndex = 0; suIndex < suCount; suIndex++) {
                                                // Each directory is joined with "su" as is, so the
                                                // entries must already end in a separator. For
                                                // example, "/x/bin/" becomes "/x/bin/su".
                                                suBinaries[suIndex] = BuilderText.appendAll(new StringBuilder(), suDirs[suIndex], "su");
                                            }
                                            RootBeerNative rootBeerNative = new RootBeerNative();
                                            try {
                                                rootBeerNative.setLogDebugMessages(true);
                                                nativeFound = rootBeerNative.checkForRoot(suBinaries) > 0;
                                            } catch (UnsatisfiedLinkError linkError) {
                                                nativeFound = false;
                                            }
                                        }
                                        if (!nativeFound && !RootChecker.checkForBinary("magisk")) {
                                            rooted = false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (rooted) {
                    dismissibleActivity.finish();
                }
                return;
            case 4:
                AudioRecognitionManager manager = (AudioRecognitionManager) obj;
                if ((manager.currentState().equals(EVX_APP_STATE.play_and_recog)
                        || manager.currentState().equals(EVX_APP_STATE.show_and_recog))
                        && !AppPreferences.contactedFlag) {
                    long now = new Date().getTime();
                    // The elapsed milliseconds are turned into seconds before being compared. For
                    // example, 12500 ms since the last detection gives 12.5 s, which passes a
                    // timeoutSeconds of 10. The check is skipped entirely while contactedFlag is
                    // set.
                    if ((now - AppHelper.getDetectTime()) / 1000.0 > manager.timeoutSeconds) {
                        // The detection time is reset before the state changes and the stop
                        // coroutine is launched.
                        AppHelper.setDetectTime(0L);
                        EVX_APP_STATE stop = EVX_APP_STATE.stop;
                        manager.setState(stop);
                        Coroutines.launch(manager.scope, null, new StopCoroutine(manager, null), 3);
                    }
                }
                TaskRunner watchdogTask = manager.watchdogTask;
                if (watchdogTask != null) {
                    // Re-arms itself every second for as long as watchdogTask is set. Clearing
                    // that field ends the loop after the current run.
                    manager.handler.postDelayed(watchdogTask, 1000L);
                    return;
                }
                return;
            case 5:
                MovieSegments segments = (MovieSegments) obj;
                if (!segments.stopped) {
                    String text = segments.currentText(false);
                    // The listener fires only when the text changes, not on every tick.
                    if (!Checks.areEqual(segments.lastText, text)) {
                        segments.lastText = text;
                        segments.listener.onTextChanged(text);
                    }
                }
                TaskRunner pollTask = segments.pollTask;
                if (pollTask != null) {
                    // Polls every 33 ms, which is about 30 times a second. Polling continues while
                    // stopped. Only the text check is skipped.
                    segments.handler.postDelayed(pollTask, 33L);
                    return;
                }
                return;
            case 6:
                PasscodeActivity passcodeActivity = (PasscodeActivity) obj;
                int passcodeInitial = PasscodeActivity.initialValue;
                passcodeActivity.startActivity(new Intent(passcodeActivity, MainActivity.class));
                passcodeActivity.overridePendingTransition(0, 0);
                passcodeActivity.finish();
                return;
            case 7:
                BaseActivity baseActivity = (BaseActivity) obj;
                DisplayManager displayManager = baseActivity.displayManager;
                Display[] displays = displayManager.getDisplays("android.hardware.display.category.PRESENTATION");
                boolean hasPresentation;
                boolean portrait;
                if (displays != null) {
                    boolean noDisplays = displays.length == 0;
                    hasPresentation = !noDisplays;
                    if (!noDisplays) {
                        Point point = new Point();
                        displays[0].getRealSize(point);
                        // Only the first presentation display is measured. A square display counts
                        // as portrait.
                        portrait = point.x <= point.y;
                    } else {
                        portrait = true;
                    }
                } else {
                    portrait = true;
                    hasPresentation = false;
                }
                // The values are the platform orientation constants: -1 is unspecified, 1 is
                // portrait and 0 is landscape. Each is set only when it differs from the current
                // request, so it is not applied again every second.
                if (!hasPresentation) {
                    if (baseActivity.getRequestedOrientation() != -1) {
                        baseActivity.setRequestedOrientation(-1);
                    }
                } else if (portrait) {
                    if (baseActivity.getRequestedOrientation() != 1) {
                        baseActivity.setRequestedOrientation(1);
                    }
                } else if (baseActivity.getRequestedOrientation() != 0) {
                    baseActivity.setRequestedOrientation(0);
                }
                TaskRunner orientationTask = baseActivity.orientationTask;
                if (orientationTask != null) {
                    // Re-checks once a second for as long as orientationTask is set.
                    baseActivity.handler.postDelayed(orientationTask, 1000L);
                    return;
                }
                return;
            case 8:
                SplashActivity splashActivity = (SplashActivity) obj;
                int splashInitial = SplashActivity.initialValue;
                // A stored theater goes straight to the main screen. Without one, the user goes to
                // the passcode screen. Both paths turn off the transition animation and finish the
                // splash.
                if (MovieManager.INSTANCE.getTheater(splashActivity) != null) {
                    splashActivity.startActivity(new Intent(splashActivity, MainActivity.class));
                    splashActivity.overridePendingTransition(0, 0);
                    splashActivity.finish();
                    return;
                }
                splashActivity.startActivity(new Intent(splashActivity, PasscodeActivity.class));
                splashActivity.overridePendingTransition(0, 0);
                splashActivity.finish();
                return;
            case 9:
                int earphoneCode = TestEarphoneActivity.defaultCode;
                ((TestEarphoneActivity) obj).updateStatusViews();
                return;
            case 10:
                SettleTracker settleTracker = (SettleTracker) obj;
                // Cleared first so another settle step can be posted while this one runs.
                settleTracker.posted = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) settleTracker.behavior;
                DragHelper dragHelper = sideSheetBehavior.i;
                // While the drag helper is still settling, the next step is scheduled. Otherwise
                // the final state is applied only when h_2 equals 2.
                if (dragHelper == null || !dragHelper.continueSettling()) {
                    if (sideSheetBehavior.h_2 == 2) {
                        sideSheetBehavior.r(settleTracker.targetState);
                        return;
                    }
                    return;
                }
                settleTracker.settle(settleTracker.targetState);
                return;
            case 11:
                ((EndIconToggle) obj).animateIcon(true);
                return;
            case 12:
                TapTracker tapTracker = (TapTracker) obj;
                boolean isPopupShowing = tapTracker.autoCompleteView.isPopupShowing();
                tapTracker.setEndIconChecked(isPopupShowing);
                tapTracker.dropdownShowing = isPopupShowing;
                return;
            case 13:
                ((TextInputLayout) obj).r.requestLayout();
                return;
            case 14:
                FontLoader fontLoader = (FontLoader) obj;
                // A callback that is already null means nobody is waiting, so nothing is fetched.
                synchronized (fontLoader.lock) {
                    if (fontLoader.callback == null) {
                        return;
                    }
                }
                Throwable fontFailure;
                try {
                    FontResult fontResult = fontLoader.retrieveFontInfo();
                    int resultCode = fontResult.resultCode;
                    if (resultCode == 2) {
                        synchronized (fontLoader.lock) {
                        }
                    }
                    // Any non-zero result code is turned into an exception, so it reaches onFailed
                    // below.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    MetadataRepository repository;
                    try {
                        int traceLevel = TraceSupport.level;
                        // The two trace sections are nested and each is ended in its own finally,
                        // so they close in reverse order even when creation throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Context fontContext = fontLoader.context;
                        Typeface typeface = TypefaceSupport.impl.createFromFonts(fontContext, new FontResult[]{fontResult}, 0);
                        MappedByteBuffer buffer = ResultFailure.mapFile(fontLoader.context, fontResult.uri);
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            repository = new MetadataRepository(typeface, MetadataReader.read(buffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    synchronized (fontLoader.lock) {
                        // The callback is read again under the lock because it may have been
                        // cleared while the font was loading.
                        SafeParcelHelper loadedCallback = fontLoader.callback;
                        if (loadedCallback != null) {
                            loadedCallback.onLoaded(repository);
                        }
                    }
                    // cleanUp runs on both the success path and the failure path.
                    fontLoader.cleanUp();
                    return;
                } catch (Throwable fetchError) {
                    fontFailure = fetchError;
                }
                synchronized (fontLoader.lock) {
                    SafeParcelHelper failedCallback = fontLoader.callback;
                    if (failedCallback != null) {
                        failedCallback.onFailed(fontFailure);
                    }
                }
                fontLoader.cleanUp();
                return;
            case 15:
                androidx.lifecycle.z_2 processOwner = (androidx.lifecycle.z_2) obj;
                androidx.lifecycle.s_2 registry = processOwner.t;
                if (processOwner.p == 0) {
                    // q is set here, so ON_STOP below is only dispatched once this pause branch
                    // has run, in this call or an earlier one.
                    processOwner.q = true;
                    registry.d(androidx.lifecycle.k_2.ON_PAUSE);
                }
                if (processOwner.f == 0 && processOwner.q) {
                    registry.d(androidx.lifecycle.k_2.ON_STOP);
                    processOwner.r = true;
                    return;
                }
                return;
            case 16:
                ((CompatActivity) obj).invalidateOptionsMenu();
                return;
            case 17:
                DrawnExecutor executor = (DrawnExecutor) obj;
                Runnable currentRunnable = executor.currentRunnable;
                if (currentRunnable != null) {
                    // The field is cleared only after run() returns normally. If the runnable
                    // throws, it stays set.
                    currentRunnable.run();
                    executor.currentRunnable = null;
                    return;
                }
                return;
            case 18:
                FullyDrawnNotifier.notifyListeners((FullyDrawnNotifier) obj);
                return;
            case 19:
                ((com.google.android.material.timepicker.e) obj).m();
                return;
            case 20:
                ((ControlsFader) obj).update(false);
                return;
            case 21:
                ((ControlsHostView) obj).refresh();
                return;
            case 22:
                ((PlayerView) obj).invalidate();
                return;
            case 23:
                QueuedMessage message = (QueuedMessage) obj;
                try {
                    synchronized (message) {
                    }
                    try {
                        message.target.handleMessage(message.type, message.payload);
                    } finally {
                        // Marked as processed in finally, so anyone waiting on the message is
                        // released even when handling fails.
                        message.markProcessed(true);
                    }
                    return;
                } catch (PlaybackFailure deliveryFailure) {
                    Logger.error("Unexpected error delivering message on external thread.", deliveryFailure);
                    // The checked playback failure is logged and then rethrown unchecked, because
                    // run() cannot declare it.
                    throw new RuntimeException(deliveryFailure);
                }
            case 24:
                EventCollector collector = (EventCollector) obj;
                // The event is sent before the listeners are released, so they still receive it.
                collector.sendEvent(collector.currentEventTime(), 1028, new EventAction(13));
                collector.listeners.release();
                return;
            case 25:
                ((CarouselLayoutManager) obj).n0();
                return;
            case 26:
                OutputMonitor monitor = (OutputMonitor) obj;
                // 300000 µs is 0.3 s. Once that much has built up, the renderer's position is
                // reset and the counter starts again from zero.
                if (monitor.elapsedUs >= 300000L) {
                    ((AudioRenderer) monitor.owner.sink).positionReset = true;
                    monitor.elapsedUs = 0L;
                    return;
                }
                return;
            case 27:
                CodecCallback codecCallback = (CodecCallback) obj;
                synchronized (codecCallback.lock) {
                    // Nothing happens after shutdown. Each run accounts for one pending flush.
                    if (!codecCallback.shutDown) {
                        long pendingCount = codecCallback.pendingFlushCount -= 1L;
                        // Other flushes are still pending, so completion waits for the last one.
                        if (pendingCount > 0L) {
                            return;
                        }
                        // More runs than flushes leaves an IllegalStateException stored for later.
                        // Taking the same lock again here is allowed because Java monitors are
                        // reentrant.
                        if (pendingCount < 0L) {
                            IllegalStateException flushError = new IllegalStateException();
                            synchronized (codecCallback.lock) {
                                codecCallback.pendingException = flushError;
                            }
                            return;
                        }
                        // Reached only when the count lands exactly on zero.
                        codecCallback.onFlushCompleted();
                        return;
                    }
                }
                return;
            default:
                View view = (View) obj;
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                ServiceLookup.getService(view.getContext(), InputMethodManager.class).showSoftInput(view, 1);
                return;
        }
    }

    /**
     * Builds the message-delivery job (kind 23). Only the message is kept as the target.
     */
    public TaskRunner(MessageQueueOwner owner, QueuedMessage message) {
        this.kind = 23;
        this.target = message;
    }
}
