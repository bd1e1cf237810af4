/*
 * Spinner listener that maps the first two positions of one of two spinners to native enum values.
 * Depending on mode, position 0 stores CAMCORDER or LOW_LATENCY and position 1 stores GENERIC or
 * NONE. Any other position leaves the stored value unchanged. Values go under
 * "evx_hm_android_audiorecord_input" or "evx_hm_android_audio_performance_mode" with apply, so the
 * disk write happens asynchronously.
 */
package app.guide;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.rentetix.hellomovie.TopApplication;
import com.rentetix.sapkit.core.EVX_INPUT_DEVICE;
import com.rentetix.sapkit.core.EVX_PERFORMANCE_MODE;
import app.context.AppContextHolder;
import android.preference.PreferenceManager;

/**
 * Stores the chosen audio option as its swig int in the default shared preferences each time a
 * spinner item is picked.
 */
public final class AudioSettingsSelectionListener implements AdapterView.OnItemSelectedListener {
    // 0: audio record input spinner, otherwise: performance mode spinner
    public final int mode;

    public AudioSettingsSelectionListener(int selectionType) {
        this.mode = selectionType;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Performance-mode branch. The input-device branch below has the same shape, with
        // different enum constants and key.
        if (this.mode != 0) {
            // Positions 2 and above return without writing, so any spinner entry added later needs
            // its own case here.
            if (position != 0) {
                if (position == 1) {
                    int v = EVX_PERFORMANCE_MODE.NONE.swigValue();
                    TopApplication app = TopApplication.instance;
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext());
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("evx_hm_android_audio_performance_mode", v);
                    editor.apply();
                    return;
                }
                return;
            }
            int v = EVX_PERFORMANCE_MODE.LOW_LATENCY.swigValue();
            TopApplication app = TopApplication.instance;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("evx_hm_android_audio_performance_mode", v);
            editor.apply();
            return;
        }
        if (position != 0) {
            if (position == 1) {
                int v = EVX_INPUT_DEVICE.GENERIC.swigValue();
                TopApplication app = TopApplication.instance;
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext());
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("evx_hm_android_audiorecord_input", v);
                editor.apply();
                return;
            }
            return;
        }
        // The enum's swig value is stored rather than the spinner position, so reordering the
        // spinner entries changes which value each position writes.
        int v = EVX_INPUT_DEVICE.CAMCORDER.swigValue();
        TopApplication app = TopApplication.instance;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("evx_hm_android_audiorecord_input", v);
        editor.apply();
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
        // Nothing is written in either mode, so the last stored choice stays in effect.
        if (this.mode != 0) {
            return;
        }
    }
}
