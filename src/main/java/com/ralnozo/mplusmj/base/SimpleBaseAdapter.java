/*
 * Base list adapter over a List that recycles item views. getView inflates getItemResource once
 * per view, stores a ViewHolder in the view's tag and passes both to bindData. The holder caches
 * findViewById results by id, so each lookup runs once per recycled view.
 */
package com.ralnozo.mplusmj.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;

    public SimpleBaseAdapter(Context context, List<T> data) {
        this.mContext = context;
        // The given list is kept as is, not copied, so changes made to it elsewhere show after
        // notifyDataSetChanged. A null list starts the adapter empty.
        this.mDatas = data == null ? new ArrayList<T>() : data;
    }

    public abstract int getItemResource();

    public abstract void bindData(int position, View convertView, ViewHolder holder);

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getItemResource(), parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view always carries the holder that was stored when it was inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        bindData(position, convertView, holder);
        return convertView;
    }

    public List<T> getDataList() {
        return mDatas;
    }

    public Context getContext() {
        return mContext;
    }

    public void addAll(List<T> elem) {
        mDatas.addAll(elem);
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> elem) {
        // Passing the adapter's own list skips the clear, which would otherwise empty the list
        // before copying from it. A null argument just empties the data.
        if (elem != mDatas) {
            mDatas.clear();
            if (elem != null) {
                mDatas.addAll(elem);
            }
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder {
        private final SparseArray<View> views = new SparseArray<View>();
        private final View convertView;

        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        public <V extends View> V findView(int id) {
            View v = views.get(id);
            // A missing id is stored as null and looked up again on the next call.
            if (v == null) {
                v = convertView.findViewById(id);
                views.put(id, v);
            }
            // Unchecked cast: the caller's type must match the view, or a ClassCastException is
            // thrown at the assignment.
            return (V) v;
        }
    }
}
