package app.guide;

import com.rentetix.hellomovie.MainActivity;
import com.rentetix.hellomovie.MovieListActivity;
import com.rentetix.hellomovie.TestEarphoneActivity;
import com.rentetix.hellomovie.TestMicActivity;
import com.rentetix.hellomovie.TopApplication;
import com.rentetix.hellomovie.moviemanager.TopJson;
import com.rentetix.hellomovie.moviemanager.jsonMovie;
import com.rentetix.sapkit.core.EVX_APP_STATE;

/**
 * Returns a value chosen by taskId. Cases 0–4 return the unit value, 5 builds a descriptor, and
 * 6–15 return fixed serializers.
 */
public final class ValueSupplier implements r5.a_2 {

    public final int taskId;

    public ValueSupplier(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final Object d() {
        d5.v_2 unit = d5.v_2.a;
        switch (this.taskId) {
            // Cases 0 and 1 break out and return the same unit value as the cases that return it
            // directly.
            case 0:
                break;
            case 1:
                int unused = MainActivity.DEFAULT_FLAG;
                break;
            case 2:
                int unused2 = MovieListActivity.initialValue;
                return unit;
            case 3:
                int unused3 = TestEarphoneActivity.defaultCode;
                TopApplication.appState.postStateChange(EVX_APP_STATE.wait_and_recog);
                return unit;
            case 4:
                int unused4 = TestMicActivity.initialCode;
                return unit;
            case 5:
                N5.h kind = N5.h.h;
                N5.e[] typeParameters = new N5.e[0];
                if (z5.n_2.s0("kotlin.Unit")) {
                    throw new IllegalArgumentException("Blank serial names are prohibited");
                }
                if (kind.equals(N5.h.e)) {
                    throw new IllegalArgumentException(
                            "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                }
                N5.a_2 builder = new N5.a_2("kotlin.Unit");
                return new N5.f_2(
                        "kotlin.Unit",
                        kind,
                        builder.b.size(),
                        e5.h.d0(typeParameters),
                        builder);
            case 6:
                return Q5.C_2.b;
            case 7:
                return Q5.v_2.b;
            case 8:
                return Q5.s_2.b;
            case 9:
                return Q5.z_2.b;
            case 10:
                return Q5.g_2.b;
            case 11:
                return TopJson.languageListSerializer();
            case 12:
                return TopJson.movieListSerializer();
            case 13:
                return TopJson.glassesListSerializer();
            case 14:
                return TopJson.blacklistSerializer();
            case 15:
                return TopJson.theaterListSerializer();
            // Any taskId outside 0–15, including negative values, returns the genre list
            // serializer.
            default:
                return jsonMovie.genreListSerializer();
        }
        return unit;
    }

    /**
     * The source argument is not stored. This constructor always selects case 5.
     */
    public ValueSupplier(P5.M_2 source) {
        this.taskId = 5;
    }
}
