package com.rentetix.hellomovie.moviemanager

import android.content.Context
import java.io.File

/**
 * On-device layout, all under the app's private storage:
 * - files/movies.json: the catalogue, stored encrypted (LibCipher);
 * - files/movies/<titleId>/: one folder per title, removed whole by deleteMovie;
 *   - image/<imageVersion>/<imageFileName>: the thumbnail;
 *   - <version>/subtitle/ and <version>/voiceguide/: the unpacked content of one version;
 * - files/apk/<JIMAKUMAGANE_APK>: the downloaded app update;
 * - cache/download/<name>: downloads in progress, moved or unpacked from there.
 */
object LocalMoviePath {

    const val JIMAKUMAGANE_APK = "jimakumegane.apk"

    private const val PROJECT_DIR = "movies"
    private const val TEMP_DIR = "download"
    private const val JSON_FILE = "movies.json"
    private const val APK_DIR = "apk"
    private const val IMAGE_DIR = "image"
    private const val SUBTITLE_DIR = "subtitle"
    private const val VOICEGUIDE_DIR = "voiceguide"

    fun getLocalJsonPath(context: Context): String {
        return File(context.filesDir, JSON_FILE).absolutePath
    }

    fun getLocalProjectPath(context: Context): String {
        return mkdirs(File(context.filesDir, PROJECT_DIR)).absolutePath
    }

    fun getLocalMoviePath(context: Context, titleId: Int): String {
        return "${getLocalProjectPath(context)}/$titleId"
    }

    fun getLocalVersionPath(context: Context, titleId: Int, version: Int): String {
        return "${getLocalMoviePath(context, titleId)}/$version"
    }

    fun getDirSubtitle(context: Context, titleId: Int, version: Int): String {
        return "${getLocalVersionPath(context, titleId, version)}/$SUBTITLE_DIR"
    }

    fun getDirVoiceGuide(context: Context, titleId: Int, version: Int): String {
        return "${getLocalVersionPath(context, titleId, version)}/$VOICEGUIDE_DIR"
    }

    /**
     * The subtitle folder of the title's current version in the catalogue.
     */
    fun getLocalSubtitleFolder(context: Context, titleId: Int): String {
        return getDirSubtitle(context, titleId, MovieManager.getMovie(titleId)?.versionSubtitle ?: 0)
    }

    fun getLocalSubtitleFolderId(context: Context, titleId: Int): String {
        return getLocalSubtitleFolder(context, titleId)
    }

    fun getLocalVoiceGuideFolder(context: Context, titleId: Int): String {
        return getDirVoiceGuide(context, titleId, MovieManager.getMovie(titleId)?.versionVoiceGuide ?: 0)
    }

    fun getLocalVoiceGuideFolderId(context: Context, titleId: Int): String {
        return getLocalVoiceGuideFolder(context, titleId)
    }

    fun getImageFile(context: Context, titleId: Int, imageVersion: Int, imageFileName: String): String {
        return "${getLocalMoviePath(context, titleId)}/$IMAGE_DIR/$imageVersion/$imageFileName"
    }

    fun getApkPath(context: Context): String {
        return File(mkdirs(File(context.filesDir, APK_DIR)), JIMAKUMAGANE_APK).absolutePath
    }

    fun getLocalTempPath(context: Context, fileName: String): String {
        return File(mkdirs(File(context.cacheDir, TEMP_DIR)), fileName).absolutePath
    }

    private fun mkdirs(dir: File): File {
        dir.mkdirs()
        return dir
    }
}
