/*
 * Runs the app's start screen. onCreate builds the view binding, sets window and button state, and
 * records per-install flags and rating-prompt counters in shared preferences. Each onResume dims
 * the four menu buttons and, unless a download is already running, shows the loading overlay and
 * asks MovieManager to download its JSON with a DownloadHandler. refreshMain settles the stored
 * locale against the current languages, deletes movies marked for deletion, hides the overlay and
 * clears downloadStarted. It then prompts for an update, opens a pinned title's movie list, or
 * fades the buttons in and shows device dialogs. The boolean fields are the state these steps
 * share, and coroutines started in scope are cancelled in onDestroy.
 */
package com.rentetix.hellomovie;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.NoWhenBranchMatchedException;

import app.guide.DeletingMovieCollector;
import app.guide.AppPreferences;
import app.guide.MovieListType;
import app.guide.BaseActivity;
import app.guide.ValueSupplier;
import app.guide.TouchFeedbackListener;
import app.guide.DispatchTask;
import app.guide.MainActivityTask;
import app.guide.MainMenuClickListener;
import app.guide.DownloadHandler;

import app.binding.MainBinding;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import androidx.core.view.ViewCompat;

import insets.InsetsListener;

import app.analytics.AnalyticsEvent;

import app.features.Helpers;

import app.context.AppContextHolder;

import androidx.activity.EdgeToEdge;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.rentetix.hellomovie.moviemanager.ContentType;
import com.rentetix.hellomovie.moviemanager.Language;
import com.rentetix.hellomovie.moviemanager.Movie;
import com.rentetix.hellomovie.moviemanager.MovieManager;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import prefs.PrefsHelper;

import kotlin.collections.CollectionsKt;

import android.preference.PreferenceManager;

import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.dialog.ConfirmDialogListener;

import rate.RateHelper;
import rate.AppInfo;

public final class MainActivity extends BaseActivity {
    /**
     * Set once in onCreate, only after every required child view has been found. The other methods
     * read views through it, so they depend on onCreate having completed.
     */
    public MainBinding binding;
    /**
     * Stops onResume from starting a second JSON download. It is set when a download begins and
     * cleared in refreshMain.
     */
    public boolean downloadStarted;
    /**
     * True when Build.MODEL appears in MovieManager's glasses list. refreshMain sets it, and
     * updateButtons uses it to withhold the caption button listener and to cap that button at half
     * opacity.
     */
    public boolean isGlasses;
    /**
     * Set to true in onCreate. While true, updateButtons attaches no listener to either caption
     * button, and refreshMain hands an update prompt to MainActivityTask instead of showing a
     * dialog.
     */
    public boolean isCaptionMode;
    /**
     * Makes updateButtons attach its click listeners on its first call only.
     */
    public boolean buttonsInitialized;
    /**
     * Coroutines launched here run on the IO dispatcher, off the main thread. The scope lives
     * until onDestroy cancels it.
     */
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());

    /**
     * Static, so the activity is passed in explicitly. It works on whatever languages and movies
     * MovieManager holds at the moment it is called.
     */
    public static final void refreshMain(MainActivity mainActivity) {
        boolean localeMissing;
        // Fallback locale read from resources. It is used only when the stored locale matches none
        // of the available languages.
        String string = AppContextHolder.getContext().getResources().getString(R.string.default_language);
        List<Language> languages = MovieManager.INSTANCE.getLanguages();
        String locale = AppPreferences.getLocale();
        // The stored locale counts as present only if some language has exactly that langLocale. A
        // null locale is treated as missing.
        if (locale != null) {
            ArrayList arrayList = new ArrayList();
            for (Object obj : languages) {
                if (Objects.equals(((Language) obj).getLangLocale(), locale)) {
                    arrayList.add(obj);
                }
            }
            localeMissing = arrayList.isEmpty();
        } else {
            localeMissing = true;
        }
        if (localeMissing) {
            // With no languages the stored locale is cleared. Otherwise the resource default is
            // used if a language offers it, else "en". Example: stored "fr", languages ja and en,
            // default "ja" gives "ja". With default "de" the result is "en", and that choice is
            // made without checking that any language offers "en".
            if (languages.isEmpty()) {
                AppPreferences.setLocale(null);
            } else {
                ArrayList arrayList2 = new ArrayList();
                for (Object obj2 : languages) {
                    if (Objects.equals(((Language) obj2).getLangLocale(), string)) {
                        arrayList2.add(obj2);
                    }
                }
                if (!arrayList2.isEmpty()) {
                    AppPreferences.setLocale(string);
                } else {
                    AppPreferences.setLocale("en");
                }
            }
        }
        // Runs after the locale is settled, so the label shows the resolved language, or "---"
        // when the locale was cleared.
        mainActivity.updateLanguageLabel();
        MovieManager movieManager = MovieManager.INSTANCE;
        // Deletes each id that MovieManager reports for deletion before any movie list is read
        // below. Every delete passes false as its third argument.
        Iterator<Integer> it = movieManager.getShouldDeleteIds(AppContextHolder.getContext()).iterator();
        while (it.hasNext()) {
            movieManager.deleteMovie(AppContextHolder.getContext(), it.next().intValue(), false);
        }
        // Hides the overlay that onResume showed. Clearing downloadStarted lets the next onResume
        // start a fresh download.
        mainActivity.binding.loadingLayout.setVisibility(View.GONE);
        mainActivity.downloadStarted = false;
        // A required update takes priority: when it is needed, none of the pinning, button or
        // device checks below run.
        if (movieManager.needAppUpdate()) {
            // In caption mode the prompt goes to MainActivityTask code 1 on the UI thread.
            // Otherwise a confirm dialog is shown, and its action, DispatchTask code 1, carries
            // the value returned by getGooglePlay().
            if (mainActivity.isCaptionMode) {
                mainActivity.runOnUiThread(new MainActivityTask(mainActivity, 1));
            } else {
                String string2 = mainActivity.getResources().getString(R.string.update_available);
                String string3 = mainActivity.getResources().getString(R.string.update_required);
                ConfirmDialogListener.showDialog(mainActivity, string2, string3, new DispatchTask(mainActivity, 1, movieManager.getGooglePlay()), null);
            }
        } else {
            String locale2 = AppPreferences.getLocale();
            // Pinning applies only when a locale is set. With a null locale the code goes straight
            // to the button setup.
            if (locale2 != null) {
                // -1 means nothing is pinned. The pinned id is matched only against movies of the
                // current locale, and the first match decides the content type.
                int pinnedId = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext()).getInt("evx_hm_pinning_id", -1);
                Iterable allMovies = movieManager.getAllMovies(locale2);
                ArrayList arrayList3 = new ArrayList();
                for (Object obj3 : allMovies) {
                    if (((Movie) obj3).getTitleId() == pinnedId) {
                        arrayList3.add(obj3);
                    }
                }
                ContentType contentType = !arrayList3.isEmpty() ? ((Movie) arrayList3.get(0)).getContentType() : null;
                if (contentType != null) {
                    // A pinned title opens its movie list directly
                    switch (contentType) {
                        case VOICEGUIDE:
                            // Passing false makes openMovieList suppress the activity transition,
                            // so the pinned list replaces this screen without animation.
                            mainActivity.openMovieList(MovieListType.Audio, false);
                            break;
                        case SUBTITLE:
                            mainActivity.openMovieList(MovieListType.Caption, false);
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    // Returning here skips isGlasses, the button fade-in and the device dialogs.
                    return;
                }
            }
            // Build.MODEL is compared verbatim, by exact string, against both the glasses list and
            // the blacklist below.
            String str = Build.MODEL;
            mainActivity.isGlasses = movieManager.getGlasses().contains(str);
            // isGlasses must be set first, because updateButtons reads it to choose each button's
            // target opacity.
            mainActivity.updateButtons(true);
            // An empty language list does not stop the buttons from fading in. It adds a confirm
            // dialog built from the no-glasses strings.
            if (movieManager.getLanguages().isEmpty()) {
                String string4 = mainActivity.getResources().getString(R.string.dialog_no_glasses_title);
                String string5 = mainActivity.getResources().getString(R.string.dialog_no_glasses_message);
                ConfirmDialogListener.showDialog(mainActivity, string4, string5, new ValueSupplier(1), null);
            }
            // When the contacted flag is already true, it is reset through
            // AppPreferences.setContacted(false), and the blacklist check is skipped for this
            // call.
            if (PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext()).getBoolean("evx_hm_contacted", false)) {
                AppPreferences.setContacted(false);
            } else if ((movieManager.getBlacklistDevices().contains(str)) && !AppPreferences.initialized) {
                AppPreferences.initialized = true;
                String string6 = mainActivity.getResources().getString(2131886250);
                String string7 = mainActivity.getResources().getString(2131886249);
                ConfirmDialogListener.showDialog(mainActivity, string6, string7, new ValueSupplier(1), null);
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Edge-to-edge lets content draw behind the system bars. Window insets are then delivered
        // to the InsetsListener installed on mainLayout below.
        EdgeToEdge.enable(this);
        // Inflated without a parent. The root becomes the content view only after all required
        // lookups succeed.
        View view = getLayoutInflater().inflate(2131558433, null, false);
        // Required child views are looked up in turn; missingId holds the one being checked
        int missingId = 2131361893;
        ImageButton button1 = (ImageButton) ViewBindings.findChildViewById(view, 2131361893);
        if (button1 != null) {
            missingId = 2131361906;
            ImageView imageView1 = (ImageView) ViewBindings.findChildViewById(view, 2131361906);
            if (imageView1 != null) {
                missingId = 2131361924;
                ImageButton button2 = (ImageButton) ViewBindings.findChildViewById(view, 2131361924);
                if (button2 != null) {
                    missingId = 2131361947;
                    ImageButton button3 = (ImageButton) ViewBindings.findChildViewById(view, 2131361947);
                    if (button3 != null) {
                        missingId = 2131362070;
                        if ((ImageView) ViewBindings.findChildViewById(view, 2131362070) != null) {
                            missingId = 2131362094;
                            TextView textView1 = (TextView) ViewBindings.findChildViewById(view, 2131362094);
                            if (textView1 != null) {
                                missingId = 2131362095;
                                ImageButton button4 = (ImageButton) ViewBindings.findChildViewById(view, 2131362095);
                                if (button4 != null) {
                                    // These guidelines are looked up without a null check and are
                                    // not passed to MainBinding, so a missing one does not stop
                                    // creation.
                                    Guideline guideline1 = (Guideline) ViewBindings.findChildViewById(view, 2131362107);
                                    Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, 2131362110);
                                    Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(view, 2131362111);
                                    Guideline guideline4 = (Guideline) ViewBindings.findChildViewById(view, 2131362112);
                                    Guideline guideline5 = (Guideline) ViewBindings.findChildViewById(view, 2131362113);
                                    missingId = 2131362124;
                                    ImageButton button5 = (ImageButton) ViewBindings.findChildViewById(view, 2131362124);
                                    if (button5 != null) {
                                        missingId = 2131362136;
                                        if ((CircularProgressIndicator) ViewBindings.findChildViewById(view, 2131362136) != null) {
                                            missingId = 2131362137;
                                            ConstraintLayout layout1 = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131362137);
                                            if (layout1 != null) {
                                                missingId = 2131362163;
                                                if ((ImageView) ViewBindings.findChildViewById(view, 2131362163) != null) {
                                                    missingId = 2131362166;
                                                    ConstraintLayout layout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131362166);
                                                    if (layout2 != null) {
                                                        // Like the guidelines, these layouts are looked up
                                                        // but neither checked nor stored in the binding.
                                                        ConstraintLayout optionalLayout1 = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131362375);
                                                        ConstraintLayout optionalLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131362376);
                                                        ConstraintLayout optionalLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131362377);
                                                        ConstraintLayout optionalLayout4 = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131362378);
                                                        ConstraintLayout optionalLayout5 = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131362379);
                                                        ConstraintLayout optionalLayout6 = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131362380);
                                                        ConstraintLayout optionalLayout7 = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131362381);
                                                        ConstraintLayout optionalLayout8 = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131362382);
                                                        ConstraintLayout optionalLayout9 = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131362383);
                                                        ConstraintLayout optionalLayout10 = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131362384);
                                                        missingId = 2131362426;
                                                        ImageButton button6 = (ImageButton) ViewBindings.findChildViewById(view, 2131362426);
                                                        if (button6 != null) {
                                                            missingId = 2131362462;
                                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131362462);
                                                            if (textView2 != null) {
                                                                missingId = 2131362466;
                                                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, 2131362466);
                                                                if (imageView2 != null) {
                                                                    missingId = 2131362490;
                                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131362490);
                                                                    if (textView3 != null) {
                                                                        // Reached only when every required view exists. The
                                                                        // inflated root must be a ConstraintLayout for this
                                                                        // cast to succeed.
                                                                        ConstraintLayout root = (ConstraintLayout) view;
                                                                        binding = new MainBinding(root, button1, imageView1, button2, button3, textView1,
                                                                                button4, button5, layout1, layout2, button6, textView2, imageView2, textView3);
                                                                        setContentView(root);
                                                                        ConstraintLayout mainLayout = binding.mainLayout;
                                                                        InsetsListener insetsListener = new InsetsListener(8);
                                                                        ViewCompat.setOnApplyWindowInsetsListener(mainLayout, insetsListener);
                                                                        MovieManager movieManager = MovieManager.INSTANCE;
                                                                        // When isEmulator() reports true, the process is
                                                                        // ended here through killProcess on its own pid.
                                                                        if (movieManager.isEmulator()) {
                                                                            android.os.Process.killProcess(android.os.Process.myPid());
                                                                        }
                                                                        // FLAG_KEEP_SCREEN_ON keeps the display on while this window is
                                                                        // shown.
                                                                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                                                        // The overlay gets its touch listener now but stays
                                                                        // hidden until onResume starts a download.
                                                                        binding.loadingLayout.setOnTouchListener(new TouchFeedbackListener(2));
                                                                        binding.loadingLayout.setVisibility(View.GONE);
                                                                        // Fixed to true here, before any updateButtons call,
                                                                        // so button wiring and alpha targets follow caption
                                                                        // mode from the start.
                                                                        this.isCaptionMode = true;
                                                                        TextView textView = binding.theaterNameText;
                                                                        // With no stored name the default null is passed,
                                                                        // which TextView shows as empty text.
                                                                        textView.setText(PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext())
                                                                                .getString("evx_hm_theater_name_for_jimaku_mengane", null));
                                                                        binding.theaterNameText.setVisibility(View.VISIBLE);
                                                                        binding.helpIcon.setImageResource(R.drawable.ic_help);
                                                                        binding.logoImage.setImageResource(R.drawable.logo);
                                                                        // Both caption icons are chosen from the orientation
                                                                        // in effect when onCreate runs.
                                                                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                                                            binding.captionButton.setImageResource(R.drawable.ic_caption);
                                                                            binding.secondCaptionButton.setImageResource(R.drawable.ic_caption);
                                                                        } else {
                                                                            binding.captionButton.setImageResource(R.drawable.ic_caption_bottom);
                                                                            binding.secondCaptionButton.setImageResource(R.drawable.ic_caption_bottom);
                                                                        }
                                                                        // Info and settings listeners are attached here in
                                                                        // every mode. The other four buttons are wired in
                                                                        // updateButtons.
                                                                        binding.infoButton.setOnClickListener(new MainMenuClickListener(this, 2));
                                                                        binding.settingsButton.setOnClickListener(new MainMenuClickListener(this, 3));
                                                                        if (Helpers.isBeamModel()) {
                                                                            // Runs DeletingMovieCollector in the IO scope, and
                                                                            // it stops when onDestroy cancels that scope.
                                                                            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeletingMovieCollector(this, null));
                                                                        }
                                                                        PackageInfo packageInfo;
                                                                        // Looks up this app's own package. The checked
                                                                        // NameNotFoundException is rethrown unchanged
                                                                        // through sneakyThrow, without wrapping.
                                                                        try {
                                                                            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                                                                        } catch (PackageManager.NameNotFoundException e) {
                                                                            throw sneakyThrow(e);
                                                                        }
                                                                        // The version name fills both the visible label and
                                                                        // a separate spoken description.
                                                                        binding.versionText.setText(getResources().getString(R.string.version, packageInfo.versionName));
                                                                        binding.versionText.setContentDescription(getResources().getString(R.string.version_tts, packageInfo.versionName));
                                                                        updateLanguageLabel();
                                                                        // The FirstBoot event is sent only while the flag is
                                                                        // unset. The flag is then stored with apply(), which
                                                                        // writes asynchronously.
                                                                        if (!PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext()).getBoolean("evx_hm_first_booted", false)) {
                                                                            movieManager.setEvent(0, AnalyticsEvent.FirstBoot, "");
                                                                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext()).edit();
                                                                            editor.putBoolean("evx_hm_first_booted", true);
                                                                            editor.apply();
                                                                        }
                                                                        // A separate flag runs deleteAllMovie once, and it
                                                                        // does so independently of whether the first-boot
                                                                        // flag was already set.
                                                                        if (!PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext()).getBoolean("evx_hm_first_booted_v2", false)) {
                                                                            movieManager.deleteAllMovie(this);
                                                                            SharedPreferences.Editor editor2 = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext()).edit();
                                                                            editor2.putBoolean("evx_hm_first_booted_v2", true);
                                                                            editor2.apply();
                                                                        }
                                                                        // Double-checked creation under the class lock, so
                                                                        // concurrent first calls build only one RateHelper.
                                                                        // Whichever activity gets there first is passed to
                                                                        // the constructor.
                                                                        if (RateHelper.instance == null) {
                                                                            synchronized (RateHelper.class) {
                                                                                if (RateHelper.instance == null) {
                                                                                    RateHelper.instance = new RateHelper(this);
                                                                                }
                                                                            }
                                                                        }
                                                                        RateHelper rateHelper = RateHelper.instance;
                                                                        Context context = rateHelper.context;
                                                                        // Launch bookkeeping for the rating prompt
                                                                        if (PrefsHelper.getPreferences(context).getLong("androidrate_install_date", 0L) == 0L) {
                                                                            Date date = new Date();
                                                                            PrefsHelper.getPreferences(context).edit().putString("androidrate_365_day_period_dialog_launch_times", ":0y0-0:").putLong("androidrate_dialog_first_launch_time", 0L).putLong("androidrate_install_date", date.getTime()).putInt("androidrate_launch_times", 1).putLong("androidrate_remind_interval", 0L).putInt("androidrate_remind_launches_number", 0).putLong("androidrate_version_code", AppInfo.of(context).versionCode).putString("androidrate_version_name", AppInfo.of(context).versionName).apply();
                                                                            // The agree flag defaults to true when absent. When
                                                                            // it is true, it is written back explicitly and
                                                                            // onCreate returns here.
                                                                            if (context.getSharedPreferences("androidrate_pref_file", Context.MODE_PRIVATE).getBoolean("androidrate_is_agree_show_dialog", true)) {
                                                                                PrefsHelper.getPreferences(context).edit().putBoolean("androidrate_is_agree_show_dialog", true).apply();
                                                                                return;
                                                                            }
                                                                        } else {
                                                                            // On later launches the stored count is read (0 if
                                                                            // absent), incremented and narrowed to short. For
                                                                            // example, a stored 4 is written back as 5.
                                                                            short launchTimes = (short) ((short) context.getSharedPreferences("androidrate_pref_file", Context.MODE_PRIVATE).getInt("androidrate_launch_times", 0) + 1);
                                                                            PrefsHelper.getPreferences(context).edit().putInt("androidrate_launch_times", launchTimes).apply();
                                                                            // Version code and name are each rewritten only when
                                                                            // they differ from the stored value.
                                                                            if (AppInfo.of(context).versionCode != context.getSharedPreferences("androidrate_pref_file", Context.MODE_PRIVATE).getLong("androidrate_version_code", 0L)) {
                                                                                PrefsHelper.getPreferences(context).edit().putLong("androidrate_version_code", AppInfo.of(context).versionCode).apply();
                                                                            }
                                                                            if (!AppInfo.of(context).versionName.equals(context.getSharedPreferences("androidrate_pref_file", Context.MODE_PRIVATE).getString("androidrate_version_name", ""))) {
                                                                                PrefsHelper.getPreferences(context).edit().putString("androidrate_version_name", AppInfo.of(context).versionName).apply();
                                                                            }
                                                                        }
                                                                        // Normal end of onCreate. Falling out of the lookup
                                                                        // chain instead reaches the exception below.
                                                                        return;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the first required view that was not found, which is reported by its
        // resource name.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels coroutines still running in this activity's scope, such as DeletingMovieCollector.
        CoroutineScopeKt.cancel(this.scope, null);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Runs BaseActivity's pause handling after the platform callback.
        handlePause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Dims all four menu buttons to 0.2 without animation. On the first call this also
        // attaches their listeners.
        updateButtons(false);
        // MainActivityTask code 0 runs on the main thread 500 ms after every resume, whether or
        // not a download starts.
        new Handler(Looper.getMainLooper()).postDelayed(new MainActivityTask(this, 0), 500L);
        // A download starts only when none is in progress. Until refreshMain clears the flag,
        // further resumes neither request another download nor show the overlay again.
        if (!this.downloadStarted) {
            this.downloadStarted = true;
            binding.loadingLayout.setVisibility(View.VISIBLE);
            MovieManager movieManager = MovieManager.INSTANCE;
            Context applicationContext = getApplicationContext();
            // Passes the application context rather than the activity. DownloadHandler code 0 is
            // built with a reference to this activity.
            movieManager.downloadJson(applicationContext, new DownloadHandler(this, 0));
        }
        // BaseActivity's resume handling runs last, after the download request.
        handleResume();
    }

    public final void openMovieList(MovieListType movieListType, boolean animate) {
        Intent intent = new Intent(this, MovieListActivity.class);
        // The list type goes in as its value field, under the "type" extra key.
        intent.putExtra("type", movieListType.value);
        startActivity(intent);
        // With animate false, overridePendingTransition(0, 0) replaces the default transition with
        // none, so the list appears at once.
        if (animate) {
            return;
        }
        overridePendingTransition(0, 0);
    }

    public final void updateButtons(boolean animate) {
        // Listeners are attached once; later calls only change opacity.
        if (!this.buttonsInitialized) {
            this.buttonsInitialized = true;
            // The first caption button gets no listener on glasses or in caption mode, and the
            // second gets none in caption mode. Audio and language are wired in every case.
            if (!this.isGlasses && !this.isCaptionMode) {
                binding.captionButton.setOnClickListener(new MainMenuClickListener(this, 4));
            }
            binding.audioButton.setOnClickListener(new MainMenuClickListener(this, 5));
            if (!this.isCaptionMode) {
                binding.secondCaptionButton.setOnClickListener(new MainMenuClickListener(this, 0));
            }
            binding.languageButton.setOnClickListener(new MainMenuClickListener(this, 1));
        }
        ImageButton imageButton = binding.captionButton;
        ImageButton imageButton2 = binding.audioButton;
        ImageButton imageButton3 = binding.secondCaptionButton;
        // Order matters, because each button's list index sets its animation start delay below.
        List listOf = CollectionsKt.listOf(new ImageButton[]{imageButton, imageButton2, imageButton3, binding.languageButton});
        // Without animation, every button is set straight to 0.2, the dimmed state onResume uses
        // while data loads.
        if (!animate) {
            Iterator it = listOf.iterator();
            while (it.hasNext()) {
                ((ImageButton) it.next()).setAlpha(0.2f);
            }
            return;
        }
        int size = listOf.size();
        for (int index = 0; index < size; index++) {
            ImageButton imageButton4 = (ImageButton) listOf.get(index);
            // Buttons already fully opaque are left alone, so a repeated animated call does not
            // restart them.
            if (imageButton4.getAlpha() != 1.0f) {
                // Unavailable buttons fade in to half opacity only
                boolean restricted = this.isGlasses || this.isCaptionMode;
                float targetAlpha = 1.0f;
                float animatedAlpha = 0.5f;
                if (restricted) {
                    if (imageButton4.equals(binding.captionButton)) {
                        targetAlpha = 0.5f;
                    }
                }
                // Trace for caption mode: the first caption button targets 0.5 and animates to
                // 0.5. The second caption button keeps 0.5. Audio and language reach 1.0. For
                // glasses without caption mode, only the first caption button stops at 0.5. With
                // neither flag, all four reach 1.0.
                if (this.isCaptionMode) {
                    if (!imageButton4.equals(binding.secondCaptionButton)) {
                        animatedAlpha = targetAlpha;
                    }
                } else {
                    animatedAlpha = targetAlpha;
                }
                // Animates from the current alpha, so a button dimmed to 0.2 by onResume fades up
                // from there.
                ObjectAnimator ofPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(imageButton4, PropertyValuesHolder.ofFloat("alpha", imageButton4.getAlpha(), animatedAlpha));
                ofPropertyValuesHolder.setDuration(500L);
                ofPropertyValuesHolder.setRepeatCount(0);
                ofPropertyValuesHolder.setRepeatMode(1);
                // The delays are 0, 100, 200 and 300 ms for caption, audio, second caption and
                // language, which staggers the fade. Each fade lasts 500 ms and runs once.
                ofPropertyValuesHolder.setStartDelay((long) index * 100);
                ofPropertyValuesHolder.start();
            }
        }
    }

    public final void updateLanguageLabel() {
        // Shows "---" when no locale is stored or no language in MovieManager has it. Otherwise it
        // shows the name of the first matching language.
        String locale = AppPreferences.getLocale();
        String str = "---";
        if (locale != null) {
            Iterable languages = MovieManager.INSTANCE.getLanguages();
            ArrayList arrayList = new ArrayList();
            for (Object obj : languages) {
                if (Objects.equals(((Language) obj).getLangLocale(), locale)) {
                    arrayList.add(obj);
                }
            }
            if (!arrayList.isEmpty()) {
                str = ((Language) arrayList.get(0)).getLangName();
            }
        }
        // The chosen name is formatted into the current_language string resource.
        binding.languageText.setText(getResources().getString(R.string.current_language, str));
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so the cast does nothing at runtime
        // and the original exception is thrown. The RuntimeException return type only lets callers
        // write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
