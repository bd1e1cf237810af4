// Stand-in for RecyclerView.ViewHolder under its R8-shortened name and members (not served): a = itemView,
// b() = the holder's adapter position.
package p1;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Y_2 extends RecyclerView.ViewHolder {
    public final View a;

    public Y_2(View itemView) {
        super(itemView);
        this.a = itemView;
    }

    public final int b() {
        return getAdapterPosition();
    }
}
