/*
 * Runs one of several small jobs on a target object, with the job picked by the kind given at
 * construction. Kind 3 runs a chain of root checks, where each check runs only if every earlier
 * one found nothing, and finishes the activity on any hit. Kinds 4, 5 and 7 are polling loops:
 * after their work they repost the TaskRunner stored in a field of the target onto the target's
 * handler, so the loop continues until that field is null. Kinds 6 and 8 move from one screen to
 * the next, and kind 9 refreshes a screen's status views.
 */
package app.task;

import app.features.Helpers;
import app.guide.AppPreferences;
import app.guide.AudioRecognitionManager;
import app.guide.BaseActivity;
import app.guide.DismissibleActivity;
import app.guide.MovieSegments;
import app.guide.RecognitionTimeoutEmitter;
import app.tint.AppHelper;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import rootcheck.RootChecker;
import rootconst.RootLists;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
 * case casts to, or the cast throws ClassCastException. The app's kinds are 3 to 9; any other
 * kind does nothing.
 */
public final class TaskRunner implements Runnable {
    /**
     * Final, so an instance that is posted again and again always runs the same job.
     */
    public final int kind;
    /**
     * Held for as long as this runner is referenced, for example while it waits in a handler
     * queue.
     */
    public final Object target;

    /**
     * Stores both values without checking them, so a kind and target that don't match only fail
     * when run executes.
     */
    public TaskRunner(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 3:
                // Finishes the activity when any root indicator is found
                DismissibleActivity dismissibleActivity = (DismissibleActivity) obj;
                RootChecker rootChecker = new RootChecker(dismissibleActivity, false);
                List<String> knownRootApps = Arrays.asList(RootLists.rootAppPackages);
                // Starts true and is cleared only at the very end of the nested chain, once every
                // check has come back negative.
                boolean rooted = true;
                // Checks in order: the known root packages, a second package list, a su binary,
                // build properties, mount options, build tags, "which su", the native check, and
                // finally a magisk binary.
                if (!rootChecker.isAnyPackageInstalled(new ArrayList<>(knownRootApps))) {
                    ArrayList<String> dangerousApps = new ArrayList<>();
                    dangerousApps.addAll(Arrays.asList(RootLists.dangerousAppPackages));
                    if (!rootChecker.isAnyPackageInstalled(dangerousApps) && !RootChecker.checkForBinary("su")) {
                        // Maps each property name to the value that counts as rooted; the value is
                        // wrapped in brackets below to match getprop's "[name]: [value]" output
                        // lines.
                        HashMap<String, String> badProps = new HashMap<>();
                        badProps.put("ro.debuggable", "1");
                        badProps.put("ro.secure", "0");
                        String[] props;
                        try {
                            // The \A delimiter makes Scanner return the whole output as one token;
                            // next() throws NoSuchElementException on empty output, which is
                            // caught so props becomes null and the property check finds nothing.
                            InputStream propStream = Runtime.getRuntime().exec("getprop").getInputStream();
                            if (propStream != null) {
                                try (Scanner propScanner = new Scanner(propStream)) {
                                    props = propScanner.useDelimiter("\\A").next().split("\n");
                                }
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
                                    // Plain substring tests, so the line "[ro.secure]: [0]"
                                    // matches both the key "ro.secure" and "[0]" and is flagged.
                                    if (propLine.contains(propKey)) {
                                        String badValue = "[" + badProps.get(propKey) + "]";
                                        if (propLine.contains(badValue)) {
                                            new StringBuilder().append(propKey).append(" = ").append(badValue)
                                                    .append(" detected!");
                                            Helpers.logVerbose();
                                            // Scanning goes on after a hit; a single match is
                                            // enough to stop the later checks.
                                            propsFound = true;
                                        }
                                    }
                                }
                            }
                        }
                        if (!propsFound) {
                            String[] mounts;
                            try {
                                // Reads the mount table the same way as the properties; on a
                                // failure mounts becomes null and nothing is flagged here.
                                InputStream mountStream = Runtime.getRuntime().exec("mount").getInputStream();
                                if (mountStream != null) {
                                    try (Scanner mountScanner = new Scanner(mountStream)) {
                                        mounts = mountScanner.useDelimiter("\\A").next().split("\n");
                                    }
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
                                    // For a line like "dev on /system type ext4 (rw,seclabel)",
                                    // the split gives the mount point at index 2 and the options
                                    // at index 5; lines with fewer than six fields are logged and
                                    // skipped.
                                    String[] mountParts = mountLine.split(" ");
                                    if (mountParts.length < 6) {
                                        Helpers.logError("Error formatting mount line: ".concat(mountLine));
                                    } else {
                                        String mountPoint = mountParts[2];
                                        String mountOptions = mountParts[5];
                                        String[] readOnlyPaths = RootLists.readOnlyPaths;
                                        // The fixed bound reads exactly the first seven entries,
                                        // so readOnlyPaths must hold at least seven.
                                        for (int pathIndex = 0; pathIndex < 7; pathIndex++) {
                                            String readOnlyPath = readOnlyPaths[pathIndex];
                                            if (mountPoint.equalsIgnoreCase(readOnlyPath)) {
                                                // Stripping the parentheses turns "(rw,seclabel)"
                                                // into "rw,seclabel", which splits into "rw" and
                                                // "seclabel".
                                                mountOptions = mountOptions.replace("(", "").replace(")", "");
                                                for (String option : mountOptions.split(",")) {
                                                    if (option.equalsIgnoreCase("rw")) {
                                                        new StringBuilder().append(readOnlyPath)
                                                                .append(" path is mounted with rw permissions! ")
                                                                .append(mountLine);
                                                        Helpers.logVerbose();
                                                        rwFound = true;
                                                        // Leaves only the options loop; the path and line
                                                        // loops keep running.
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
                                // A build tagged with test-keys counts as rooted, so the remaining
                                // checks are skipped.
                                if (!(buildTags != null && buildTags.contains("test-keys"))) {
                                    boolean suFound = false;
                                    Process whichProcess = null;
                                    try {
                                        // Any first line of output counts as finding su; any
                                        // Throwable counts as not found, and the process is
                                        // destroyed on both paths.
                                        whichProcess = Runtime.getRuntime().exec(new String[]{"which", "su"});
                                        InputStream whichStream = whichProcess.getInputStream();
                                        suFound = new BufferedReader(new InputStreamReader(whichStream)).readLine() != null;
                                    } catch (Throwable whichError) {
                                        if (whichProcess != null) {
                                            whichProcess.destroy();
                                        }
                                        whichProcess = null;
                                        suFound = false;
                                    }
                                    if (whichProcess != null) {
                                        whichProcess.destroy();
                                    }
                                    if (!suFound) {
                                        boolean nativeFound;
                                        // When this flag is false, an error is logged and the
                                        // native check is treated as finding nothing.
                                        if (!RootBeerNative.a) {
                                            Helpers.logError("We could not load the native library to test for root");
                                            nativeFound = false;
                                        } else {
                                            // Appends "su" with no separator, so each directory
                                            // entry must already end with one.
                                            String[] suDirs = RootLists.suPaths();
                                            int suCount = suDirs.length;
                                            String[] suBinaries = new String[suCount];
                                            for (int suIndex = 0; suIndex < suCount; suIndex++) {
                                                suBinaries[suIndex] = suDirs[suIndex] + "su";
                                            }
                                            RootBeerNative rootBeerNative = new RootBeerNative();
                                            try {
                                                rootBeerNative.setLogDebugMessages(true);
                                                // A positive count means a su binary was found; an
                                                // UnsatisfiedLinkError is treated as nothing found.
                                                nativeFound = rootBeerNative.checkForRoot(suBinaries) > 0;
                                            } catch (UnsatisfiedLinkError linkError) {
                                                nativeFound = false;
                                            }
                                        }
                                        // Only when this last check also finds nothing is the
                                        // device treated as not rooted.
                                        if (!nativeFound && !RootChecker.checkForBinary("magisk")) {
                                            rooted = false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Finishes the activity with no message; the return keeps control from falling
                // into case 4.
                if (rooted) {
                    dismissibleActivity.finish();
                }
                return;
            case 4:
                // Recognition timeout: the check applies only while the state is play_and_recog or
                // show_and_recog and contactedFlag is unset.
                AudioRecognitionManager manager = (AudioRecognitionManager) obj;
                if ((manager.getState2().equals(EVX_APP_STATE.play_and_recog)
                        || manager.getState2().equals(EVX_APP_STATE.show_and_recog))
                        && !AppPreferences.contactedFlag) {
                    long now = new Date().getTime();
                    // Elapsed milliseconds are turned into seconds; for example, a detect time
                    // 10,000 ms ago gives 10.0, which exceeds a bufferDuration of 8. A detect time
                    // of 0 makes the elapsed time span the whole epoch, so it always exceeds.
                    if ((now - AppHelper.getDetectTime()) / 1000.0 > manager.bufferDuration) {
                        // The detect time is reset and the state moved to stop before the timeout
                        // coroutine is launched on the manager's main scope.
                        AppHelper.setDetectTime(0L);
                        EVX_APP_STATE stop = EVX_APP_STATE.stop;
                        manager.postStateChange(stop);
                        BuildersKt.launch(manager.mainScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RecognitionTimeoutEmitter(manager, null));
                    }
                }
                // Runs again after one second for as long as watchdogTask is set; setting it to
                // null ends the loop after the current run.
                TaskRunner watchdogTask = manager.watchdogTask;
                if (watchdogTask != null) {
                    manager.handler.postDelayed(watchdogTask, 1000L);
                    return;
                }
                return;
            case 5:
                MovieSegments segments = (MovieSegments) obj;
                // Caption tracking is skipped while syncing, but the loop still reposts itself
                // below.
                if (!segments.syncing) {
                    String text = segments.resolveSegment(false);
                    // The null-safe comparison loads a caption file only when the resolved segment
                    // changes, including a change to or from null.
                    if (!java.util.Objects.equals(segments.currentSegmentPath, text)) {
                        segments.currentSegmentPath = text;
                        segments.listener.loadCaptionFile(text);
                    }
                }
                TaskRunner pollTask = segments.pendingTask;
                if (pollTask != null) {
                    // Polls every 33 ms, about thirty times a second.
                    segments.handler.postDelayed(pollTask, 33L);
                    return;
                }
                return;
            case 6:
                PasscodeActivity passcodeActivity = (PasscodeActivity) obj;
                // Opens the main screen with no transition animation and finishes this one, so it
                // does not stay on the back stack.
                passcodeActivity.startActivity(new Intent(passcodeActivity, MainActivity.class));
                passcodeActivity.overridePendingTransition(0, 0);
                passcodeActivity.finish();
                return;
            case 7:
                BaseActivity baseActivity = (BaseActivity) obj;
                DisplayManager displayManager = baseActivity.displayManager;
                // Only presentation displays count; if there are several, the first one alone
                // decides the orientation.
                Display[] displays = displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
                boolean hasPresentation;
                boolean portrait;
                if (displays != null) {
                    boolean noDisplays = displays.length == 0;
                    hasPresentation = !noDisplays;
                    if (!noDisplays) {
                        Point point = new Point();
                        displays[0].getRealSize(point);
                        // A width no larger than the height means portrait, so a square display
                        // counts as portrait and 1920x1080 counts as landscape.
                        portrait = point.x <= point.y;
                    } else {
                        portrait = true;
                    }
                } else {
                    portrait = true;
                    hasPresentation = false;
                }
                // With no presentation display the orientation is left unspecified; each branch
                // changes the orientation only when the current request differs.
                if (!hasPresentation) {
                    if (baseActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                        baseActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    }
                } else if (portrait) {
                    if (baseActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        baseActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                } else if (baseActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    baseActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                TaskRunner orientationTask = baseActivity.orientationTask;
                if (orientationTask != null) {
                    // Checks the display state again every second while orientationTask is set.
                    baseActivity.handler.postDelayed(orientationTask, 1000L);
                    return;
                }
                return;
            case 8:
                SplashActivity splashActivity = (SplashActivity) obj;
                // With a theater the app goes straight to the main screen; without one it goes to
                // the passcode screen. Either way the splash screen finishes with no animation.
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
                ((TestEarphoneActivity) obj).updateStatusViews();
                return;
        }
    }

}
