package com.rentetix.hellomovie;

import insets.InsetsListener;

import app.guide.AudioSettingsSelectionListener;
import app.guide.BaseActivity;
import app.guide.ClickHandler;

import app.binding.MicSettingBinding;

import androidx.core.view.ViewCompat;

import android.os.Bundle;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.activity.EdgeToEdge;

import com.rentetix.hellomovie.moviemanager.MovieManager;
import com.rentetix.sapkit.core.EVX_INPUT_DEVICE;
import com.rentetix.sapkit.core.EVX_PERFORMANCE_MODE;

import kotlin.collections.CollectionsKt;

import android.preference.PreferenceManager;

import app.context.AppContextHolder;

import java.util.List;

import app.parcel.DeviceAudioInfo;

import kotlin.jvm.internal.Intrinsics;

/**
 * Screen for the audio performance mode and the input device. Each spinner opens on the stored
 * value and hands later changes to an AudioSettingsSelectionListener.
 */
public final class MicSettingActivity extends BaseActivity {
    public MicSettingBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        View inflate = getLayoutInflater().inflate(2131558434, null, false);
        // missingId is moved forward before each lookup. If any lookup returns null, control falls
        // to the exception at the end, which names the ID that failed.
        int missingId = R.id.button;
        Button button = (Button) ViewBindings.findChildViewById(inflate, R.id.button);
        if (button != null) {
            missingId = R.id.contents;
            if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.contents)) != null) {
                missingId = R.id.inputText;
                if (((TextView) ViewBindings.findChildViewById(inflate, R.id.inputText)) != null) {
                    // The inflated view is the root ConstraintLayout itself. The cast is only
                    // reached after the earlier lookups succeeded.
                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                    missingId = R.id.performanceText;
                    if (((TextView) ViewBindings.findChildViewById(inflate, R.id.performanceText)) != null) {
                        missingId = R.id.performanceSpinner;
                        Spinner spinner = (Spinner) ViewBindings.findChildViewById(inflate, R.id.performanceSpinner);
                        if (spinner != null) {
                            missingId = R.id.subInputText;
                            if (((TextView) ViewBindings.findChildViewById(inflate, R.id.subInputText)) != null) {
                                missingId = R.id.subPerformanceSpinner;
                                Spinner spinner2 = (Spinner) ViewBindings.findChildViewById(inflate, R.id.subPerformanceSpinner);
                                if (spinner2 != null) {
                                    // inputSpinner takes the R.id.performanceSpinner view and
                                    // performanceSpinner takes R.id.subPerformanceSpinner. The
                                    // code below addresses both by these binding names. The text
                                    // views and contents are checked for presence but not kept.
                                    MicSettingBinding newBinding = new MicSettingBinding();
                                    newBinding.button = button;
                                    newBinding.root = constraintLayout;
                                    newBinding.inputSpinner = spinner;
                                    newBinding.performanceSpinner = spinner2;
                                    this.binding = newBinding;
                                    setContentView(constraintLayout);
                                    MicSettingBinding micSettingBinding = this.binding;
                                    // binding was assigned just above, so this and the later
                                    // uninitialized checks only throw if that assignment is
                                    // removed.
                                    if (micSettingBinding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    ConstraintLayout root = (ConstraintLayout) micSettingBinding.root;
                                    InsetsListener insetsListener = new InsetsListener(9);
                                    ViewCompat.setOnApplyWindowInsetsListener(root, insetsListener);
                                    // On an emulator the process is killed here, so none of the
                                    // spinner and listener setup below runs.
                                    if (MovieManager.INSTANCE.isEmulator()) {
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                    }
                                    // FLAG_KEEP_SCREEN_ON keeps the display on while this screen is
                                    // shown.
                                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                    MicSettingBinding micSettingBinding2 = this.binding;
                                    if (micSettingBinding2 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    ((Button) micSettingBinding2.button).setOnClickListener(new ClickHandler(4, this));
                                    // The item order fixes the positions used below: 0 stands for
                                    // LOW_LATENCY and 1 for NONE.
                                    List performanceItems = CollectionsKt.listOf(new String[]{getResources().getString(2131886301), getResources().getString(2131886303)});
                                    ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, performanceItems);
                                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    MicSettingBinding micSettingBinding3 = this.binding;
                                    if (micSettingBinding3 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    ((Spinner) micSettingBinding3.performanceSpinner).setAdapter(arrayAdapter);
                                    // A stored mode other than LOW_LATENCY or NONE sets no
                                    // selection, so the spinner stays at its default first item.
                                    int performanceMode = DeviceAudioInfo.getPerformanceMode();
                                    if (performanceMode == EVX_PERFORMANCE_MODE.LOW_LATENCY.swigValue()) {
                                        MicSettingBinding micSettingBinding4 = this.binding;
                                        if (micSettingBinding4 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        ((Spinner) micSettingBinding4.performanceSpinner).setSelection(0);
                                    } else if (performanceMode == EVX_PERFORMANCE_MODE.NONE.swigValue()) {
                                        MicSettingBinding micSettingBinding5 = this.binding;
                                        if (micSettingBinding5 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        ((Spinner) micSettingBinding5.performanceSpinner).setSelection(1);
                                    }
                                    MicSettingBinding micSettingBinding6 = this.binding;
                                    if (micSettingBinding6 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    ((Spinner) micSettingBinding6.performanceSpinner).setOnItemSelectedListener(new AudioSettingsSelectionListener(1));
                                    // Same position mapping for the input device: 0 is CAMCORDER
                                    // and 1 is GENERIC.
                                    List inputItems = CollectionsKt.listOf(new String[]{getResources().getString(2131886297), getResources().getString(2131886299)});
                                    ArrayAdapter arrayAdapter2 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, inputItems);
                                    arrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    MicSettingBinding micSettingBinding7 = this.binding;
                                    if (micSettingBinding7 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    ((Spinner) micSettingBinding7.inputSpinner).setAdapter(arrayAdapter2);
                                    // -1 means no stored choice and is replaced by GENERIC, so a
                                    // fresh install shows position 1. Any other unmatched value
                                    // leaves the default first item.
                                    int inputDevice = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext()).getInt("evx_hm_android_audiorecord_input", -1);
                                    if (inputDevice == -1) {
                                        inputDevice = EVX_INPUT_DEVICE.GENERIC.swigValue();
                                    }
                                    if (inputDevice == EVX_INPUT_DEVICE.CAMCORDER.swigValue()) {
                                        MicSettingBinding micSettingBinding8 = this.binding;
                                        if (micSettingBinding8 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        ((Spinner) micSettingBinding8.inputSpinner).setSelection(0);
                                    } else if (inputDevice == EVX_INPUT_DEVICE.GENERIC.swigValue()) {
                                        MicSettingBinding micSettingBinding9 = this.binding;
                                        if (micSettingBinding9 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        ((Spinner) micSettingBinding9.inputSpinner).setSelection(1);
                                    }
                                    MicSettingBinding micSettingBinding10 = this.binding;
                                    if (micSettingBinding10 != null) {
                                        ((Spinner) micSettingBinding10.inputSpinner).setOnItemSelectedListener(new AudioSettingsSelectionListener(0));
                                        return;
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a view lookup returned null. getResourceName turns missingId into its
        // readable resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    /**
     * Pairs with onResume. What handleResume takes is given back whenever the screen leaves
     * the foreground.
     */
    @Override
    public final void onPause() {
        super.onPause();
        handlePause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        handleResume();
    }
}
