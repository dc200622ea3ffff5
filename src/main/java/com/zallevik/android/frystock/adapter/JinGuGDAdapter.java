/*
 * ListView adapter over a list of 金股 picks. Each row shows the name and code, the title, and the
 * creation time formatted by Tools.formatTime. The caller's list is held by reference, and upData
 * swaps in a new one and redraws. Rows are inflated once and then reused through a ViewHolders
 * kept in the view tag.
 */
package com.zallevik.android.frystock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallevik.android.frystock.R;
import com.zallevik.android.frystock.bean.JinGuBean;
import com.zallevik.android.frystock.utilly.Tools;

import java.util.List;

/**
 * Rows of the 金股 full list: stock name and code, title, time.
 */
public class JinGuGDAdapter extends BaseAdapter {
    private Context mContent;
    /**
     * Must not be null, since getCount calls size() on it. Because the caller's list object is
     * kept, changes the caller makes to it show after the next redraw.
     */
    private List<JinGuBean.PageBean.DatasBean> dataList;

    public JinGuGDAdapter(Context content, List<JinGuBean.PageBean.DatasBean> dataList) {
        this.mContent = content;
        this.dataList = dataList;
    }

    /**
     * Replaces the reference instead of copying into it. notifyDataSetChanged makes the ListView
     * call getCount and getView again.
     */
    public void upData(List<JinGuBean.PageBean.DatasBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids do not stay with a pick across upData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolders holder;
        if (convertView == null) {
            // Passing parent with attachToRoot false gives the row layout params for the list
            // while leaving the attaching to the ListView.
            convertView = LayoutInflater.from(mContent).inflate(R.layout.item_jingugd, parent, false);
            holder = new ViewHolders();
            holder.tv_stock_name = convertView.findViewById(R.id.tv_stock_name);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolders) convertView.getTag();
        }
        JinGuBean.PageBean.DatasBean data = dataList.get(position);
        // Two spaces separate name and code, so "Foo" and "600000" show as "Foo  600000".
        holder.tv_stock_name.setText(data.getStockName() + "  " + data.getStockCode());
        holder.tv_title.setText(data.getTitle());
        // createTime is text, and formatTime parses it with Long.parseLong. A null or non-numeric
        // value throws here.
        holder.tv_time.setText(Tools.formatTime(data.getCreateTime()));
        return convertView;
    }

    private class ViewHolders {
        TextView tv_stock_name, tv_title, tv_time;
    }
}
