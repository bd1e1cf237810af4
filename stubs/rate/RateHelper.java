// Stand-in for AndroidRate's AppRate (not served): the shared instance and the context it keeps.
package rate;

import android.content.Context;

public final class RateHelper {
    public static volatile RateHelper instance;
    public final Context context;

    public RateHelper(Context context) {
        this.context = context.getApplicationContext();
    }
}
