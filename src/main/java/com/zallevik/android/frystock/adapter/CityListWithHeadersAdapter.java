/*
 * Shows alert rows in a RecyclerView under sticky day headers. Each row is bound from the list
 * given to the constructor. The row count, the stable ids and the header dates come from the
 * superclass list that addAll fills, and both lists are read by the same position. getHeaderId
 * turns an item's alert time into a day number, and the sticky header library puts adjacent rows
 * with equal ids under one header, which onBindHeaderViewHolder fills. Tapping a row opens
 * YuJingDetailsActivity with the item's formula code and alert name.
 */
package com.zallevik.android.frystock.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallevik.android.frystock.R;
import com.zallevik.android.frystock.activity.YuJingDetailsActivity;
import com.zallevik.android.frystock.bean.YuJingBean;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.security.SecureRandom;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CityListWithHeadersAdapter extends CityListAdapter<ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    private List<YuJingBean.PageBean.DatasBean> items = new ArrayList<>();
    private Context mContent;

    public CityListWithHeadersAdapter(List<YuJingBean.PageBean.DatasBean> items, Context mContent) {
        this.items = items;
        this.mContent = mContent;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the row take its layout params from
        // the RecyclerView, which attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yujing, parent, false);
        return new ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(ViewHolder viewholders, final int position) {
        // Any exception while binding is caught and dropped. The row then keeps whatever its
        // recycled views last showed.
        try {
            viewholders.tv_name.setText(items.get(position).getStockName());
            viewholders.tv_gupiao.setText(items.get(position).getStockCode());
            // Appending an empty string turns the price into text, so setText always receives a
            // CharSequence.
            viewholders.tv_gujia.setText(items.get(position).getPrice() + "");

            viewholders.tv_bilv.setText(items.get(position).getChg());
            // A chg starting with "-" is a fall and uses stock_die. Anything else, including "0"
            // and an empty or null chg, uses hong.
            if (String.valueOf(items.get(position).getChg()).startsWith("-")) {
                viewholders.tv_bilv.setTextColor(mContent.getResources().getColor(R.color.stock_die));
            } else {
                viewholders.tv_bilv.setTextColor(mContent.getResources().getColor(R.color.hong));
            }
            // Only the part before the first "-" of the formula code picks the market label. A
            // code such as "XSB-..." gives 新三板 followed by "- " and the alert name. An unknown
            // prefix or a null code leaves the label empty, so the text starts with "- ".
            String market = "";
            //市场代码(HS：沪深, XSB：新三板, HK：港股)
            String[] codes = String.valueOf(items.get(position).getFormulaCode()).split("-");

            if (codes[0].equals("HS")) {
                market = "沪深";
            } else if (codes[0].equals("XSB")) {
                market = "新三板";
            } else if (codes[0].equals("HK")) {
                market = "港股";
            }
            viewholders.tv_zhuantai.setText(market + "- " + items.get(position).getAlertName());

            viewholders.tv_shijian.setText(getNormalTime(items.get(position).getAlertTime()));
            // The listener is set again on every bind, so a recycled row opens the item at its
            // current position; the item is read afresh when the row is tapped.
            viewholders.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContent, YuJingDetailsActivity.class);
                    Bundle b = new Bundle();
                    b.putString("CODE", items.get(position).getFormulaCode());
                    b.putString("NAME", items.get(position).getAlertName());
                    intent.putExtras(b);
                    mContent.startActivity(intent);
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public long getHeaderId(int position) {

        Long time = getItem(position).getAlertTime();

        // getNormalTimeS formats in the device's default time zone, so the day boundary, and with
        // it the grouping, follows local time.
        String times = getNormalTimeS(time);

        Log.e("LongTimes---------",times);

        // One header per calendar day (yyyyMMdd)
        return Long.parseLong(times.replace("-", ""));
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_header, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        // The cast needs the root view of view_header to be a TextView.
        TextView textView = (TextView) viewholder.itemView;
        Long time = getItem(position).getAlertTime();

        String times = getNormalTimeS(time);
        textView.setText(times);

        Log.e("LongTimes+++++++++",times);
    }

    private int getRandomColor() {
        SecureRandom rgen = new SecureRandom();
        return Color.HSVToColor(150, new float[]{
                rgen.nextInt(359), 1, 1
        });
    }

    /**
     * 时间戳转换成String
     */
    public static String getNormalTime(long value) {

        // Formats hours and minutes on a 24-hour clock in the default time zone. A new
        // SimpleDateFormat on each call means no formatter instance is shared between callers.
        Date date = new Date();
        date.setTime(value);
        Format format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    /**
     * 时间戳转换成String
     */
    public static String getNormalTimeS(long value) {

        // Like getNormalTime but as yyyy-MM-dd: this is the day text shown in headers and, with
        // the dashes removed, the header id.
        Date date = new Date();
        date.setTime(value);
        Format format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

}
