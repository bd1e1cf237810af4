package app.guide;

import com.rentetix.hellomovie.moviemanager.DownloadCallback;
import com.rentetix.hellomovie.moviemanager.Downloader;

import java.util.List;

/** Single function object whose behaviour is selected by {@code type}. */
public final class LambdaAdapter implements r5.l_2 {
    public final int type;
    public final Object payload;

    public LambdaAdapter(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final Object b(Object input) {
        switch (type) {
            case 0: {
                // One line of time.csv: "<seconds>\t<value>"
                MovieSegments segments = (MovieSegments) payload;
                String line = (String) input;
                s5.h.e("it", line);
                List parts = z5.n_2.C0(line, new String[]{"\t"}, 6);
                // Lines that yield fewer than two fields are skipped, and nothing is added for
                // them.
                if (parts.size() >= 2) {
                    // The seconds value is converted to milliseconds: "1.5" gives 1500. Math.rint
                    // rounds halves to even, so 0.0005 s gives 0. A first field that is not a
                    // number throws NumberFormatException.
                    int timeMs = (int) Math.rint(Double.parseDouble((String) parts.get(0)) * 1000.0d);
                    // A time and its value are always added together, which keeps the two lists
                    // the same length and index-aligned.
                    segments.times.add(Integer.valueOf(timeMs));
                    segments.paths.add(parts.get(1));
                }
                return d5.v_2.a;
            }
            case 1: {
                int index = (Integer) input;
                return ((N5.e) payload).e(index) + ": " + ((N5.e) payload).j(index).b();
            }
            case 2:
                return Downloader.notifyCallback((Integer) payload, (DownloadCallback) input);
            case 3:
                // This is an identity check. An element that is the payload itself prints as a
                // fixed label instead of being formatted.
                return input == (e5.a_2) payload ? "(this Collection)" : String.valueOf(input);
            default:
                return ((z5.k_2) payload).m((Integer) input);
        }
    }
}
