/*
 * Checks a downloaded theater JSON file and stores the theater it describes. It wraps another
 * DownloadCallback: progress is dropped, errors are passed on with a fixed passcode-mismatch
 * message, and success starts a new thread. That thread reads and decodes the file, saves the
 * theater name and id to the default shared preferences, and reports back on the Main dispatcher
 * through MovieManager.coroutineScope.
 */
package com.rentetix.hellomovie.moviemanager

import android.preference.PreferenceManager
import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

class CheckTheaterCallback(
    private val context: Context,
    private val callback: DownloadCallback
) : DownloadCallback {

    override fun downloadProgress(requestId: Int, downloaded: Long, total: Long) {
        // nop
    }

    /**
     * The incoming status and errMsg are not passed on; the wrapped callback gets the same
     * mismatch text with the original requestId.
     */
    override fun downloadError(requestId: Int, status: Int, errMsg: String) {
        MovieManager.coroutineScope.launch(Dispatchers.Main) {
            callback.downloadError(requestId, status, "passcode is not match")
        }
    }

    override fun downloadSuccess(requestId: Int, filepath: String) {
        // File reading and decoding run off the calling thread, and every outcome is posted back
        // to Main before the wrapped callback is called.
        val t = object : Thread() {
            override fun run() {
                try {
                    val jsonData = File(filepath).readText()
                    val json = Json {
                        ignoreUnknownKeys = true // ignoreUnknownKeys プロパティを指定
                    }
                    try {
                        val theater = json.decodeFromString(Jimakumegane.serializer(), jsonData)
                        // The name and the id are written through two separate editors, each
                        // applied asynchronously, with the name first.
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(MovieManager.JIMAKUMEGANE_THEATER_NAME_KEY, theater.name).apply()
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(MovieManager.JIMAKUMEGANE_THEATER_ID_KEY, theater.theaterId).apply()
                        MovieManager.coroutineScope.launch(Dispatchers.Main) {
                            // Success is reported as request 0 with the theater name where a file
                            // path would normally go.
                            callback.downloadSuccess(0, theater.name)
                        }
                    } catch (e: Exception) {
                        // a json file is illegal. delete text
                        File(filepath).delete()
                        MovieManager.coroutineScope.launch(Dispatchers.Main) {
                            callback.downloadError(0, 901, "passcode is not match.")
                        }
                    }
                } catch (e: Exception) {
                    // read file error
                    MovieManager.coroutineScope.launch(Dispatchers.Main) {
                        // Read failures and decode failures reach the wrapped callback the same
                        // way, as request 0 with status 901.
                        callback.downloadError(0, 901, "passcode is not match.")
                    }
                }
            }
        };
        t.start()

    }
}
