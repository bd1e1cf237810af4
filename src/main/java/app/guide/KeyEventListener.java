package app.guide;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.rentetix.hellomovie.MovieListActivity;
import com.rentetix.hellomovie.moviemanager.MovieManager;

/**
 * Enter in a text field. Kind 0 (MovieListActivity's search field) narrows the list to the typed text and closes
 * the keyboard; any other kind (PasscodeActivity's password field) sends the typed passcode to the server, and
 * DownloadHandler kind 2 takes the answer. Other keys go on to the field.
 */
public final class KeyEventListener implements View.OnKeyListener {
    public final int kind;
    public final BaseActivity activity;

    public KeyEventListener(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (this.kind) {
            case 0:
                MovieListActivity movieListActivity = (MovieListActivity) this.activity;
                movieListActivity.filterMovies();
                movieListActivity.setupRecyclerView();
                InputMethodManager inputMethodManager = (InputMethodManager) movieListActivity.getSystemService("input_method");
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                return true;
            default:
                String passcode = ((EditText) view).getText().toString();
                MovieManager.INSTANCE.checkTheaterByPasscode(this.activity, passcode, new DownloadHandler(this.activity, 2));
                return true;
        }
    }
}
