// Stand-in for androidx.emoji2.viewsintegration.EmojiInputConnection (emoji2, not served): an input connection that
// hands every call on to the editor's own.
package androidx.emoji2.viewsintegration;

import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public class EmojiInputConnection extends InputConnectionWrapper {
    public EmojiInputConnection(InputConnection target) {
        super(target, false);
    }
}
