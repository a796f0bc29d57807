/*
 * Stand-in for the hongyang base-rvadapter CommonAdapter (com.zhy:base-rvadapter, was on jcenter only;
 * no reachable registry serves it). One item layout for every row: a subclass binds each item in
 * convert(holder, item, position).
 */
package com.zhy.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.zhy.adapter.recyclerview.base.ViewHolder;

public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public Context mContext;
    public int mLayoutId;
    public List<T> mDatas;
    public LayoutInflater mInflater;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        mDatas = datas;
    }

    /** Binds one item into its row. */
    public abstract void convert(ViewHolder holder, T t, int position);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
