/*
 * Binds alert records to detail rows that show stock code, name, price and the alert time, split
 * into an hour:minute text and a month/day text. Rows are inflated from itme_yujing_details only
 * when no recycled view is passed in, and their TextViews are cached in a ViewHolders tag. upData
 * swaps the backing list and notifies the widget, which then calls getCount and getView again
 * against the new list.
 */
package com.zallevik.android.frystock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallevik.android.frystock.R;
import com.zallevik.android.frystock.bean.YuJingBean;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class YuJingDetailsAdapter extends BaseAdapter {
    private Context mContent;

    private List<YuJingBean.PageBean.DatasBean> dataList;

    public YuJingDetailsAdapter(Context content, List<YuJingBean.PageBean.DatasBean> dataList) {
        this.mContent = content;
        this.dataList = dataList;

    }

    /**
     * Replaces the list reference without copying it, then calls notifyDataSetChanged so the
     * widget redraws from the new list rather than keeping its old count and rows.
     */
    public void upData(List<YuJingBean.PageBean.DatasBean> dataList1){
        dataList = dataList1;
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        if (convertView == null) {
            convertView = LayoutInflater.from(mContent).inflate(R.layout.itme_yujing_details, null);
            holder = new ViewHolders();
            holder.tv_code = convertView.findViewById(R.id.tv_code);
            holder.tvz_jiage = convertView.findViewById(R.id.tvz_jiage);
            holder.tv_code_naem = convertView.findViewById(R.id.tv_code_naem);
            holder.tv_shifen = convertView.findViewById(R.id.tv_shifen);
            holder.tv_yue = convertView.findViewById(R.id.tv_yue);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolders) convertView.getTag();
        }

        holder.tv_code.setText(dataList.get(position).getStockCode());
        // Appending "" turns the double price into a String for setText.
        holder.tvz_jiage.setText(dataList.get(position).getPrice()+"");
        holder.tv_code_naem.setText(dataList.get(position).getStockName());
        holder.tv_shifen.setText(getNormalTime(dataList.get(position).getAlertTime()));
        holder.tv_yue.setText(getNormalTimeS(dataList.get(position).getAlertTime()));
        return convertView;
    }

    /**
     * A shared field rather than a local. getView assigns it in both branches before reading it,
     * so during a call it only holds the holder of the row being bound.
     */
    private ViewHolders holder;

    private class ViewHolders {
        private TextView tv_code;
        private TextView tv_code_naem;
        private TextView tv_shifen;
        private TextView tv_yue;
        private TextView tvz_jiage;
    }



    /*
    * 拿时分
    *
    * */
    public static String getNormalTime(long value) {
        Date date = new Date();
        // Treats value as milliseconds since the epoch and formats it as 24-hour HH:mm in the
        // default time zone.
        date.setTime(value);
        Format format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    /*
    * 拿月份
    * */

    public static String getNormalTimeS(long value){
        Date date = new Date();
        date.setTime(value);
        // MM and dd are pattern fields, while 月 and 日 are literal text, so 5 March gives 03月05日.
        Format  format = new SimpleDateFormat("MM月dd日");
        return format.format(date);
    }

}
