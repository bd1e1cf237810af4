// Stand-in for RecyclerView.Adapter under its R8-shortened name and members (not served): a() = getItemCount,
// c() = onBindViewHolder, d() = onCreateViewHolder, a.b() = notifyItemChanged.
package p1;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class z_2 extends RecyclerView.Adapter<Y_2> {
    public final Observable a = new Observable();

    public abstract int a();

    public abstract void c(Y_2 holder, int position);

    public abstract Y_2 d(ViewGroup parent);

    @Override
    public final int getItemCount() {
        return a();
    }

    @Override
    public final Y_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return d(parent);
    }

    @Override
    public final void onBindViewHolder(Y_2 holder, int position) {
        c(holder, position);
    }

    public final class Observable {
        public final void b(int position) {
            notifyItemChanged(position);
        }
    }
}
