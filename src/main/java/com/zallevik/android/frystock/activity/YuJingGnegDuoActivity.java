/*
 * Shows a paged list of alert records under sticky per-day headers, requesting pages through
 * ManPaiImpl and receiving results through the IBaseFragment callbacks updateList and showError.
 * setData builds each request from the shared fields page, rows, sortByCode and ascending.
 * Pull-to-refresh, the two sort headers and scrolling to the bottom each set those fields before
 * calling it. updateList replaces or appends to dataList according to replaceList and gives the
 * same page to the adapter. Rows bind from dataList while sticky headers read the adapter's own
 * items, so both lists must stay in step.
 */
package com.zallevik.android.frystock.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallevik.android.frystock.BaseActivity;
import com.zallevik.android.frystock.R;
import com.zallevik.android.frystock.adapter.CityListAdapter;
import com.zallevik.android.frystock.adapter.DividerDecoration;
import com.zallevik.android.frystock.bean.YuJingBean;
import com.zallevik.android.frystock.presenter.implePresenter.ManPaiImpl;
import com.zallevik.android.frystock.presenter.impleView.IBaseFragment;
import com.zallevik.android.frystock.utilly.PreferencesUtils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.security.SecureRandom;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class YuJingGnegDuoActivity extends BaseActivity implements View.OnClickListener, IBaseFragment {

    CityListWithHeadersAdapter adapter;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    private ManPaiImpl manPaiImpl;
    /**
     * Rows that onBindViewHolder reads by position; updateList keeps it matching the adapter's
     * items by applying the same replace or append to both.
     */
    private List<YuJingBean.PageBean.DatasBean> dataList = new ArrayList<>();
    /**
     * One-based page number; a load more increments it, and showError steps it back when that load
     * more fails.
     */
    private int page = 1;
    /**
     * Page size, reset by setData on every request: 5 when no token is stored, 20 otherwise, which
     * also changes the page * rows check for loading more.
     */
    private int rows = 20;
    private boolean replaceList = true;
    private boolean sortByCode = false;
    private boolean ascending = true;
    /** True from a request until its answer or error, so no next page is asked for meanwhile. */
    private boolean isLoading = false;
    /**
     * Last answer from the presenter; it stays null until the first answer arrives, and that null
     * blocks any load more.
     */
    private YuJingBean yuJingBean;
    private ImageView im_fanhui, im_gengduo;
    private TextView tv_yujing, tv_zhengjuan;
    private ImageView im_xiezhuan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yujinggengduo);
        // The presenter must exist before setData runs at the end of onCreate.
        manPaiImpl = new ManPaiImpl(this, this);
        initState();
        initView();
        // setData runs after initView because it sets the visibility of tv_yujing, which initView
        // looks up; the other order would dereference a null view.
        setData();
    }

    private void initState() {
        // The translucent status and navigation flags exist only from KitKat on, so older versions
        // keep the default window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    private void setData() {
        // An empty stored token counts as logged out: a smaller page is requested and the login
        // prompt is shown.
        if (PreferencesUtils.getString(this, "token").equals("")) {
            rows = 5;
            tv_yujing.setVisibility(View.VISIBLE);
        } else {
            tv_yujing.setVisibility(View.GONE);
            rows = 20;
        }
        // A request that replaces the list drops a next page still on its way, so that page
        // cannot land on the new list.
        if (replaceList) {
            manPaiImpl.unsubscribe();
        }
        isLoading = true;
        // Page and rows go to the presenter as strings, and the fourth argument is always false
        // here; the answer arrives in updateList or the failure in showError.
        manPaiImpl.YuJing(page + "", rows + "", sortByCode, false, ascending);
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);//找到recylerview
        tv_zhengjuan = findViewById(R.id.tv_zhengjuan);
        im_xiezhuan = findViewById(R.id.im_xiezhuan);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);//创建布局管理
        recyclerView.setLayoutManager(layoutManager);//设置LayoutManager
        adapter = new CityListWithHeadersAdapter();
        // The adapter starts with the still-empty dataList, so the sticky header decoration below
        // has an adapter to read from before any data arrives.
        adapter.addAll(dataList, replaceList, this);
        recyclerView.setAdapter(adapter);
        // The decoration asks the adapter for getHeaderId and onBindHeaderViewHolder to draw one
        // header above each run of rows from the same day.
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecor);
        recyclerView.addItemDecoration(new DividerDecoration(this));
        im_fanhui = findViewById(R.id.im_fanhui);
        im_gengduo = findViewById(R.id.im_gengduo);
        tv_yujing = findViewById(R.id.tv_yujing);
        tv_yujing.setOnClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItemPosition = lm.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                // The check runs only when scrolling stops with the last row visible. With an
                // empty list the last visible position and totalItemCount - 1 are both -1, so
                // visibleItemCount > 0 keeps an empty list from counting as reaching the end.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == totalItemCount - 1 && visibleItemCount > 0) {
                    // Another page is requested only while the total exceeds page * rows; for
                    // example, a total of 45 on page 2 of 20 rows gives 40 < 45, so page 3 is
                    // loaded. Nothing is asked for before the first answer or while a request
                    // is on its way.
                    if (!isLoading && yuJingBean != null && yuJingBean.getTotal() > page * rows) {
                        // A false replaceList makes updateList append this page instead of replacing the
                        // list.
                        replaceList = false;
                        page++;
                        setData();
                    }
                }
            }
        });
        swipeRefreshLayout = findViewById(R.id.id_swipe_ly);
        swipeRefreshLayout.setColorSchemeResources(R.color.main_shoye, R.color.colorPrimary, R.color.main_shoye, R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh starts again from page 1 and replaces the list; setData then
                // drops any load more still on its way.
                replaceList = true;
                page = 1;
                setData();
            }
        });
        findViewById(R.id.ll_zhengjuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the other ordering and flips ascending each time. The request is
                // sent before the flag flips, so it uses the earlier value. Like a refresh, it
                // starts again from page 1 and replaces the list.
                sortByCode = true;
                // Clearing both dataList and the adapter right away removes the rows of the old
                // ordering before the new answer arrives.
                dataList.clear();
                adapter.addAll(dataList, true, YuJingGnegDuoActivity.this);
                replaceList = true;
                page = 1;
                setData();
                if (ascending) {
                    ascending = false;
                    im_xiezhuan.setImageResource(R.mipmap.im_xz_2);
                } else {
                    ascending = true;
                    im_xiezhuan.setImageResource(R.mipmap.im_xz_3);
                }
                ((TextView) findViewById(R.id.tv_time)).setTextColor(getResources().getColor(R.color.background_light));
                ((TextView) findViewById(R.id.tv_zhengjuan)).setTextColor(getResources().getColor(R.color.main_shoye));
            }
        });
        findViewById(R.id.tv_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to time ordering with ascending reset to true and the neutral icon.
                sortByCode = false;
                dataList.clear();
                adapter.addAll(dataList, true, YuJingGnegDuoActivity.this);
                replaceList = true;
                page = 1;
                im_xiezhuan.setImageResource(R.mipmap.im_xz_1);
                ascending = true;
                // Here setData is called after ascending is reset, so time ordering always
                // requests ascending.
                setData();
                ((TextView) findViewById(R.id.tv_time)).setTextColor(getResources().getColor(R.color.main_shoye));
                ((TextView) findViewById(R.id.tv_zhengjuan)).setTextColor(getResources().getColor(R.color.background_light));
            }
        });
        im_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens YuJingActivity; this screen stays on the back stack.
                Intent intent = new Intent(YuJingGnegDuoActivity.this, YuJingActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.im_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void updateList(Object object) {
        // The presenter's object is cast to YuJingBean; an object of any other type would throw
        // here.
        yuJingBean = (YuJingBean) object;
        if (replaceList) {
            dataList.clear();
            dataList.addAll(yuJingBean.getPage().getDatas());
        } else {
            dataList.addAll(yuJingBean.getPage().getDatas());
        }
        // Clearing isLoading lets the next scroll to the bottom request another page.
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
        // The adapter receives only the new page with the same replaceList flag, so it replaces or
        // appends exactly as dataList did above and its positions match dataList's.
        adapter.addAll(yuJingBean.getPage().getDatas(), replaceList, this);
    }

    @Override
    public void updateList(Object object, String tag) {

    }

    @Override
    public void hideProgressDialog() {

    }

    /**
     * A failed request stops the spinner, gives back the page that a load more asked for, and
     * shows the error.
     */
    @Override
    public void showError(String error) {
        // If a load more moved page from 2 to 3 and failed, page returns to 2, so the next scroll
        // to the bottom asks for page 3 again; a failed refresh leaves page at 1.
        if (!replaceList) {
            page--;
        }
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // Only the login prompt is handled; the other views have their own listeners set in
        // initView.
        switch (v.getId()) {
            case R.id.tv_yujing://去登录
                Intent intent1 = new Intent(this, LoginActivity.class);
                this.startActivity(intent1);
                break;
        }
    }

    /**
     * Formats epoch milliseconds as hour and minute in the device's default time zone; rows show
     * this as their alert time.
     */
    public static String getNormalTime(long l) {
        Date date = new Date();
        date.setTime(l);
        Format format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    /**
     * Formats epoch milliseconds as a calendar day in the device's default time zone; getHeaderId
     * turns this text into a header id.
     */
    public static String getNormalTimeS(long l) {
        Date date = new Date();
        date.setTime(l);
        Format format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Holds the views of one item_yujing row; ll is the area that opens the details screen when
     * tapped.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_gujia, tv_bilv, tv_zhuantai, tv_shijian, tv_gupiao, tv_name;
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

    /**
     * Creates rows and day headers. Row text comes from the activity's dataList, while header ids
     * and header text come from the base adapter's items, which addAll keeps in the same order.
     */
    private class CityListWithHeadersAdapter extends CityListAdapter<ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yujing, parent, false);
            ViewHolder viewHolder = new ViewHolder(view) {

            };
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // An exception anywhere while binding is caught and ends binding of this row; views
            // not yet set keep what the recycled holder showed before.
            try {
                holder.tv_name.setText(dataList.get(position).getStockName());
                holder.tv_gupiao.setText(dataList.get(position).getStockCode());
                // Appending "" turns the price into a String, so setText never reads it as a
                // resource id.
                holder.tv_gujia.setText(dataList.get(position).getPrice() + "");
                holder.tv_bilv.setText(dataList.get(position).getChg());
                // A leading "-" marks a negative change; an empty or missing change is not one.
                if (String.valueOf(dataList.get(position).getChg()).startsWith("-")) {
                    holder.tv_bilv.setTextColor(getResources().getColor(R.color.stock_die));
                } else {
                    holder.tv_bilv.setTextColor(getResources().getColor(R.color.hong));
                }
                String market = "";
                // The part of the formula code before the first "-" selects the market label. A
                // code starting with "HK-" shows 港股, while any other prefix, or a missing code
                // (which becomes "null"), leaves the label empty, so the text starts with "- ".
                String[] codes = String.valueOf(dataList.get(position).getFormulaCode()).split("-");
                if (codes[0].equals("HS")) {//沪深
                    market = "沪深";
                } else if (codes[0].equals("XSB")) {//新三板
                    market = "新三板";
                } else if (codes[0].equals("HK")) {//港股
                    market = "港股";
                }
                holder.tv_zhuantai.setText(market + "- " + dataList.get(position).getAlertName());
                holder.tv_shijian.setText(getNormalTime(dataList.get(position).getAlertTime()));
                // A new listener is set on each bind and captures this position; tapping opens the
                // details screen with the row's formula code as CODE and alert name as NAME.
                holder.ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(YuJingGnegDuoActivity.this, YuJingDetailsActivity.class);
                        Bundle b = new Bundle();
                        b.putString("CODE", dataList.get(position).getFormulaCode());
                        b.putString("NAME", dataList.get(position).getAlertName());
                        intent.putExtras(b);
                        startActivity(intent);
                    }
                });
            } catch (Exception e) {

            }
        }

        @Override
        public long getHeaderId(int position) {
            Long time = getItem(position).getAlertTime();
            String times = getNormalTimeS(time);
            Log.e("LongTimes---------", times);
            // One header per calendar day (yyyyMMdd), whose getTime() text is shown as the header.
            return Long.parseLong(times.replace("-", ""));
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            // view_header's root must be a TextView, because onBindHeaderViewHolder casts itemView
            // to one.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header, parent, false);
            RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(view) {

            };
            return viewHolder;
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView textView = (TextView) holder.itemView;
            textView.setText(getItem(position).getTime());
        }

        /**
         * Builds a colour with a random hue from 0 to 358, full saturation and value, and alpha
         * 150.
         */
        private int getRandomColor() {
            SecureRandom rgen = new SecureRandom();
            return Color.HSVToColor(150, new float[]{
                    rgen.nextInt(359), 1, 1
            });
        }
    }
}
