package app.guide;

/**
 * What the guide top screen's status line shows: the start date before the movie starts, the location check, or
 * the recognizer listening.
 */
public enum GuideState {
    Before,
    Location,
    Recognizing
}
