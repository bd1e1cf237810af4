package app.compat

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

class ViewTreeWalker(val root: View){
    // Lazily yields the root followed by all of its descendants in pre-order.
    private suspend fun SequenceScope<View>.walk(){
        yield(root)
        if(root is ViewGroup) {
            // Children are read during iteration, not when the walker is built, so each pass over
            // views sees the tree as it is at that moment.
            for (v in root.children) {
                yieldAll(ViewTreeWalker(v).views)
            }
        }
    }
    public val views = sequence {  walk() }


}
