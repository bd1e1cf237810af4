package com.rentetix.hellomovie.moviemanager;

/**
 * Result of a download. Declared in Java so that implementers may take the path and message as
 * nullable or non-null. The downloader-side calls (progress without an id, completion, not
 * modified, passcode failure) forward to the three basic methods.
 */
public interface DownloadCallback {

    void downloadError(int requestId, int status, String errMsg);

    void downloadSuccess(int requestId, String filepath);

    default void downloadProgress(int requestId, long downloaded, long total) {
    }

    default void downloadProgress(long downloaded, long total) {
        downloadProgress(1, downloaded, total);
    }

    default void downloadComplete(String filepath) {
        downloadSuccess(1, filepath);
    }

    /** The stored catalogue is current: reported as status 304, which MovieManager reads as "parse the local copy". */
    default void movieWasNotModified() {
        downloadError(0, 304, "not modified");
    }

    default void downloadPasscodeError() {
        downloadError(0, 999, "passcode download error");
    }

    default void beginDownloadZip() {
    }
}
