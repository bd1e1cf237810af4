package app.guide;

import android.os.Handler;
import android.os.Looper;

import app.task.TaskRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

/**
 * Timed entries of a content folder. If the folder holds "movie.mp4" its path is kept;
 * otherwise "time.csv" is read, each line holding a start time in seconds and a value,
 * separated by a tab.
 *
 * @param contentFolderAdr       folder path, ending with a separator
 * @param listener               receives the entry resolved whenever the clock is re-anchored
 */
public final class MovieSegments {
    /**
     * paths.get(i) belongs to times.get(i). Times are in milliseconds, in file order.
     */
    public final ArrayList paths;
    public final ArrayList times;
    public final CaptionFileCallback listener;
    public String moviePath;
    public int lastIndex;
    public boolean syncing;
    public TaskRunner pendingTask;
    public String currentSegmentPath;
    public double timeBase;
    public double mediaOffset;
    public final Handler handler;
    public MovieSegments(String contentFolderAdr, CaptionFileCallback listener) {
        Intrinsics.checkNotNullParameter(contentFolderAdr, "contentFolderAdr");
        this.listener = listener;
        this.times = new ArrayList();
        this.paths = new ArrayList();
        this.handler = new Handler(Looper.getMainLooper());
        String mp4 = contentFolderAdr + "movie.mp4";
        // When movie.mp4 exists, time.csv is not read. The lists stay empty, and resolveSegment
        // then always returns null.
        if (new File(mp4).exists()) {
            this.moviePath = mp4;
        } else {
            // Each line of time.csv goes to SegmentTimeLineReader type 0, which appends to times and
            // paths.
            kotlin.io.FilesKt.forEachLine(new File(contentFolderAdr + "time.csv"), kotlin.text.Charsets.UTF_8, (kotlin.jvm.functions.Function1) new SegmentTimeLineReader(0, (Object) this));
            Iterator iterator = this.times.iterator();
            Comparable largest;
            if (!iterator.hasNext()) {
                largest = null;
            } else {
                largest = (Comparable) iterator.next();
                while (iterator.hasNext()) {
                    Comparable next = (Comparable) iterator.next();
                    if (largest.compareTo(next) < 0) {
                        largest = next;
                    }
                }
            }
            Integer existingMax = (Integer) largest;
        }
    }

    /**
     * Re-anchors the clock on the first call or when the given time drifts more than 0.5 s
     * from the expected one, and then passes the resolved entry to the listener.
     *
     * @param movieTime      current playback time in seconds
     * @param nowTimeSeconds current wall-clock time in seconds
     * @return true if the clock was re-anchored
     */
    public boolean syncPosition(double movieTime, double nowTimeSeconds) {
        boolean z;
        this.syncing = true;
        // A timeBase of 0 means the clock is not anchored. nowTimeSeconds must use the same epoch
        // as new Date() in resolveSegment, or the computed position will be wrong.
        if (this.timeBase == 0.0d) {
            this.timeBase = nowTimeSeconds;
            this.mediaOffset = movieTime;
            String path = resolveSegment(true);
            this.currentSegmentPath = path;
            this.listener.loadCaptionFile(path);
            z = true;
        } else if (Math.abs(movieTime - (this.mediaOffset + (nowTimeSeconds - this.timeBase))) > 0.5d) {
            this.timeBase = nowTimeSeconds;
            this.mediaOffset = movieTime;
            String path2 = resolveSegment(true);
            this.currentSegmentPath = path2;
            this.listener.loadCaptionFile(path2);
            z = true;
        } else {
            z = false;
        }
        this.syncing = false;
        return z;
    }

    /**
     * Returns the entry whose start time is the latest one not after the current position,
     * or null if there is none or the clock is not anchored.
     *
     * @param useIndex true to search all entries from the end, false to advance from the last found entry
     */
    public String resolveSegment(boolean useIndex) {
        if (this.timeBase == 0.0d) {
            return null;
        }
        double now = new Date().getTime() / 1000.0;
        // The current position is in milliseconds: mediaOffset 10 plus 2.5 s elapsed gives 12500.
        // The int cast overflows after about 24.8 days of position.
        int epochTime = (int) Math.rint((this.mediaOffset + (now - this.timeBase)) * 1000.0d);
        if (useIndex) {
            this.lastIndex = -1;
            // Walk the indices backwards to find the last entry that has started
            kotlin.ranges.IntRange indices = kotlin.ranges.RangesKt.until(0, this.times.size());
            Intrinsics.checkNotNullParameter(indices, "<this>");
            int index = indices.getLast();
            int end = indices.getFirst();
            int step = -indices.getStep();
            if (step == 0) {
                throw new IllegalArgumentException("Step must be non-zero.");
            }
            if (step == Integer.MIN_VALUE) {
                throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
            }
            int last = kotlin.internal.ProgressionUtilKt.getProgressionLastElement(index, end, step);
            // When times is empty, the loop never runs and the method returns null.
            if (step > 0 && index <= last || step < 0 && last <= index) {
                while (true) {
                    // The first hit from the end is the latest entry already started, but only if
                    // times are ascending in file order.
                    if (epochTime >= ((Number) this.times.get(index)).intValue()) {
                        this.lastIndex = index;
                        break;
                    }
                    if (index == last) break;
                    index += step;
                }
            }
            // A lastIndex of -1 means no entry has started yet.
            if (this.lastIndex == -1) return null;
            return (String) this.paths.get(this.lastIndex);
        } else {
            // This search only moves forward from the last entry found. After a backward seek,
            // pass true to search all entries again.
            int index = this.lastIndex + 1;
            int size = this.times.size();
            for (; index < size; index++) {
                int i = index;
                if (epochTime < ((Number) this.times.get(i)).intValue()) break;
                this.lastIndex = i;
            }
            if (this.lastIndex == -1) return null;
            return (String) this.paths.get(this.lastIndex);
        }
    }
}
