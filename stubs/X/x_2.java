// Stand-in for androidx.emoji2.text.EmojiSpan (emoji2, not served) under R8's name: the span type AppHelper's
// surrounding-text deletion widens its range over.
package X;

import android.text.style.ReplacementSpan;

public abstract class x_2 extends ReplacementSpan {
}
