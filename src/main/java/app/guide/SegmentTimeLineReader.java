/*
 * Acts as a one-argument callback whose behaviour depends on type. With type 0 it takes one line
 * of time.csv and appends the line's start time and value to the MovieSegments given as payload,
 * which keeps times and paths the same length. Any other type does nothing and returns Unit.
 */
package app.guide;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/** Single function object whose behaviour is selected by {@code type}. */
public final class SegmentTimeLineReader implements Function1 {
    public final int type;
    public final Object payload;

    public SegmentTimeLineReader(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object input) {
        switch (type) {
            case 0: {
                // One line of time.csv: "<seconds>\t<value>"
                MovieSegments segments = (MovieSegments) payload;
                String line = (String) input;
                Intrinsics.checkNotNullParameter(line, "it");
                List parts = kotlin.text.StringsKt.split(line, new String[]{"\t"}, false, 0);
                if (parts.size() >= 2) {
                    // Seconds become rounded milliseconds, and a half rounds to the even
                    // neighbour: "1.2345" gives 1234.5 and then 1234. A non-numeric first field
                    // throws a NumberFormatException out of forEachLine.
                    int timeMs = (int) Math.rint(Double.parseDouble((String) parts.get(0)) * 1000.0d);
                    segments.times.add(Integer.valueOf(timeMs));
                    segments.paths.add(parts.get(1));
                }
                return kotlin.Unit.INSTANCE;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
