/*
 * Dispatches main menu buttons by kind. Three buttons open a movie list of a given type, and the
 * others start the test, help or language screens. Coming-soon, testing, voice-guide and
 * closed-caption taps first record an analytics event through MovieManager with 0 as the first
 * argument. Help and language taps record none.
 */
package app.guide;

import android.content.Intent;
import android.view.View;

import com.rentetix.hellomovie.HelpActivity;
import com.rentetix.hellomovie.LanguageSettingActivity;
import com.rentetix.hellomovie.MainActivity;
import com.rentetix.hellomovie.TestTopActivity;
import com.rentetix.hellomovie.moviemanager.MovieManager;

import app.analytics.AnalyticsEvent;

public final class MainMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public MainMenuClickListener(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kinds above 4 and negative kinds all land in the default branch, which opens the caption
        // list, so a new button needs its own case.
        switch (this.kind) {
            case 0: {
                MovieManager.INSTANCE.setEvent(0, AnalyticsEvent.ShowBeforeScreening, "");
                // The event is set before the list opens. openMovieList receives true as its
                // second argument for all three list buttons.
                this.activity.openMovieList(MovieListType.ComingSoon, true);
                return;
            }
            case 1: {
                this.activity.getClass();
                MovieManager.INSTANCE.setEvent(0, AnalyticsEvent.ShowTesting, "");
                this.activity.startActivity(new Intent(this.activity, TestTopActivity.class));
                return;
            }
            case 2: {
                this.activity.getClass();
                this.activity.startActivity(new Intent(this.activity, HelpActivity.class));
                return;
            }
            case 3: {
                this.activity.getClass();
                this.activity.startActivity(new Intent(this.activity, LanguageSettingActivity.class));
                return;
            }
            case 4: {
                MovieManager.INSTANCE.setEvent(0, AnalyticsEvent.ShowVoiceguide, "");
                this.activity.openMovieList(MovieListType.Audio, true);
                return;
            }
            default: {
                MovieManager.INSTANCE.setEvent(0, AnalyticsEvent.ShowClosedCaption, "");
                this.activity.openMovieList(MovieListType.Caption, true);
                return;
            }
        }
    }
}
