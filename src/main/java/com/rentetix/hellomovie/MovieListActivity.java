package com.rentetix.hellomovie;

import app.core.KeysetValueHolder;

import insets.InsetsListener;

import kotlin.NoWhenBranchMatchedException;

import app.guide.AppPreferences;
import app.guide.BaseActivity;
import app.guide.ClickHandler;
import app.guide.KeyEventListener;
import app.guide.MovieListAdapter;
import app.guide.MovieListType;

import app.binding.AudioGuideBinding;

import androidx.core.view.ViewCompat;

import app.features.Helpers;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.EdgeToEdge;

import com.rentetix.hellomovie.moviemanager.Movie;
import com.rentetix.hellomovie.moviemanager.MovieManager;

import kotlin.collections.CollectionsKt;

import android.preference.PreferenceManager;

import app.context.AppContextHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

import androidx.recyclerview.widget.DividerItemDecoration;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

/**
 * Lists the movies of one MovieListType, narrowed by a search field. On resume, a pinned title
 * jumps straight to GuideTopActivity.
 */
public final class MovieListActivity extends BaseActivity {
    public AudioGuideBinding binding;
    public MovieListType listType;
    public List allMovies;
    public MovieListAdapter adapter;
    /**
     * Both lists start as the same empty list. If no locale is set, allMovies is never replaced,
     * and filtering and the adapter still work on it.
     */
    public List filteredMovies = allMovies = CollectionsKt.emptyList();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        String title;
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // The emulator check runs before any inflation, so the process ends before a view is
        // built.
        if (MovieManager.INSTANCE.isEmulator()) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Mode 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN, which keeps the keyboard closed on entry even
        // though the search field can take focus.
        getWindow().setSoftInputMode(3);
        View inflate = getLayoutInflater().inflate(2131558435, null, false);
        ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
        int missingId = R.id.actionButton;
        Button button = (Button) ViewBindings.findChildViewById(inflate, R.id.actionButton);
        if (button != null) {
            missingId = R.id.topBar;
            if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.topBar)) != null) {
                missingId = R.id.emptyView;
                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.emptyView);
                if (textView != null) {
                    missingId = R.id.recyclerView;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.recyclerView);
                    if (recyclerView != null) {
                        missingId = R.id.titleView;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.titleView);
                        if (textView2 != null) {
                            missingId = R.id.topBarText;
                            if (((TextView) ViewBindings.findChildViewById(inflate, R.id.topBarText)) != null) {
                                missingId = R.id.searchInput;
                                EditText editText = (EditText) ViewBindings.findChildViewById(inflate, R.id.searchInput);
                                if (editText != null) {
                                    // The argument order must match the AudioGuideBinding
                                    // constructor. The fields read later are root, titleView,
                                    // searchInput, recyclerView, emptyView and actionButton.
                                    this.binding = new AudioGuideBinding(constraintLayout, constraintLayout, button, textView, recyclerView, textView2, editText);
                                    setContentView(constraintLayout);
                                    AudioGuideBinding audioGuideBinding = this.binding;
                                    if (audioGuideBinding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    ConstraintLayout root = audioGuideBinding.root;
                                    InsetsListener insetsListener = new InsetsListener(10);
                                    ViewCompat.setOnApplyWindowInsetsListener(root, insetsListener);
                                    // The "type" extra is matched against MovieListType.value, not
                                    // the ordinal, and defaults to 3 when absent. A value matching
                                    // no constant throws NoSuchElementException.
                                    MovieListType[] movieListTypeArrValues = MovieListType.values();
                                    int length = movieListTypeArrValues.length;
                                    int typeIndex = 0;
                                    while (true) {
                                        if (typeIndex < length) {
                                            MovieListType movieListType = movieListTypeArrValues[typeIndex];
                                            if (movieListType.value == getIntent().getIntExtra("type", 3)) {
                                                this.listType = movieListType;
                                                // Only an Undefined type from the intent is replaced
                                                // by the value onSaveInstanceState stored. A missing
                                                // key reads as 0, which must also match some value
                                                // or this throws.
                                                if (savedInstanceState != null && movieListType == MovieListType.Undefined) {
                                                    int savedType = savedInstanceState.getInt("STATE_LIST_TYPE");
                                                    MovieListType[] movieListTypeArrValues2 = MovieListType.values();
                                                    int length2 = movieListTypeArrValues2.length;
                                                    int savedIndex = 0;
                                                    while (true) {
                                                        if (savedIndex >= length2) {
                                                            throw new NoSuchElementException("Array contains no element matching the predicate.");
                                                        }
                                                        MovieListType next = movieListTypeArrValues2[savedIndex];
                                                        if (next.value == savedType) {
                                                            this.listType = next;
                                                            break;
                                                        }
                                                        savedIndex++;
                                                    }
                                                }
                                                AudioGuideBinding audioGuideBinding2 = this.binding;
                                                if (audioGuideBinding2 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                TextView titleView = audioGuideBinding2.titleView;
                                                MovieListType movieListType3 = this.listType;
                                                if (movieListType3 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("listType");
                                                    throw null;
                                                }
                                                // Titles are chosen by ordinal: 0, 1 and 2 take
                                                // their strings, 3 gets an empty title, and any
                                                // other ordinal throws. Reordering the enum changes
                                                // both this and the movie source below.
                                                int titleOrdinal = movieListType3.ordinal();
                                                if (titleOrdinal == 0) {
                                                    title = getResources().getString(2131886120);
                                                } else if (titleOrdinal == 1) {
                                                    title = getResources().getString(2131886147);
                                                } else {
                                                    if (titleOrdinal == 2) {
                                                        title = getResources().getString(2131886155);
                                                    } else {
                                                        if (titleOrdinal != 3) {
                                                            throw new NoWhenBranchMatchedException();
                                                        }
                                                        title = "";
                                                    }
                                                }
                                                titleView.setText(title);
                                                // With no locale, allMovies stays empty and
                                                // setupRecyclerView shows the empty view.
                                                String currentLanguage = AppPreferences.getLocale();
                                                if (currentLanguage != null) {
                                                    MovieListType movieListType4 = this.listType;
                                                    if (movieListType4 == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("listType");
                                                        throw null;
                                                    }
                                                    int moviesOrdinal = movieListType4.ordinal();
                                                    List movies;
                                                    if (moviesOrdinal == 0) {
                                                        MovieManager movieManager = MovieManager.INSTANCE;
                                                        movies = movieManager.getVoiceGuideMovies(currentLanguage, AppContextHolder.getContext());
                                                    } else if (moviesOrdinal == 1) {
                                                        MovieManager movieManager = MovieManager.INSTANCE;
                                                        movies = movieManager.getSubtitleMovies(currentLanguage, AppContextHolder.getContext());
                                                    } else if (moviesOrdinal == 2) {
                                                        // Ordinal 2 uses getCommigSoonMovies, which takes no
                                                        // context, unlike the other two sources.
                                                        movies = MovieManager.INSTANCE.getCommigSoonMovies(currentLanguage);
                                                    } else {
                                                        if (moviesOrdinal != 3) {
                                                            throw new NoWhenBranchMatchedException();
                                                        }
                                                        movies = CollectionsKt.emptyList();
                                                    }
                                                    this.allMovies = movies;
                                                }
                                                AudioGuideBinding audioGuideBinding3 = this.binding;
                                                if (audioGuideBinding3 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                audioGuideBinding3.searchInput.setOnKeyListener(new KeyEventListener(this, 0));
                                                // On beam models the search field is hidden. Its text
                                                // stays empty, so filterMovies
                                                // keeps the full list.
                                                if (Helpers.isBeamModel()) {
                                                    AudioGuideBinding audioGuideBinding4 = this.binding;
                                                    if (audioGuideBinding4 == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                        throw null;
                                                    }
                                                    audioGuideBinding4.searchInput.setVisibility(View.GONE);
                                                }
                                                // Order matters: setupRecyclerView builds the
                                                // adapter from filteredMovies, which filterMovies
                                                // sets.
                                                filterMovies();
                                                setupRecyclerView();
                                                AudioGuideBinding audioGuideBinding5 = this.binding;
                                                if (audioGuideBinding5 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                audioGuideBinding5.actionButton.setOnClickListener(new ClickHandler(5, this));
                                                return;
                                            } else {
                                                typeIndex++;
                                            }
                                        } else {
                                            throw new NoSuchElementException("Array contains no element matching the predicate.");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onPause() {
        super.onPause();
        handlePause();
    }

    @Override
    public final void onResume() {
        Movie firstOrNull;
        super.onResume();
        // audioInputSet is consumed once here. It is cleared and the screen finishes without
        // acquiring resources or checking the pin.
        if (AppPreferences.audioInputSet) {
            AppPreferences.audioInputSet = false;
            finish();
            return;
        }
        handleResume();
        MovieListAdapter movieListAdapter = this.adapter;
        if (movieListAdapter != null) {
            int size = movieListAdapter.movies.size();
            // Refresh every row of the list
            for (int position = 0; position < size; position++) {
                movieListAdapter.notifyItemChanged(position);
            }
        }
        String str = AppPreferences.getLocale();
        if (str != null) {
            // -1 is the value read when nothing has been stored under this key.
            int pinnedId = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext()).getInt("evx_hm_pinning_id", -1);
            MovieListType movieListType = this.listType;
            firstOrNull = null;
            if (movieListType == null) {
                Intrinsics.throwUninitializedPropertyAccessException("listType");
                throw null;
            }
            int ordinal = movieListType.ordinal();
            // Only voice guide (ordinal 0) and subtitle (ordinal 1) lists are searched for the
            // pin. Other types search an empty list and never redirect. The list is fetched anew,
            // not taken from allMovies.
            Iterable movies = ordinal != 0
                    ? ordinal != 1 ? CollectionsKt.emptyList() : MovieManager.INSTANCE.getSubtitleMovies(str, AppContextHolder.getContext())
                    : MovieManager.INSTANCE.getVoiceGuideMovies(str, AppContextHolder.getContext());
            // Collects every movie with the pinned title ID, but only the first is used, so
            // duplicates change nothing.
            ArrayList arrayList = new ArrayList();
            for (Object obj : movies) {
                if (((Movie) obj).getTitleId() == pinnedId) {
                    arrayList.add(obj);
                }
            }
            if (!arrayList.isEmpty()) {
                firstOrNull = (Movie) arrayList.get(0);
            }
            if (firstOrNull != null) {
                int titleId = firstOrNull.getTitleId();
                Intent intent = new Intent(this, (Class<?>) GuideTopActivity.class);
                intent.putExtra("movieTitleId", titleId);
                startActivity(intent);
                // Passing 0 for both animations makes the switch to the guide screen appear
                // without a transition.
                overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Saves the value rather than the ordinal, matching the lookup in onCreate. If listType is
     * unset this throws before super runs, so nothing is saved.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "outState");
        MovieListType movieListType = this.listType;
        if (movieListType != null) {
            bundle.putInt("STATE_LIST_TYPE", movieListType.value);
            super.onSaveInstanceState(bundle);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("listType");
            throw null;
        }
    }

    /**
     * An empty query shares allMovies as it is. Otherwise the name and search word are compared
     * upper-cased with Locale.ROOT, so "abc" finds "ABC Movie". Furigana is compared with the
     * query as typed.
     */
    public final void filterMovies() {
        AudioGuideBinding audioGuideBinding = this.binding;
        if (audioGuideBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        String string = audioGuideBinding.searchInput.getText().toString();
        if (string.length() == 0) {
            this.filteredMovies = this.allMovies;
            return;
        }
        Iterable iterable = this.allMovies;
        ArrayList arrayList = new ArrayList();
        for (Object obj : iterable) {
            Movie movie = (Movie) obj;
            Locale ROOT = Locale.ROOT;
            Intrinsics.checkNotNullExpressionValue(ROOT, "ROOT");
            String upperCase = movie.getName().toUpperCase(ROOT);
            Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
            String upperCase2 = string.toUpperCase(ROOT);
            Intrinsics.checkNotNullExpressionValue(upperCase2, "toUpperCase(...)");
            // A movie is kept if the name, the furigana or the search word contains the query. The
            // search word is only tried after the first two fail.
            if (!StringsKt.contains(upperCase, upperCase2, false) && !StringsKt.contains(movie.getFurigana(), string, false)) {
                String upperCase3 = movie.getSearchWord().toUpperCase(ROOT);
                String upperCase4 = string.toUpperCase(ROOT);
                if (!StringsKt.contains(upperCase3, upperCase4, false)) {
                    continue;
                }
            }
            arrayList.add(obj);
        }
        this.filteredMovies = arrayList;
    }

    /**
     * Builds a fresh adapter over the current filteredMovies, so filterMovies must have run first.
     */
    public final void setupRecyclerView() {
        List list = this.filteredMovies;
        MovieListType movieListType = this.listType;
        if (movieListType == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listType");
            throw null;
        }
        KeysetValueHolder itemCallback = new KeysetValueHolder(9, this);
        this.adapter = new MovieListAdapter(list, movieListType, itemCallback);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        AudioGuideBinding audioGuideBinding = this.binding;
        if (audioGuideBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Context context = audioGuideBinding.recyclerView.getContext();
        int orientation = linearLayoutManager.getOrientation();
        DividerItemDecoration listDivider = new DividerItemDecoration(context, orientation);
        // If the drawable cannot be loaded, the divider keeps whatever DividerItemDecoration set on
        // construction.
        Drawable drawable = ContextCompat.getDrawable(this, 2131230875);
        if (drawable != null) {
            listDivider.setDrawable(drawable);
        }
        AudioGuideBinding audioGuideBinding2 = this.binding;
        if (audioGuideBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        audioGuideBinding2.recyclerView.addItemDecoration(listDivider);
        AudioGuideBinding audioGuideBinding3 = this.binding;
        if (audioGuideBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        audioGuideBinding3.recyclerView.setLayoutManager(linearLayoutManager);
        AudioGuideBinding audioGuideBinding4 = this.binding;
        if (audioGuideBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        audioGuideBinding4.recyclerView.setAdapter(this.adapter);
        // The empty view is made visible (0) when nothing passed the filter, and gone (8)
        // otherwise.
        if (this.filteredMovies.isEmpty()) {
            AudioGuideBinding audioGuideBinding5 = this.binding;
            if (audioGuideBinding5 != null) {
                audioGuideBinding5.emptyView.setVisibility(View.VISIBLE);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        AudioGuideBinding audioGuideBinding6 = this.binding;
        if (audioGuideBinding6 != null) {
            audioGuideBinding6.emptyView.setVisibility(View.GONE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
