package app.guide;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Insets;
import android.media.AudioAttributes;
import android.net.ssl.SSLSockets;
import android.view.SurfaceControl;
import android.view.Window;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityManager;

import com.rentetix.hellomovie.EVXAudioService;

import java.util.concurrent.Executor;

import javax.net.ssl.SSLSocket;

/** Helpers for surfaces, window insets, audio, sockets and services. */
public abstract class WindowCompat {

    /** Gesture insets on WindowInsets.Builder. */
    public static void setGestureInsets(WindowInsets.Builder b, Insets insets) {
        b.setSystemGestureInsets(insets);
    }

    /** Mandatory gesture insets. */
    public static void setMandatoryGestureInsets(WindowInsets.Builder b, Insets insets) {
        b.setMandatorySystemGestureInsets(insets);
    }

    /** Tappable element insets. */
    public static void setTappableInsets(WindowInsets.Builder b, Insets insets) {
        b.setTappableElementInsets(insets);
    }

    /** Recommended accessibility timeout (3 = icons and text). */
    public static int recommendedTimeoutMillis(AccessibilityManager am, int originalTimeoutMillis) {
        // The result is what the user's accessibility settings ask for, in milliseconds. Show the
        // content for that long rather than for the original timeout.
        return am.getRecommendedTimeoutMillis(originalTimeoutMillis, 3);
    }

    /** Surface control transaction. */
    public static SurfaceControl.Transaction newSurfaceTransaction() {
        // Changes queued on the transaction take effect only when apply() is called.
        return new SurfaceControl.Transaction();
    }

    /** Empty WindowInsets.Builder. */
    public static WindowInsets.Builder newWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    /** WindowInsets.Builder initialized from existing insets. */
    public static WindowInsets.Builder copyWindowInsetsBuilder(WindowInsets insets) {
        return new WindowInsets.Builder(insets);
    }

    /** Allow all audio capture. */
    public static void allowAllCapture(AudioAttributes.Builder b) {
        // Other apps may capture audio played with these attributes.
        b.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL);
    }

    /** Disable status bar contrast enforcement. */
    public static void disableStatusBarContrast(Window w) {
        // The status bar is turned off and the navigation bar on. The two settings are
        // independent, and each requires API level 29.
        w.setStatusBarContrastEnforced(false);
    }

    /** Enable navigation bar contrast enforcement. */
    public static void enableNavigationBarContrast(Window w) {
        w.setNavigationBarContrastEnforced(true);
    }

    /** Stable window insets. */
    public static void setStableWindowInsets(WindowInsets.Builder b, Insets insets) {
        b.setStableInsets(insets);
    }

    /** System window insets. */
    public static void setSystemInsets(WindowInsets.Builder b, Insets insets) {
        b.setSystemWindowInsets(insets);
    }

    /** Enable TLS session tickets. */
    public static void enableSessionTickets(SSLSocket sock) {
        // Throws IllegalArgumentException if the socket is not one the platform supports.
        SSLSockets.setUseSessionTickets(sock, true);
    }

    /** Start foreground service with notification id 1 and foreground service type flags 146. */
    public static void startForegroundPlayback(EVXAudioService svc, Notification notif) {
        // 146 = 2 + 16 + 128, which is FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK | CONNECTED_DEVICE |
        // MICROPHONE. Each of these types must also be declared for the service in the manifest,
        // or the platform refuses the call.
        svc.startForeground(1, notif, 146);
    }

    /** Bind service with Executor. */
    public static boolean bindServiceWithExecutor(Context ctx, Intent intent, Executor ex, S3.A_2 connection) {
        // The flags value is passed through unchanged. Even when this returns false, the
        // connection should still be unbound.
        return ctx.bindService(intent, 4225, ex, connection);
    }

}
