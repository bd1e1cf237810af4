// Stand-in for androidx.emoji2.viewsintegration.EmojiInputConnection (emoji2, not served) under R8's name: an input
// connection that hands every call on to the editor's own.
package Z;

import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public class b_2 extends InputConnectionWrapper {
    public b_2(InputConnection target) {
        super(target, false);
    }
}
