/*
 * Shows one market message that arrives as a Serializable extra under "TAG". onCreate sets the
 * window flags, then initView finds the views and reads the message, then setData fills in the
 * text, the image grid and the attachment row. setData also picks a badge icon and label from the
 * message type. Image taps and attachment taps open ImageViewActivity and PDFActivity, as on the
 * other detail screen.
 */
package com.zallevik.android.frystock.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallevik.android.frystock.BaseActivity;
import com.zallevik.android.frystock.R;
import com.zallevik.android.frystock.adapter.KaiPaiGridViewAdapter;
import com.zallevik.android.frystock.bean.KanPaiBean;
import com.zallevik.android.frystock.utilly.Tools;
import com.zallevik.android.frystock.view.SodukuGridView;

import java.util.ArrayList;

//（看盘）消息
public class KaiPaiActivity extends BaseActivity implements View.OnClickListener {

    private ImageView im_fanhui;
    private ImageView im_touxian;
    private TextView tv_content_name;
    private TextView tv_content_bt;
    private TextView tv_content_time;
    private TextView tv_content;
    private TextView tv_fujian_name;
    private TextView tv_title_namr;
    private SodukuGridView gridview;
    /**
     * Set at the end of initView. setData and the click listeners read it, so the extra must be
     * present before they run.
     */
    private KanPaiBean.PageBean.DatasBean kaiPaiList;
    private LinearLayout ll_fdp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kanpai);
        initState();
        initView();
        // Must follow initView, which supplies the message and the views.
        setData();
    }

    //沉浸式状态栏
    private void initState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION); //透明导航栏
        }
    }

    private void setData() {
        tv_content.setText("" + kaiPaiList.getContent());
        tv_content_name.setText("" + kaiPaiList.getTitle());
        // createTime is passed to Tools.formatTime as the bean returns it, without parsing a
        // string.
        tv_content_time.setText(Tools.formatTime(kaiPaiList.getCreateTime()));
        // The title also goes into the header, so the same title text appears twice on the screen.
        tv_title_namr.setText(kaiPaiList.getTitle());

        //判断是否有图片
        if (kaiPaiList.getImgList().size()>0){
            gridview.setVisibility(View.VISIBLE);
            // Uses the shared adapter class from the adapter package, not the inner adapter of
            // JinGuXianQingActivity.
            gridview.setAdapter(new KaiPaiGridViewAdapter(kaiPaiList.getImgList(), this));
        }
        //判断是否有附件
        if (kaiPaiList.getFileList().size()>0){
            // Only the first file in the list is shown and opened.
            ll_fdp.setVisibility(View.VISIBLE);
            tv_fujian_name.setText(kaiPaiList.getFileList().get(0).getFileName());
            ll_fdp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(KaiPaiActivity.this, PDFActivity.class);
                    Bundle b = new Bundle();
                    // The PDF URL is the fixed media base plus the first file's savePath.
                    b.putString("URL", "http://media.example/"+kaiPaiList.getFileList().get(0).getSavePath());
                    intent.putExtras(b);
                    startActivity(intent);
                }
            });
        }else {
            // Hides the attachment row when there are no files.
            ll_fdp.setVisibility(View.GONE);
        }
        //判断文章类型
        if (kaiPaiList.getMessageType() == 1) {
            // messageType picks both the badge icon and the label. For example, 3 gives
            // im_panzhong and "盘中直击". Only values 1 to 6 are mapped; any other value leaves the
            // badge and label as the layout sets them.
            im_touxian.setImageResource(R.mipmap.im_zaobao);
            tv_content_bt.setText("早报");
        } else if (kaiPaiList.getMessageType() == 2) {
            im_touxian.setImageResource(R.mipmap.im_dianjing);
            tv_content_bt.setText("点睛");
        } else if (kaiPaiList.getMessageType() == 3) {
            im_touxian.setImageResource(R.mipmap.im_panzhong);
            tv_content_bt.setText("盘中直击");
        } else if (kaiPaiList.getMessageType() == 4) {
            im_touxian.setImageResource(R.mipmap.im_yidong);
            tv_content_bt.setText("异动");
        } else if (kaiPaiList.getMessageType() == 5) {
            im_touxian.setImageResource(R.mipmap.im_jihui);
            tv_content_bt.setText("机会");
        } else if (kaiPaiList.getMessageType() == 6) {
            im_touxian.setImageResource(R.mipmap.im_celv_fx);
            tv_content_bt.setText("策略分析");
        }

    }

    private void initView() {
        im_fanhui = findViewById(R.id.im_fanhui);
        im_touxian = findViewById(R.id.im_touxiagn);
        tv_content_name = findViewById(R.id.tv_content_name);
        tv_content_bt = findViewById(R.id.tv_content_bt);
        tv_content_time = findViewById(R.id.tv_content_time);
        tv_content = findViewById(R.id.tv_content);
        gridview = findViewById(R.id.gridview);
        tv_fujian_name = findViewById(R.id.tv_fujian_name);
        ll_fdp = findViewById(R.id.ll_fdp);
        tv_title_namr = findViewById(R.id.tv_title_namr);
        im_fanhui.setOnClickListener(this);
        // The extra must hold a KanPaiBean.PageBean.DatasBean, or the cast fails.
        kaiPaiList = ((KanPaiBean.PageBean.DatasBean) getIntent().getSerializableExtra("TAG"));

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(KaiPaiActivity.this, ImageViewActivity.class);
                Bundle b = new Bundle();
                b.putInt("position", position);
                // Passes the full image list with the tapped position. The raw cast relies on the
                // list being an ArrayList.
                b.putParcelableArrayList("DATA",(ArrayList)kaiPaiList.getImgList());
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

}
