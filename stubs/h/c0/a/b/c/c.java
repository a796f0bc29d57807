/*
 * Stand-in for the hongyang base-rvadapter ViewHolder (com.zhy:base-rvadapter; no reachable registry
 * serves it), under the obfuscated name its callers use: a(id) is getView(id), cached per row.
 */
package h.c0.a.b.c;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class c extends RecyclerView.ViewHolder {

    public final SparseArray<View> mViews = new SparseArray<>();

    public c(View itemView) {
        super(itemView);
    }

    /** getView */
    @SuppressWarnings("unchecked")
    public <V extends View> V a(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }
}
