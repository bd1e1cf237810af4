package app.guide;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

/** Helpers for notification channels, audio focus, color mode and canvas clipping. */
public abstract class NotificationAudioCompat {

    /** No-op. */
    public static void noOpFirst() {
    }

    /** Silence notification channel. */
    public static void silenceChannel(NotificationChannel c) {
        // The calls in this class require API level 26 or later, so callers must check the version
        // first. A null sound with null attributes makes the channel silent. The sound must be set
        // before the channel is registered, because the platform ignores later sound changes.
        c.setSound(null, null);
    }

    /** Set notification channel description. */
    public static void setChannelDetail(NotificationChannel c) {
        c.setDescription("detail");
    }

    /** Find existing availability channel. */
    public static NotificationChannel findAvailabilityChannel(NotificationManager nm) {
        // Returns null until a channel with this id has been created.
        return nm.getNotificationChannel("com.google.android.gms.availability");
    }

    /** Create availability channel. */
    public static NotificationChannel createAvailabilityChannel(String name) {
        // The id must match the one looked up above, or a second channel is created instead of
        // reusing the first.
        return new NotificationChannel("com.google.android.gms.availability", name, NotificationManager.IMPORTANCE_HIGH);
    }

    /** Create notification channel. */
    public static NotificationChannel createChannel(String channelId, String name) {
        return new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH);
    }

    /** New audio focus request builder. */
    public static AudioFocusRequest.Builder newFocusRequestBuilder(int gainHint) {
        return new AudioFocusRequest.Builder(gainHint);
    }

    /** Copy audio focus request builder. */
    public static AudioFocusRequest.Builder copyFocusRequestBuilder(AudioFocusRequest req) {
        // The new builder starts with every setting of the given request.
        return new AudioFocusRequest.Builder(req);
    }

    /** No-op. */
    public static void noOpSecond() {
    }

    /** Set configuration color mode. */
    public static void setColorMode(Configuration cfg, int colorMode) {
        cfg.colorMode = colorMode;
    }

    /** Clip out rect from canvas. */
    public static void clipOutArea(Canvas cv, RectF r) {
        cv.clipOutRect(r);
    }

    /** Abandon audio focus. */
    public static void abandonFocus(AudioManager am, AudioFocusRequest req) {
        // Pass the same request object that was used to gain focus.
        am.abandonAudioFocusRequest(req);
    }

}
