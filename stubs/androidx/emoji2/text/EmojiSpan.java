// Stand-in for androidx.emoji2.text.EmojiSpan (emoji2, not served): the span type AppHelper's surrounding-text
// deletion widens its range over.
package androidx.emoji2.text;

import android.text.style.ReplacementSpan;

public abstract class EmojiSpan extends ReplacementSpan {
}
