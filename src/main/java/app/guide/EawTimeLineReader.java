/*
 * Kotlin function object that parses one comma-separated text line into a long and a double,
 * passes them to owner.audioManager.addEAWTime, and returns Unit.
 */
package app.guide;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class EawTimeLineReader implements Function1 {
    public final int mode;
    public final AudioRecognitionManager owner;

    public EawTimeLineReader(AudioRecognitionManager owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    // Parses a "time,value" line and feeds it to the audio manager
    @Override
    public final Object invoke(Object line) {
        int current = this.mode;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        AudioRecognitionManager owner = this.owner;
        String lineStr = (String) line;
        // Both modes parse the same way and differ only in the name passed to checkNotNullParameter.
        if (current != 0) {
            Intrinsics.checkNotNullParameter(lineStr, "it");
            // Splits with no limit but reads only the first two fields. For example, "1200,0.5,x"
            // calls addEAWTime(1200, 0.5), and a line without a comma is skipped.
            List parts = kotlin.text.StringsKt.split(lineStr, new char[]{','}, false, 0);
            if (parts.size() >= 2) {
                // A non-numeric field makes invoke throw NumberFormatException; Long.parseLong
                // also rejects surrounding spaces.
                long v = Long.parseLong((String) parts.get(0));
                double v2 = Double.parseDouble((String) parts.get(1));
                owner.audioManager.addEAWTime(v, v2);
            }
            return unit;
        }
        Intrinsics.checkNotNullParameter(lineStr, "line");
        List parts = kotlin.text.StringsKt.split(lineStr, new char[]{','}, false, 0);
        if (parts.size() >= 2) {
            long v = Long.parseLong((String) parts.get(0));
            double v2 = Double.parseDouble((String) parts.get(1));
            owner.audioManager.addEAWTime(v, v2);
        }
        return unit;
    }
}
