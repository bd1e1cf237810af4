/*
 * Rebuilds the audio recognizer for the current movie and then reports back on the UI thread. It
 * reads thresholds and a timeout from the movie and configures the FP and EAW recognizers. It then
 * loads the movie's csv/time.csv line by line. Finally it wraps an optional batch of KeyTable
 * entries between updateRecognizerBegin and updateRecognizerEnd. The GuideTopCallback is passed on
 * to app.core.DispatchTask action 5, which is posted only after the rebuild finishes.
 */
package app.guide;

import kotlin.jvm.functions.Function0;
import app.core.DispatchTask;
import app.features.MovieFiles;
import com.rentetix.hellomovie.GuideTopActivity;
import com.rentetix.hellomovie.TopApplication;
import com.rentetix.hellomovie.moviemanager.Movie;
import com.rentetix.hellomovie.moviemanager.MovieManager;
import com.rentetix.sapkit.core.EVXAudioManagerCPP;

import java.io.File;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class RecognizerStartTask implements Function0<Object> {
    public final GuideTopActivity activity;
    public final GuideTopCallback callback;
    public final String packedDbPath;
    public final boolean sendCache;

    public RecognizerStartTask(GuideTopActivity guideTopActivity, String str, boolean z, GuideTopCallback guideTopCallback) {
        this.activity = guideTopActivity;
        this.packedDbPath = str;
        this.sendCache = z;
        this.callback = guideTopCallback;
    }

    @Override
    public final Object invoke() {
        AudioRecognitionManager audioRecognitionManager = TopApplication.recognitionManager;
        GuideTopActivity guideTopActivity = this.activity;
        Movie movie = guideTopActivity.movie;
        if (movie == null) {
            Intrinsics.throwUninitializedPropertyAccessException("movie");
            throw null;
        }
        int type2Threshold = movie.getType2Threshold();
        Movie movie2 = guideTopActivity.movie;
        if (movie2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("movie");
            throw null;
        }
        int type2Patterns = movie2.getType2Patterns();
        MovieManager movieManager = MovieManager.INSTANCE;
        Movie movie3 = guideTopActivity.movie;
        if (movie3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("movie");
            throw null;
        }
        Intrinsics.checkNotNullParameter(movieManager, "<this>");
        String resolvePath = MovieFiles.getMoviePath(movie3) + "csv/time.csv";
        Object obj = KeyTable.keys;
        Movie movie4 = guideTopActivity.movie;
        if (movie4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("movie");
            throw null;
        }
        int recogTimeout = movie4.getRecogTimeout();
        audioRecognitionManager.getClass();
        String str = this.packedDbPath;
        Intrinsics.checkNotNullParameter(str, "efpPackedDBPath");
        Intrinsics.checkNotNullParameter(resolvePath, "eawCsvPath");
        Intrinsics.checkNotNullParameter(obj, "enwApiKeys");
        // ready is cleared before the rebuild starts, and this task does not set it back. The
        // movie's recognition timeout becomes bufferDuration.
        audioRecognitionManager.ready = false;
        audioRecognitionManager.bufferDuration = recogTimeout;
        EVXAudioManagerCPP eVXAudioManagerCPP = audioRecognitionManager.audioManager;
        // The packed database is passed by path, with offset 0 and a size from File.length(). That
        // size is 0 if the file does not exist.
        eVXAudioManagerCPP.updateFPRecognizer("dnRaeeIGIRt6hG7ADmrT29rEKX9kvpdQYgsGj0Xyi2arycBm3OfvxY+GJqd5dL/d7Y3zlHPCbh+dyNnb77BMFECcyaAMjQqXHS03nWy46ZXCmpk9ZPU3XeDTFFKT/+wf", "XXBU6d12wboOvdLX4tVjY8NJBBcs7/Bzx9wC6djwhkN5A6unptD9om8okI5I0Ic7xBmNLj7uRonJDozw4VKcZw=", type2Threshold, type2Patterns, str, 0, (int) new File(str).length());
        eVXAudioManagerCPP.updateEAWRecognizer("WaAB27U6a3lQc5EO2iFG+z2C2vbeZ4Xt4zis4n8SlMQQktkGSxWIfjpBOdrojxWx");
        File file = new File(resolvePath);
        // Each line of csv/time.csv goes to EawTimeLineReader along with the manager. If the file
        // is missing, forEachLine throws, so the begin, end and callback post never happen.
        kotlin.io.FilesKt.forEachLine(file, kotlin.text.Charsets.UTF_8, (kotlin.jvm.functions.Function1) new EawTimeLineReader(audioRecognitionManager, 1));
        eVXAudioManagerCPP.updateRecognizerBegin();
        // With sendCache false, the recognizer is begun and ended with no entries appended.
        if (this.sendCache) {
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                int intValue = ((Number) entry.getKey()).intValue();
                // Each KeyTable entry is appended as its string value, with its Number key as an
                // int, in the map's iteration order.
                eVXAudioManagerCPP.updateRecognizerAppend((String) entry.getValue(), intValue);
            }
        }
        eVXAudioManagerCPP.updateRecognizerEnd();
        // Posted through runOnUiThread after updateRecognizerEnd, so action 5 of
        // app.core.DispatchTask runs only once the update has ended.
        guideTopActivity.runOnUiThread(new DispatchTask(guideTopActivity, 5, this.callback));
        return kotlin.Unit.INSTANCE;
    }
}
