/*
 * Detail screen for one YuJing code. The intent supplies the code, a title and an image list, and
 * the list header shows the code plus a market label taken from its prefix. setData sends two
 * requests through ManPaiImpl. The one-argument updateList fills the paged list, and the
 * two-argument one, whose object is cast to YuJingGSBean, fills the header name, description and
 * image list. Paging uses page, rows and replaceList in the same way for refresh and load more.
 */
package com.zallevik.android.frystock.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zallevik.android.frystock.BaseActivity;
import com.zallevik.android.frystock.R;
import com.zallevik.android.frystock.adapter.YuJingDetailsAdapter;
import com.zallevik.android.frystock.bean.ImgListBean;
import com.zallevik.android.frystock.bean.YuJingBean;
import com.zallevik.android.frystock.bean.YuJingGSBean;
import com.zallevik.android.frystock.presenter.implePresenter.ManPaiImpl;
import com.zallevik.android.frystock.presenter.impleView.IBaseFragment;
import com.zallevik.android.frystock.utilly.PreferencesUtils;
import com.zallevik.android.frystock.view.BaseListView;
import com.zallevik.android.frystock.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 预警详情
 */
public class YuJingDetailsActivity extends BaseActivity implements IBaseFragment, XListView.IXListViewListener {

    private XListView listview;
    private List<YuJingBean.PageBean.DatasBean> dataList = new ArrayList<>();

    private TextView tv_name, tv_bianhao, tv_biaohao_shuoming, tv_tongyong, tv_title_s;
    private BaseListView listview_imag;
    private LinearLayout ll_xingtai;


    private ManPaiImpl manPaiImpl;
    private YuJingBean yuJingBean;
    private YuJingDetailsAdapter yuJingDetailsAdapter;

    private boolean replaceList = true;
    /**
     * Taken from the intent extras under "DATA"; the header images are built from the server reply
     * instead.
     */
    List<ImgListBean> imList = new ArrayList<ImgListBean>();
    private int page = 1;
    /**
     * Page size for the details request, and also used by onLoadMore to decide whether more pages
     * remain.
     */
    private int rows = 20;
    private String desc = "", code;

    private List<YuJingGSBean.ListABean> ListA = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yujing_details);
        manPaiImpl = new ManPaiImpl(YuJingDetailsActivity.this, this);
        initState();
        initView();
        setData();
    }

    /**
     * Both requests go out on every call, so refresh and load more also fetch the header data
     * again.
     */
    private void setData() {
        manPaiImpl.YuJing_Details("" + page, "" + rows, code);
        manPaiImpl.YuJing_Details_Image(code);

    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        // The intent must carry extras; "CODE" is used below without a null check, "NAME" is the
        // title.
        imList = bundle.getParcelableArrayList("DATA");
        code = bundle.getString("CODE");        //代码

        listview = findViewById(R.id.listview);
        tv_title_s = findViewById(R.id.tv_title_s);

        //列表设置上拉加载更多
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(true);
        listview.setXListViewListener(this);

        //设置标题
        tv_title_s.setText(bundle.getString("NAME"));
        View listViewHeader = getLayoutInflater().inflate(R.layout.head_yujing, listview, false);
        tv_bianhao = listViewHeader.findViewById(R.id.tv_bianhao);
        tv_name = listViewHeader.findViewById(R.id.tv_name);
        tv_biaohao_shuoming = listViewHeader.findViewById(R.id.tv_biaohao_shuoming);
        tv_tongyong = listViewHeader.findViewById(R.id.tv_tongyong);
        listview_imag = listViewHeader.findViewById(R.id.listview_imag);
        ll_xingtai = listViewHeader.findViewById(R.id.ll_xingtai);


        tv_bianhao.setText(code);
        // The part before the first "-" selects the market label. A code without "-" gives the
        // whole code as s[0], and an unmatched prefix leaves the label as the layout sets it.
        String s[] = code.split("-");
        if (s[0].equals("HS")) {
            tv_tongyong.setText("沪深");
        } else if (s[0].equals("XSB")) {
            tv_tongyong.setText("新三板");
        } else if (s[0].equals("HK")) {
            tv_tongyong.setText("港股");
        }

        // The header is added before setAdapter, which ListView required on platforms older than
        // API 19.
        listview.addHeaderView(listViewHeader);
        yuJingDetailsAdapter = new YuJingDetailsAdapter(YuJingDetailsActivity.this, dataList);
        listview.setAdapter(yuJingDetailsAdapter);
        findViewById(R.id.im_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    public void updateList(Object object) {
        yuJingBean = (YuJingBean) object;
        // replaceList true, set by refresh, replaces the rows; false, set by load more, appends
        // the next page.
        if (replaceList) {
            dataList.clear();
            dataList.addAll(yuJingBean.getPage().getDatas());
        } else {
            dataList.addAll(yuJingBean.getPage().getDatas());
        }
        yuJingDetailsAdapter.upData(dataList);
        onLoad();
    }


    private void onLoad() {
        if (listview != null) {
            listview.stopRefresh();
            listview.stopLoadMore();
            listview.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
        }
    }

    @Override
    public void updateList(Object object, String Tag) {
        YuJingGSBean bean = (YuJingGSBean) object;
        YuJingGSBean.StockFormulaBean data = bean.getStockFormula();
        tv_name.setText(data.getName());
        tv_biaohao_shuoming.setText(data.getDesc());
        // The image section is only ever made visible here, so with no images it keeps its layout
        // visibility.
        if (data.getImgList().size() > 0) {
            ll_xingtai.setVisibility(View.VISIBLE);
        }
        listview_imag.setAdapter(new ImageAdapter(data));

    }


    /**
     * Lists the formula images from one StockFormulaBean, one row per entry of its image list.
     */
    class ImageAdapter extends BaseAdapter {
        YuJingGSBean.StockFormulaBean data;
        /**
         * Reassigned on each getView call, so it is only valid within that call.
         */
        ViewHolders holder;

        public ImageAdapter(YuJingGSBean.StockFormulaBean data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.getImgList().size();
        }

        @Override
        public Object getItem(int position) {
            return data.getImgList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row is inflated and tagged with its holder only when
            // convertView is null, and otherwise the tagged holder is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(YuJingDetailsActivity.this).inflate(R.layout.itme_yujing_imageview, null);
                holder = new ViewHolders();

                holder.im_gengduo = convertView.findViewById(R.id.im_gengduo);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolders) convertView.getTag();
            }

            // The image address is a fixed base joined with the entry's save path, and the same
            // placeholder image is shown while loading and on error.
            Glide.with(YuJingDetailsActivity.this).load("http://img.example/" + data.getImgList().get(position).getSavePath()).placeholder(R.mipmap.zhanwei).error(R.mipmap.zhanwei).into(holder.im_gengduo);


            return convertView;
        }

        private class ViewHolders {
            private ImageView im_gengduo;
        }
    }

    @Override
    public void hideProgressDialog() {



    }

    /**
     * A failed request stops the indicators without stamping a refresh time and shows the error.
     */
    @Override
    public void showError(String error) {
        // The pull indicators stop without a refresh time being stamped, and page is not stepped
        // back here.
        listview.stopRefresh();
        listview.stopLoadMore();
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRefresh() {
        // Refresh needs a saved token; without one nothing is reloaded and the indicator stops.
        if (!PreferencesUtils.getString(YuJingDetailsActivity.this,"token").equals("")){
            page = 1;
            replaceList = true;
            setData();
        } else {
            onLoad();
        }
    }

    @Override
    public void onLoadMore() {
        // More pages exist while page * rows is below the total. With rows 20 and total 45, pages
        // 2 and 3 load, and at page 3 (60) loading stops. Before the first reply, yuJingBean is
        // null and nothing loads.
        if (yuJingBean != null && (page * rows) < yuJingBean.getTotal()) {
            page++;
            replaceList = false;
            setData();
        } else {
            onLoad();
        }
    }
}
