/*
 * Stand-in for the hongyang base-rvadapter CommonAdapter (com.zhy:base-rvadapter, was on jcenter only;
 * no reachable registry serves it), under the obfuscated name its callers use. One item layout for every
 * row: a subclass binds each item in a(holder, item, position), which is the library's convert.
 */
package h.c0.a.b;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import h.c0.a.b.c.c;

public abstract class a_2<T> extends RecyclerView.Adapter<c> {

    public Context mContext;
    public int mLayoutId;
    public List<T> mDatas;
    public LayoutInflater mInflater;

    public a_2(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        mDatas = datas;
    }

    /** convert: binds one item into its row. */
    public abstract void a(c holder, T t, int position);

    @NonNull
    @Override
    public c onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new c(mInflater.inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull c holder, int position) {
        a(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
