/*
 * Routes a view click to one action on the target object, chosen by taskId: closing the audio
 * guide after shutdown, showing the guide top exit dialog, or finishing one of four other
 * activities. The target must be of the type its case casts to, or the cast throws
 * ClassCastException; ids outside 0 to 5 ignore the click.
 */
package app.guide;

import android.view.View;

import com.rentetix.hellomovie.AudioGuideActivity;
import com.rentetix.hellomovie.GuideTopActivity;
import com.rentetix.hellomovie.HelpActivity;
import com.rentetix.hellomovie.LanguageSettingActivity;
import com.rentetix.hellomovie.MicSettingActivity;
import com.rentetix.hellomovie.MovieListActivity;

public final class ClickHandler implements View.OnClickListener {

    public final int taskId;
    public final Object target;

    public ClickHandler(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.taskId) {
            case 0:
                AudioGuideActivity audioActivity = (AudioGuideActivity) target;
                // shutdown runs before finish, the same order ObjectTask case 0 uses.
                audioActivity.shutdown();
                audioActivity.finish();
                return;
            case 1:
                ((GuideTopActivity) target).showExitDialog();
                return;
            case 2:
                ((HelpActivity) target).finish();
                return;
            case 3:
                ((LanguageSettingActivity) target).finish();
                return;
            case 4:
                ((MicSettingActivity) target).finish();
                return;
            case 5:
                ((MovieListActivity) target).finish();
                return;
        }
    }
}
