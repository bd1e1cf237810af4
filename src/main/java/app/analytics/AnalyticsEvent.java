package app.analytics;

/**
 * The events the app records (MovieManager.setEvent); the constant's name is the event type sent.
 */
public enum AnalyticsEvent {
    FirstBoot,
    ShowBeforeScreening,
    ShowTesting,
    ShowVoiceguide,
    ShowClosedCaption,
    DownloadedData,
    Recognition,
    ContactedDatetime,
    WatchedDatetime,
    CurrentOffset,
    AndroidAudioTestSuccess,
    AndroidAudioTestFailed
}
