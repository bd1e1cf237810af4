/*
 * Handles download results for one of three screens, chosen by kind. Kind 0 refreshes MainActivity
 * on success or error. Kind 1 opens a downloaded package file from MainActivity through an
 * ACTION_VIEW intent with a content URI. Any other kind stores the downloaded file path in default
 * shared preferences, or on error reports an incorrect passcode on PasscodeActivity. host must be
 * the activity class that matches kind, since each branch casts it without checking.
 */
package app.guide;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.context.AppContextHolder;
import app.checks.NullChecks;
import com.rentetix.hellomovie.MainActivity;
import com.rentetix.hellomovie.PasscodeActivity;
import com.rentetix.hellomovie.R;
import com.rentetix.hellomovie.TopApplication;
import com.rentetix.hellomovie.moviemanager.DownloadCallback;
import appstate.PrefsState;
import app.core.DispatchTask;
import files.RootPathMap;
import android.preference.PreferenceManager;
import app.binding.SplashPasscodeBinding;
import app.task.TaskRunner;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadHandler implements DownloadCallback {

    /**
     * Fixed at construction; downloadError and downloadSuccess switch on the same value, so both
     * read host as the same activity class.
     */
    public final int kind;

    public final BaseActivity host;

    public DownloadHandler(BaseActivity baseActivity, int kind) {
        this.kind = kind;
        this.host = baseActivity;
    }

    private final void reportProgress(int id, long current, long total) {
    }

    private final void reportBytes(int id, long current, long total) {
    }

    private final void reportSpeed(int id, long current, long total) {
    }

    @Override
    public final void downloadError(int id, int code, String errMsg) {
        int kind = this.kind;
        BaseActivity baseActivity = this.host;
        NullChecks.log("errMsg", errMsg);
        switch (kind) {
            case 0:
                MainActivity.refreshMain((MainActivity) baseActivity);
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) baseActivity;
                // For kind 1 the error is not handled here but queued to the UI thread as
                // MainActivityTask kind 2.
                mainActivity.runOnUiThread(new MainActivityTask(mainActivity, 2));
                return;
            default:
                PasscodeActivity passcodeActivity = (PasscodeActivity) baseActivity;
                // A failed download is reported as a wrong passcode: a long toast is shown and the
                // input is emptied so the user can type again.
                Toast.makeText(passcodeActivity, passcodeActivity.getResources().getString(R.string.passcode_incorrect_error), 1).show();
                SplashPasscodeBinding passcodeBinding = passcodeActivity.binding;
                if (passcodeBinding != null) {
                    ((EditText) passcodeBinding.passcodeInput).getText().clear();
                    return;
                } else {
                    // binding is a late-initialised field; if it is still null, the
                    // uninitialised-property exception is thrown instead of clearing the text.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
        }
    }

    @Override
    public final void downloadProgress(int id, long current, long total) {
        int kind = this.kind;
    }

    @Override
    public final void downloadSuccess(int id, String filepath) {
        int kind = this.kind;
        BaseActivity baseActivity = this.host;
        NullChecks.log("filepath", filepath);
        switch (kind) {
            case 0:
                MainActivity.refreshMain((MainActivity) baseActivity);
                return;
            case 1:
                // Map the downloaded APK onto the deepest configured FileProvider root to get a content:// URI.
                File file = new File(filepath);
                MainActivity activity = (MainActivity) baseActivity;
                RootPathMap fileProvider = FileProvider.c(activity.getApplicationContext(), "com.rentetix.hellomovie.jimakup.fileprovider");
                String canonicalPath;
                try {
                    // The canonical form resolves symlinks and '..' segments, so the root
                    // comparison below works on real paths; an I/O failure becomes
                    // IllegalArgumentException.
                    canonicalPath = file.getCanonicalPath();
                } catch (IOException e) {
                    throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
                }
                Map.Entry<String, File> entry = null;
                // Among the roots that isUnder accepts, the one with the longest path wins, so a
                // nested root beats its parent: with roots /data/files and /data/files/apk, the
                // file /data/files/apk/a.apk picks the second.
                for (Map.Entry<String, File> next : fileProvider.rootsByName.entrySet()) {
                    String path = next.getValue().getPath();
                    if (RootPathMap.isUnder(canonicalPath, path) && (entry == null || path.length() > entry.getValue().getPath().length())) {
                        entry = next;
                    }
                }
                if (entry == null) {
                    // If no root matches, the file lies outside every shared directory and no URI
                    // can be built.
                    throw new IllegalArgumentException("Failed to find configured root that contains " + canonicalPath);
                }
                String path = entry.getValue().getPath();
                // A root ending in '/' already includes the separator; otherwise one more
                // character is skipped, so root /data/files/apk and the file above give a.apk.
                String relativePath = path.endsWith("/") ? canonicalPath.substring(path.length()) : canonicalPath.substring(path.length() + 1);
                // The root name and the relative path are encoded separately; '/' is left
                // unencoded in the path so its directory segments survive.
                String encodedPath = Uri.encode(entry.getKey()) + "/" + Uri.encode(relativePath, "/");
                Uri uri = new Uri.Builder().scheme("content").authority(fileProvider.authority).encodedPath(encodedPath).build();
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                // setFlags replaces any flags already on the intent with this combined value.
                intent.setFlags(270532609);
                // The intent is not started here; it is handed with the activity to DispatchTask
                // kind 6 on the UI thread.
                activity.runOnUiThread(new DispatchTask(activity, 6, intent));
                return;
            default:
                PrefsState prefsState = AppPreferences.state;
                TopApplication topApplication = TopApplication.instance;
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext()).edit();
                // apply writes asynchronously, and the write is queued before the TaskRunner is
                // posted to the UI thread.
                edit.putString("evx_hm_theater_name_for_jimaku_mengane", filepath);
                edit.apply();
                PasscodeActivity passcodeActivity = (PasscodeActivity) baseActivity;
                passcodeActivity.runOnUiThread(new TaskRunner(6, passcodeActivity));
                return;
        }
    }
}
