// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (not served): holds the list orientation. The app
// calls it under R8-shortened members: the (orientation) constructor and the field p.
package androidx.recyclerview.widget;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public int p;

    public LinearLayoutManager(int orientation) {
        this.p = orientation;
    }

    public int getOrientation() {
        return p;
    }
}
