/*
 * Lists alerts in sections through SectionedBaseAdapter. upData stores the list, stamps each item
 * with its yyyy-MM-dd day and builds the section days from those stamps. Until upData runs, times
 * is empty and there are no sections. Each section walks the whole list by position and shows only
 * the rows whose day matches its own, hiding the rest. Tapping a shown row opens
 * YuJingDetailsActivity with its formula code and alert name.
 */
package com.zallevik.android.frystock.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallevik.android.frystock.R;
import com.zallevik.android.frystock.activity.YuJingDetailsActivity;
import com.zallevik.android.frystock.bean.YuJingBean;
import com.zallevik.android.frystock.utilly.PreferencesUtils;
import com.zallevik.android.frystock.view.SectionedBaseAdapter;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestSectionedAdapter extends SectionedBaseAdapter {
    /**
     * Holds the section days in list order, one entry per run of equal days; the header of section
     * n shows times.get(n).
     */
    List<String> times = new ArrayList<>();
    private List<YuJingBean.PageBean.DatasBean> dataList;
    private Context mContent;
    private Map<String, List<YuJingBean.PageBean.DatasBean>> mMap = new HashMap<>();

    public TestSectionedAdapter(Context mContent, List<YuJingBean.PageBean.DatasBean> dataList) {
        this.dataList = dataList;
        this.mContent = mContent;
    }

    /**
     * Replaces the list by reference and writes alertTimeSS into each of its items, so the
     * caller's objects are changed. A null list throws at size().
     */
    public void upData(List<YuJingBean.PageBean.DatasBean> newDataList) {
        this.dataList = newDataList;
        times.clear();
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).setAlertTimeSS(getNormalTimeS(dataList.get(i).getAlertTime()));
        }
        List<String> time = new ArrayList<>();
        //创建新数据循环
        for (int i = 0; i < dataList.size(); i++) {
            time.add(dataList.get(i).getAlertTimeSS());
        }
        if (!time.isEmpty()) {
            times.add(time.get(0));
        }
        // Only neighbouring days are compared, so a day appears once per run: days A, A, B, A give
        // sections A, B, A. Input sorted by time yields exactly one section per day.
        for (int i = 0; i < time.size() - 1 ; i++) {
            if (!time.get(i).equals(time.get(i + 1))) {
                times.add(time.get(i + 1));
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int section, int position) {
        // Every row returns null here, and getItemId returns 0; getItemView binds rows directly
        // from dataList instead.
        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        return times.size();
    }

    @Override
    public int getCountForSection(int section) {
        // Each section reports a fixed row count: 3 with an empty token and otherwise 200, or the
        // whole list once more pages make it longer, whatever the number of items on that day.
        // getItemView hides the rows that do not belong.
        if (PreferencesUtils.getString(mContent, "token").equals("")) {
            return 3;
        } else {
            return Math.max(200, dataList.size());
        }
    }

    @Override
    public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContent);
            convertView = inflater.inflate(R.layout.item_yujing, null);
            holder = new ViewHolder();
            holder.tv_bilv = convertView.findViewById(R.id.tv_bilv);
            holder.tv_gujia = convertView.findViewById(R.id.tv_gujia);
            holder.tv_shijian = convertView.findViewById(R.id.tv_shijian);
            holder.tv_zhuantai = convertView.findViewById(R.id.tv_zhuantai);
            holder.tv_gupiao = convertView.findViewById(R.id.tv_gupiao);
            holder.tv_name = convertView.findViewById(R.id.tv_name_yj);
            holder.ll = convertView.findViewById(R.id.ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The in-section position indexes the whole dataList, so rows past its end are hidden, and
        // with 3 rows per section only the first three items can ever show. For example, with days
        // A, A, B and sections A, B, section B hides positions 0 and 1 and shows position 2.
        if (position < dataList.size()) {
            holder.ll.setVisibility(View.VISIBLE);
            // The section day is read before the local times declared below shadows the field of
            // the same name.
            String time = times.get(section);
            String times = getNormalTimeS(dataList.get(position).getAlertTime());
            // The day is formatted again from the alert time rather than read from alertTimeSS;
            // both use yyyy-MM-dd, so they match.
            if (time.equals(times)) {
                holder.ll.setVisibility(View.VISIBLE);
                holder.tv_name.setText(dataList.get(position).getStockName());
                holder.tv_gupiao.setText(dataList.get(position).getStockCode());
                holder.tv_gujia.setText(dataList.get(position).getPrice() + "");
                holder.tv_bilv.setText(dataList.get(position).getChg());
                // A chg starting with "-" uses stock_die; anything else, an empty or null chg too,
                // uses hong.
                if (String.valueOf(dataList.get(position).getChg()).startsWith("-")) {
                    holder.tv_bilv.setTextColor(mContent.getResources().getColor(R.color.stock_die));
                } else {
                    holder.tv_bilv.setTextColor(mContent.getResources().getColor(R.color.hong));
                }
                // The text starts with "- " and carries no market label.
                holder.tv_zhuantai.setText("- " + dataList.get(position).getAlertName());
                holder.tv_shijian.setText(getNormalTime(dataList.get(position).getAlertTime()));
                // The listener is set on every bind, so a reused row opens the item at its current
                // position.
                holder.ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContent, YuJingDetailsActivity.class);
                        Bundle b = new Bundle();
                        b.putString("CODE", dataList.get(position).getFormulaCode());
                        b.putString("NAME", dataList.get(position).getAlertName());
                        intent.putExtras(b);
                        mContent.startActivity(intent);
                    }
                });
            } else {
                holder.ll.setVisibility(View.GONE);
            }
        } else {
            holder.ll.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // A header view passed in is reused as it is; otherwise a new one is inflated from
        // header_item, whose root must be a LinearLayout that holds textItem.
        LinearLayout layout = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflater.inflate(R.layout.header_item, null);
        } else {
            layout = (LinearLayout) convertView;
        }

        TextView mTextView = layout.findViewById(R.id.textItem);
        mTextView.setText(times.get(section));
        return layout;
    }

    class ViewHolder {
        TextView tv_name, tv_gupiao, tv_gujia, tv_bilv, tv_zhuantai, tv_shijian;
        LinearLayout ll;
    }

    /**
     * 时间戳转换成String
     */
    public static String getNormalTime(long value) {

        Date date = new Date();
        date.setTime(value);
        // Formats hours and minutes on a 24-hour clock in the default time zone; a new formatter
        // on each call keeps instances unshared.
        Format format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    /**
     * 时间戳转换成String
     */
    public static String getNormalTimeS(long value) {

        Date date = new Date();
        date.setTime(value);
        // This day text is used for the section keys, for alertTimeSS and for the headers, so days
        // follow the default time zone.
        Format format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

}
