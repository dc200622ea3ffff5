/*
 * Holds a row's text views and its clickable container, each found once by id in the constructor
 * so that bind code reads fields instead of searching the view tree. The fields are
 * package-private for the adapters in this package, and an id missing from the layout leaves its
 * field null.
 */
package com.zallevik.android.frystock.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallevik.android.frystock.R;

public class ViewHolder extends RecyclerView.ViewHolder {

    TextView tv_bilv, tv_gujia, tv_zhuantai, tv_shijian, tv_gupiao, tv_name;
    LinearLayout ll;

    public ViewHolder(View itemView) {
        super(itemView);
        tv_bilv = itemView.findViewById(R.id.tv_bilv);
        tv_gujia = itemView.findViewById(R.id.tv_gujia);
        tv_shijian = itemView.findViewById(R.id.tv_shijian);
        tv_zhuantai = itemView.findViewById(R.id.tv_zhuantai);
        tv_gupiao = itemView.findViewById(R.id.tv_gupiao);
        tv_name = itemView.findViewById(R.id.tv_name_yj);
        ll = itemView.findViewById(R.id.ll);
    }
}
