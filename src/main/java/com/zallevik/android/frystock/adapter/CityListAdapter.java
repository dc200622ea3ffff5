package com.zallevik.android.frystock.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.zallevik.android.frystock.bean.YuJingBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Item ids are each bean's hashCode, and the constructor declares them stable, so a bean's
 * hashCode must not change while it is shown.
 */
public abstract class CityListAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private ArrayList<YuJingBean.PageBean.DatasBean> items = new ArrayList<>();

    public CityListAdapter() {
        setHasStableIds(true);
    }

    /**
     * When replaceList is true the list is replaced, otherwise the items are appended. A null collection
     * leaves the list as it is and sends no notify. mContent is not used here.
     */
    public void addAll(List<YuJingBean.PageBean.DatasBean> collection, boolean replaceList, Context mContent) {
        if (collection != null) {
            if (replaceList) {
                items.clear();
                items.addAll(collection);
            } else {
                items.addAll(collection);
            }
            notifyDataSetChanged();
        }
    }

    public YuJingBean.PageBean.DatasBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
