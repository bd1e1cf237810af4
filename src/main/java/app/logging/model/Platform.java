package app.logging.model;

/**
 * The platform of the device a LogEntry comes from. This app runs on Android only.
 */
public enum Platform {
    ANDROID
}
