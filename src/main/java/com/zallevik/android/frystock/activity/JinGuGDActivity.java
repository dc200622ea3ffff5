package com.zallevik.android.frystock.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zallevik.android.frystock.BaseActivity;
import com.zallevik.android.frystock.R;
import com.zallevik.android.frystock.adapter.JinGuGDAdapter;
import com.zallevik.android.frystock.bean.JinGuBean;
import com.zallevik.android.frystock.presenter.implePresenter.ManPaiImpl;
import com.zallevik.android.frystock.presenter.impleView.IBaseFragment;
import com.zallevik.android.frystock.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

//金股天下更多
public class JinGuGDActivity extends BaseActivity implements IBaseFragment, XListView.IXListViewListener {
    private XListView listview;
    private ImageView im_fanhui;
    private ManPaiImpl manPaiImpl;
    private JinGuGDAdapter jinGuGDAdapter;
    private String marketType = "";
    int page = 1;            //当前页
    int rows = 20;            //每页显示条数
    private JinGuBean jinGuBean;
    private boolean replaceList = true;
    private List<JinGuBean.PageBean.DatasBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingugd);
        // The presenter must exist before setData() runs, because setData() calls it. It reports
        // back through this activity's IBaseFragment callbacks.
        manPaiImpl = new ManPaiImpl(this, this);
        initState();
        initView();
        setData();
    }

    //沉浸式状态栏
    private void initState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION); //透明导航栏
        }
    }

    private void initView() {
        listview = findViewById(R.id.listview);
        im_fanhui = findViewById(R.id.im_fanhui);
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(true);
        listview.setXListViewListener(this);
        jinGuGDAdapter = new JinGuGDAdapter(this, dataList);
        listview.setAdapter(jinGuGDAdapter);
        im_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //listview点击事件
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(JinGuGDActivity.this, JinGuXianQingActivity.class);
                Bundle mBundle = new Bundle();
                // List positions are offset by one from dataList, so position 1 opens
                // dataList.get(0). The item is passed to the detail screen as a Gson JSON string
                // under "TAG".
                String TAG = new Gson().toJson(dataList.get(position - 1));
                mBundle.putString("TAG", TAG);
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        });
    }

    private void setData() {
        manPaiImpl.JinGu(marketType, page + "", rows + "");
    }

    @Override
    public void updateList(Object object) {
        jinGuBean = (JinGuBean) object;
        // replaceList selects the mode. True (refresh) replaces the list with the new page; false (load
        // more) appends the page to the rows already shown.
        if (replaceList) {
            dataList.clear();
            dataList.addAll(jinGuBean.getPage().getDatas());
        } else {
            dataList.addAll(jinGuBean.getPage().getDatas());
        }
        // The adapter was built on this same dataList, so it is handed the whole accumulated list.
        jinGuGDAdapter.upData(dataList);
        // Stops whichever indicator started this request and stamps the refresh time.
        onLoad();
    }

    @Override
    public void updateList(Object object, String Tag) {
    }

    @Override
    public void hideProgressDialog() {
    }

    /**
     * A failed request stops the indicators without stamping a refresh time, gives back the page
     * that a load more asked for, and shows the error.
     */
    @Override
    public void showError(String error) {
        if (!replaceList) {
            page--;
        }
        listview.stopRefresh();
        listview.stopLoadMore();
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRefresh() {
        page = 1;
        replaceList = true;
        setData();
    }

    @Override
    public void onLoadMore() {
        // Ask for another page only while the pages loaded so far cover less than the total. For
        // example, page 2 with 20 rows covers 40; with a total of 45, page 3 is requested. Before
        // the first answer jinGuBean is null, so only the indicator stops.
        if (jinGuBean != null && page * rows < jinGuBean.getTotal()) {
            page++;
            replaceList = false;
            setData();
        } else {
            // There are no more pages, so only stop the indicators, or the footer would keep
            // spinning.
            onLoad();
        }
    }

    /**
     * Stops both pull indicators and shows the current time as "MM-dd HH:mm", for example "03-07
     * 14:05".
     */
    private void onLoad() {
        if (listview != null) {
            listview.stopRefresh();
            listview.stopLoadMore();
            listview.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
        }
    }
}
