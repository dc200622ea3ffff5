/*
 * Binds a list of YuJingBean.PageBean.DatasBean alert records to list rows, one row per record.
 * getView inflates item_yujing only when no recycled view is passed in. It caches that row's six
 * TextViews in a ViewHolder kept as the view's tag, then fills them from the record at the
 * position. The constructor stores the list by reference, and getCount calls size on it, so it
 * must not be null.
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

public class YuJingAdapter extends BaseAdapter {
    /**
     * Used only to get a LayoutInflater for new rows.
     */
    private Context mContent;

    private List<YuJingBean.PageBean.DatasBean> dataList;

    public YuJingAdapter(Context content, List<YuJingBean.PageBean.DatasBean> dataList) {
        this.mContent = content;
        this.dataList = dataList;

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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means there is nothing to recycle. Otherwise the holder attached by
        // setTag on first inflation is reused, which skips the findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContent).inflate(R.layout.item_yujing, null);
            holder = new ViewHolder();
            holder.tv_bilv = convertView.findViewById(R.id.tv_bilv);
            holder.tv_gujia = convertView.findViewById(R.id.tv_gujia);
            holder.tv_shijian = convertView.findViewById(R.id.tv_shijian);
            holder.tv_zhuantai = convertView.findViewById(R.id.tv_zhuantai);
            holder.tv_gupiao = convertView.findViewById(R.id.tv_gupiao);
            holder.tv_name = convertView.findViewById(R.id.tv_name_yj);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_name.setText(dataList.get(position).getAlertName());
        holder.tv_gupiao.setText(dataList.get(position).getStockCode());
        // Appending "" turns the double price into a String for setText.
        holder.tv_gujia.setText(dataList.get(position).getPrice()+"");
        holder.tv_bilv.setText(dataList.get(position).getChg());
        holder.tv_zhuantai.setText(dataList.get(position).getAlertName());
        holder.tv_shijian.setText(getNormalTime(dataList.get(position).getAlertTime()));
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_bilv;
        TextView tv_gupiao;
        TextView tv_gujia;
        TextView tv_shijian;
        TextView tv_zhuantai;
    }

    // value is in seconds
    public static String getNormalTime(long value) {
        Date date = new Date();
        // Turns seconds into the milliseconds Date expects; value is a long, so the product is
        // computed in long and does not wrap the way an int product of 2,000,000,000 s would. For
        // example, 3600 becomes 3,600,000 ms, shown as 01:00 when the default zone is UTC.
        date.setTime(1000*value);
        Format format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }
}
