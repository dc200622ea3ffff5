/*
 * Shows the detail of one item that arrives as a JSON string under the "TAG" extra, as written by
 * JinGuGDActivity with Gson. onCreate sets the window flags, then initView decodes the item and
 * finds the views, then setData fills them; setData depends on both, so this order must hold.
 * Tapping an image opens ImageViewActivity with the tapped position and the whole image list.
 * Tapping the attachment row opens PDFActivity with a URL built for the first attachment.
 */
package com.zallevik.android.frystock.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zallevik.android.frystock.BaseActivity;
import com.zallevik.android.frystock.R;
import com.zallevik.android.frystock.bean.ImgListBean;
import com.zallevik.android.frystock.bean.JinGuBean;
import com.zallevik.android.frystock.config.Config;
import com.zallevik.android.frystock.utilly.Tools;
import com.zallevik.android.frystock.view.SodukuGridView;

import java.util.ArrayList;
import java.util.List;

//金股天下
public class JinGuXianQingActivity extends BaseActivity implements View.OnClickListener {
    private ImageView im_fanhui;
    private TextView tv_content_name;
    private TextView tv_content_bt;
    private TextView tv_content_time;
    private TextView tv_content;
    private TextView tv_fujian_name;
    private TextView tv_title_namr;
    private SodukuGridView gridview;
    private LinearLayout ll_fdp;
    /**
     * The item decoded in initView. setData and both click listeners read it, so it must be set
     * before any of them run.
     */
    JinGuBean.PageBean.DatasBean datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_jinggu_xiangqing);
        initState();
        initView();
        // Runs last because it reads datas and the views that initView sets up.
        setData();
    }

    private void setData() {
        // Concatenating with an empty string turns the value into text, so a null content shows as
        // the word null.
        tv_content.setText("" + datas.getContent());
        tv_content_name.setText("" + datas.getTitle());
        // Long.valueOf turns createTime into a Long before Tools.formatTime formats it.
        tv_content_time.setText(Tools.formatTime(Long.valueOf(datas.getCreateTime())));
        // The header reads as the stock name followed by the code in brackets.
        tv_title_namr.setText(datas.getStockName() + "(" + datas.getStockCode() + ")");
        //判断是否有图片
        if (datas.getImgList().size() > 0) {
            // The grid is only made visible here. With no images it keeps whatever visibility the
            // layout gives it.
            gridview.setVisibility(View.VISIBLE);
            gridview.setAdapter(new KaiPaiGridViewAdapter(datas.getImgList(), this));
        }
        //判断是否有附件
        if (datas.getFileList().size() > 0) {
            // Only the first attachment is named and opened, however many the list holds.
            ll_fdp.setVisibility(View.VISIBLE);
            tv_fujian_name.setText(datas.getFileList().get(0).getFileName());
            ll_fdp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(JinGuXianQingActivity.this, PDFActivity.class);
                    Bundle b = new Bundle();
                    // The attachment's savePath is appended to the FILE_Url setting to form the
                    // URL handed to PDFActivity.
                    b.putString("URL", System.getProperty("FILE_Url", Config.FILE_Url) + "/" + datas.getFileList().get(0).getSavePath());
                    intent.putExtras(b);
                    startActivity(intent);
                }
            });
        } else {
            // Hides the attachment row when the item has no files.
            ll_fdp.setVisibility(View.GONE);
        }
    }

    //沉浸式状态栏
    private void initState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION); //透明导航栏
        }
    }

    private void initView() {
        // Holds the JSON text that the list screen produced from one row.
        String dataString = getIntent().getStringExtra("TAG");
        datas = new Gson().fromJson(dataString, JinGuBean.PageBean.DatasBean.class);
        Log.e("dataString", datas.toString());
        im_fanhui = findViewById(R.id.im_fanhui);
        tv_content_name = findViewById(R.id.tv_content_name);
        tv_content_bt = findViewById(R.id.tv_content_bt);
        tv_content_time = findViewById(R.id.tv_content_time);
        tv_content = findViewById(R.id.tv_content);
        gridview = findViewById(R.id.gridview);
        tv_fujian_name = findViewById(R.id.tv_fujian_name);
        ll_fdp = findViewById(R.id.ll_fdp);
        tv_title_namr = findViewById(R.id.tv_title_namr);

        // The back button is handled by onClick below, which closes the screen.
        im_fanhui.setOnClickListener(this);
        //点击图片
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(JinGuXianQingActivity.this, ImageViewActivity.class);
                Bundle b = new Bundle();
                // The tapped position goes along with the whole list, so the viewer can start on
                // that image.
                b.putInt("position", position);
                // The raw cast relies on the image list being an ArrayList at run time, and the
                // bundle holds its items as Parcelables.
                b.putParcelableArrayList("DATA", (ArrayList) datas.getImgList());
                intent.putExtras(b);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_fanhui:
                finish();
                break;
        }
    }

    //图片适配器
    public class KaiPaiGridViewAdapter extends BaseAdapter {
        /**
         * Taken as given and not copied. getCount and getView read it directly.
         */
        List<ImgListBean> imgList;
        private Context mContent;
        /**
         * One holder field reused for every row. getView sets it before each use.
         */
        private G_ViewHolders holders;

        public KaiPaiGridViewAdapter(List<ImgListBean> list, Context content) {
            this.imgList = list;
            this.mContent = content;
        }

        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public Object getItem(int position) {
            return imgList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0. The grid's click handler uses position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated only when there is no recycled view. A recycled view brings
            // back its holder through the tag, so findViewById is not repeated.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContent).inflate(R.layout.imageview, null);
                holders = new G_ViewHolders();
                holders.im_imageView = convertView.findViewById(R.id.im_imageview);
                convertView.setTag(holders);
            } else {
                holders = (G_ViewHolders) convertView.getTag();

            }

            // Each image URL is a fixed media base plus the image's savePath. The placeholder
            // shows while loading and again if the load fails.
            Glide.with(mContent).load("http://media.example/" + imgList.get(position).getSavePath())
                    .placeholder(R.mipmap.zhanwei)
                    .error(R.mipmap.zhanwei)
                    .into(holders.im_imageView);
            return convertView;
        }

        class G_ViewHolders {
            ImageView im_imageView;
        }
    }
}
