package com.rentetix.hellomovie;

import app.core.KeysetValueHolder;

import androidx.core.content.ContextCompat;

import insets.InsetsListener;

import app.guide.AppPreferences;
import app.guide.BaseActivity;
import app.guide.ClickHandler;
import app.guide.LanguageAdapter;

import app.binding.HelpLanguageBinding;

import androidx.core.view.ViewCompat;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.EdgeToEdge;

import com.rentetix.hellomovie.moviemanager.Language;
import com.rentetix.hellomovie.moviemanager.MovieManager;

import java.util.List;

import androidx.recyclerview.widget.DividerItemDecoration;

import kotlin.jvm.internal.Intrinsics;

/**
 * Lists the languages from MovieManager and marks the one matching AppPreferences.getLocale().
 */
public final class LanguageSettingActivity extends BaseActivity {
    public HelpLanguageBinding binding;

    public LanguageAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        LayoutInflater inflater = this.getLayoutInflater();
        int index = 0;
        View view = inflater.inflate(2131558432, null, false);
        // missingId tracks the lookup under way, so the exception names the first absent view.
        int missingId = 2131362149;
        Button button = (Button) ViewBindings.findChildViewById(view, 2131362149);
        if(button != null) {
            missingId = 2131362150;
            if((ConstraintLayout) ViewBindings.findChildViewById(view, 2131362150) != null) {
                missingId = 2131362151;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131362151);
                if(recyclerView != null) {
                    ConstraintLayout layout = (ConstraintLayout) view;
                    // Unlike HelpActivity, primaryView here is the RecyclerView and secondaryView
                    // is the root layout.
                    this.binding = new HelpLanguageBinding(layout, button, recyclerView, layout);
                    this.setContentView(layout);
                    HelpLanguageBinding languageBinding = this.binding;
                    if(languageBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    ConstraintLayout container = (ConstraintLayout) languageBinding.secondaryView;
                    InsetsListener insetsListener = new InsetsListener(7);
                    ViewCompat.setOnApplyWindowInsetsListener(container, insetsListener);
                    MovieManager movieManager = MovieManager.INSTANCE;
                    if(movieManager.isEmulator()) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }

                    Window window = this.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    List<Language> languages = movieManager.getLanguages();
                    int count = languages.size();
                    int noSelection = -1;
                    // Stays -1 when the list is empty or no locale matches.
                    int selectedIndex = noSelection;
                    while(index < count) {
                        // The scan does not stop at a match, so the last match wins. For example,
                        // locales [a, b, b] with b selected give index 2.
                        if(Intrinsics.areEqual(languages.get(index).getLangLocale(), AppPreferences.getLocale())) {
                            selectedIndex = index;
                        }

                        ++index;
                    }

                    KeysetValueHolder listener = new KeysetValueHolder(7, this);
                    this.adapter = new LanguageAdapter(languages, listener);
                    // The selection is set before the adapter is attached, so the first layout
                    // already shows it.
                    adapter.selectedPosition = selectedIndex;
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                    languageBinding = this.binding;
                    if(languageBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    DividerItemDecoration divider = new DividerItemDecoration(((RecyclerView) languageBinding.primaryView).getContext(), layoutManager.getOrientation());
                    Drawable drawable = ContextCompat.getDrawable(this, 2131230875);
                    // The divider drawable is replaced only when ContextCompat.getDrawable returns one;
                    // otherwise the divider keeps its own.
                    if(drawable != null) {
                        divider.setDrawable(drawable);
                    }

                    languageBinding = this.binding;
                    if(languageBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    ((RecyclerView) languageBinding.primaryView).addItemDecoration(divider);
                    languageBinding = this.binding;
                    if(languageBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    ((RecyclerView) languageBinding.primaryView).setHasFixedSize(true);
                    languageBinding = this.binding;
                    if(languageBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    ((RecyclerView) languageBinding.primaryView).setLayoutManager(layoutManager);
                    languageBinding = this.binding;
                    if(languageBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    RecyclerView languageList = (RecyclerView) languageBinding.primaryView;
                    LanguageAdapter languageAdapter = this.adapter;
                    if(languageAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }

                    languageList.setAdapter(languageAdapter);
                    languageBinding = this.binding;
                    if(languageBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    Button newToolbarButton = (Button) languageBinding.button;
                    ClickHandler clickListener = new ClickHandler(3, this);
                    newToolbarButton.setOnClickListener(clickListener);
                    return;
                }
            }
        }
        String s = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(s);
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.handlePause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.handleResume();
    }
}
