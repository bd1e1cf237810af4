package app.guide;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rentetix.hellomovie.AudioGuideActivity;
import com.rentetix.hellomovie.GuideTopActivity;
import com.rentetix.hellomovie.HelpActivity;
import com.rentetix.hellomovie.LanguageSettingActivity;
import com.rentetix.hellomovie.MicSettingActivity;
import com.rentetix.hellomovie.MovieListActivity;

/**
 * Handles clicks with an action chosen by taskId. Each case casts target to the type it expects.
 */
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
                int unused = AudioGuideActivity.NONE;
                audioActivity.shutdown();
                audioActivity.finish();
                return;
            case 1:
                int unused2 = GuideTopActivity.DEFAULT_INDEX;
                ((GuideTopActivity) target).showExitDialog();
                return;
            case 2:
                int unused3 = HelpActivity.NONE;
                ((HelpActivity) target).finish();
                return;
            case 3:
                int unused4 = LanguageSettingActivity.NONE;
                ((LanguageSettingActivity) target).finish();
                return;
            case 4:
                int unused5 = MicSettingActivity.initialValue;
                ((MicSettingActivity) target).finish();
                return;
            case 5:
                int unused6 = MovieListActivity.initialValue;
                ((MovieListActivity) target).finish();
                return;
            case 6:
                // When the field is null, both the clear and the following q() call are skipped.
                H4.d_2 clearTextTarget = (H4.d_2) target;
                EditText editText = clearTextTarget.i;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearTextTarget.q();
                    return;
                }
                return;
            case 7:
                ((H4.k_2) target).u();
                return;
            case 8:
                // Toggles password masking while keeping the cursor position
                H4.w_2 toggleTarget = (H4.w_2) target;
                TextView textView = toggleTarget.f;
                if (textView != null) {
                    // getSelectionEnd returns -1 when there is no selection. The cursor >= 0 check
                    // then skips restoring it after the transformation swap.
                    int cursor = textView.getSelectionEnd();
                    if (toggleTarget.f != null
                            && (toggleTarget.f.getTransformationMethod()
                                    instanceof PasswordTransformationMethod)) {
                        toggleTarget.f.setTransformationMethod(null);
                    } else {
                        toggleTarget.f.setTransformationMethod(
                                PasswordTransformationMethod.getInstance());
                    }
                    if (cursor >= 0) {
                        toggleTarget.f.setSelection(cursor);
                    }
                    toggleTarget.q();
                    return;
                }
                return;
            case 9:
                ((com.google.android.material.datepicker.m_2) target).G();
                throw null;
            case 10:
                l1.s_2 host = (l1.s_2) target;
                host.k(!host.y0);
                return;
            case 11:
                l1.s_2 host2 = ((l1.g_2) target).g;
                h0.L_2 player = host2.x0;
                // Without a player that passes k(29), the click does nothing and the menu stays
                // open.
                if (player != null && ((I0.e) player).k(29)) {
                    x0.i current = ((o0.z_2) host2.x0).L();
                    h0.L_2 currentPlayer = host2.x0;
                    x0.h builder = new x0.h(current);
                    builder.a(1);
                    builder.f(1);
                    x0.i updated = new x0.i(builder);
                    ((o0.z_2) currentPlayer).W(updated);
                    host2.t.e[1] = host2.getResources().getString(2131886222);
                    host2.y.dismiss();
                    return;
                }
                return;
            case 12:
                l1.m_2 listener = (l1.m_2) target;
                l1.s_2 owner = listener.x;
                int index = listener.b();
                View anchor = owner.N;
                // Index 0 and 1 open their menus anchored at owner.N. Any other index only
                // dismisses the current menu.
                if (index == 0) {
                    l1.k_2 exo_top = owner.u;
                    owner.d(exo_top, anchor);
                    return;
                } else if (index == 1) {
                    l1.g_2 exo_bottom = owner.w;
                    owner.d(exo_bottom, anchor);
                    return;
                } else {
                    owner.y.dismiss();
                    return;
                }
            case 13:
                l1.s_2 host3 = ((l1.g_2) target).g;
                h0.L_2 player2 = host3.x0;
                if (player2 != null && ((I0.e) player2).k(29)) {
                    x0.i current2 = ((o0.z_2) host3.x0).L();
                    h0.L_2 currentPlayer2 = host3.x0;
                    x0.h builder2 = new x0.h(current2);
                    builder2.a(3);
                    builder2.p = -3;
                    builder2.c(new String[0]);
                    builder2.o = 0;
                    x0.i updated2 = new x0.i(builder2);
                    ((o0.z_2) currentPlayer2).W(updated2);
                    host3.y.dismiss();
                    return;
                }
                return;
            default:
                l1.x_2 controller = (l1.x_2) target;
                controller.g();
                // g() runs on every click. Views with neither id get nothing more.
                if (view.getId() == 2131362037) {
                    controller.q.start();
                } else if (view.getId() == 2131362036) {
                    controller.r.start();
                }
        }
    }
}
