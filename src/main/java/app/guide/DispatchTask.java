package app.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.core.UiTask;
import com.rentetix.hellomovie.GuideTopActivity;
import com.rentetix.hellomovie.MainActivity;
import com.rentetix.hellomovie.TestEarphoneActivity;
import com.rentetix.hellomovie.TestMicActivity;
import com.rentetix.hellomovie.TopApplication;
import com.rentetix.hellomovie.moviemanager.DownloadCallback;
import com.rentetix.hellomovie.moviemanager.MovieManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The types that context and argument are cast to depend on action, so a mismatched pair throws
 * ClassCastException.
 */
public final class DispatchTask implements r5.a_2 {
    public final int action;
    public final Object argument;
    public final Object context;

    public DispatchTask(Object obj, int i, Object obj2) {
        this.action = i;
        this.context = obj;
        this.argument = obj2;
    }

    @Override
    public final Object d() {
        Map linkedHashMap;
        switch (this.action) {
            case 0:
                int i = GuideTopActivity.$r8$clinit;
                GuideTopActivity guideTopActivity = (GuideTopActivity) this.context;
                guideTopActivity.showDownloadDialog((String) this.argument);
                return d5.v_2.a;
            case 1:
                int i2 = MainActivity.$r8$clinit;
                MainActivity mainActivity = (MainActivity) this.context;
                String str = (String) this.argument;
                // MainActivity finishes before the ACTION_VIEW intent for the argument's URI is
                // started.
                mainActivity.finish();
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(str));
                mainActivity.startActivity(intent);
                return d5.v_2.a;
            case 2:
                int i3 = TestEarphoneActivity.defaultCode;
                Activity activity = (TestEarphoneActivity) this.context;
                ButtonCallback callback = (ButtonCallback) this.argument;
                // The earphone test starts the recognizer with true, the mic test with false. Each
                // then runs its UiTask on the UI thread.
                TopApplication.initializer.startRecognizer(true);
                activity.runOnUiThread(new UiTask(activity, 7, callback));
                return d5.v_2.a;
            case 3:
                int i4 = TestMicActivity.initialCode;
                Activity activity2 = (TestMicActivity) this.context;
                MicTestCallback callback2 = (MicTestCallback) this.argument;
                TopApplication.initializer.startRecognizer(false);
                activity2.runOnUiThread(new UiTask(activity2, 8, callback2));
                return d5.v_2.a;
            case 4:
                // Collects the alternative names of each element and rejects duplicates.
                N5.e descriptor = (N5.e) this.context;
                Q5.c_2 json = (Q5.c_2) this.argument;
                // Maps each alternative name to the index of the element that declares it.
                // LinkedHashMap keeps declaration order.
                linkedHashMap = new LinkedHashMap();
                Q5.j_2 configuration = json.a;
                R5.k_2.h(descriptor, json);
                int size = descriptor.d();
                for (int i5 = 0; i5 < size; i5++) {
                    Iterable annotations = descriptor.i(i5);
                    ArrayList arrayList = new ArrayList();
                    for (Object obj : annotations) {
                        if (obj instanceof Q5.t_2) {
                            arrayList.add(obj);
                        }
                    }
                    // Used only when exactly one Q5.t_2 annotation is present. With none or
                    // several, the element adds no names.
                    Q5.t_2 jsonNames = (Q5.t_2) (arrayList.size() == 1 ? arrayList.get(0) : null);
                    if (jsonNames != null) {
                        String[] names = jsonNames.names();
                        if (names != null) {
                            for (String str2 : names) {
                                // The error wording says "enum value" when the descriptor kind
                                // equals N5.g_2.f, and "property" otherwise.
                                String str3 = s5.h.a(descriptor.c(), N5.g_2.f) ? "enum value" : "property";
                                // Any repeated name throws, even one repeated within the same
                                // element.
                                if (linkedHashMap.containsKey(str2)) {
                                    String sb = "The suggested name '" + str2 + "' for " + str3 + " " + descriptor.e(i5)
                                            + " is already one of the names for " + str3 + " "
                                            + descriptor.e(((Number) e5.x_2.B(linkedHashMap, str2)).intValue())
                                            + " in " + descriptor;
                                    s5.h.e("message", sb);
                                    throw new L5.d_2(sb);
                                }
                                linkedHashMap.put(str2, Integer.valueOf(i5));
                            }
                        }
                    }
                }
                // No names returns e5.s_2.f in place of the empty map.
                if (linkedHashMap.isEmpty()) {
                    return e5.s_2.f;
                }
                return linkedHashMap;
            default:
                Context context = (Context) this.context;
                DownloadCallback downloadCallback = (DownloadCallback) this.argument;
                return MovieManager.refreshUrls(context, downloadCallback);
        }
    }
}
