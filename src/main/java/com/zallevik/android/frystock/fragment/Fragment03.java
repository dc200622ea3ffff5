/*
 * Shows a paged list of alerts in a RecyclerView with sticky day headers, requested through
 * ManPaiImpl, which is given this fragment as its IBaseFragment view: updateList takes a
 * YuJingBean answer and showError a failure. setData sends each request with the current page and
 * rows. A swipe refresh resets to page 1 with replaceList true, while coming to rest on the last
 * row asks for the next page with replaceList false. updateList then replaces or extends dataList,
 * which onBindViewHolder reads by position, and passes the same page to the adapter so both stay
 * in step. Without a saved token the list is cleared, only 5 rows are asked for and a login prompt
 * is shown.
 */
package com.zallevik.android.frystock.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallevik.android.frystock.R;
import com.zallevik.android.frystock.activity.LoginActivity;
import com.zallevik.android.frystock.activity.YuJingDetailsActivity;
import com.zallevik.android.frystock.activity.YuJingGnegDuoActivity;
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

public class Fragment03 extends Fragment implements View.OnClickListener, IBaseFragment {

    /**
     * Built in onCreateView before setData, which sends every request through it.
     */
    private                    ManPaiImpl             manPaiImpl;
    CityListWithHeadersAdapter adapter;
    RecyclerView               recyclerView;
    SwipeRefreshLayout         swipeRefreshLayout;
    private YuJingBean               yuJingBean;
    private TextView         tv_yujing;
    /**
     * Rows are bound from this list by position, while headers read the adapter's own items, so
     * updateList must feed both with the same page and the same replace flag.
     */
    private List<YuJingBean.PageBean.DatasBean> dataList = new ArrayList<>();
    /**
     * Page number starting at 1; it goes up by one per load more and back to 1 on refresh.
     */
    private int page = 1;
    /**
     * 20 per page when signed in, 5 when not; setData sets it before each request.
     */
    private int rows = 20;
    private ImageView           im_fanhui;
    private TextView          im_gengduo;
    /**
     * True for the first load and for refresh, false for load more; updateList and showError read
     * it when the answer or error comes back.
     */
    private boolean replaceList   = true;
    private boolean isTags  = true;
    /**
     * Passed unchanged to each YuJing request.
     */
    private boolean sortByCode = false;
    /** True from a request until its answer or error, so no next page is asked for meanwhile. */
    private boolean isLoading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment03, container, false);
        manPaiImpl = new ManPaiImpl(getActivity(), this);
        // initView must run before setData, because setData uses adapter and tv_yujing.
        initView(view);
        setData();
        return view;
    }

    private void setData() {
        // An empty token means not signed in: old rows are wiped at once and the login prompt is
        // shown.
        if (PreferencesUtils.getString(getActivity(), "token").equals("")) {
            rows = 5;
            dataList.clear();
            // Replacing with the empty dataList clears the adapter before any answer arrives.
            adapter.addAll(dataList, true, getActivity());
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
        // Page and rows go to the request as strings, e.g. page 2 and rows 20 become "2" and "20".
        manPaiImpl.YuJing(""+page,""+rows,sortByCode,true,true);
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CityListWithHeadersAdapter();
        // dataList is still empty here, so the adapter starts with no rows.
        adapter.addAll(dataList, replaceList, getActivity());
        recyclerView.setAdapter(adapter);
        // The decoration asks the adapter for getHeaderId and header views to draw the sticky day
        // headers.
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecor);
        recyclerView.addItemDecoration(new DividerDecoration(getActivity()));
        im_fanhui = view.findViewById(R.id.im_fanhui);
        im_gengduo = view.findViewById(R.id.im_gengduo);
        tv_yujing = view.findViewById(R.id.tv_yujing);
        tv_yujing.setOnClickListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItemPosition = lm.findLastVisibleItemPosition();
                final int visibleItemCount = recyclerView.getChildCount();
                //                判断RecyclerView的状态是 空闲时 同时，是最后一个可见的ITEM时才加载
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == totalItemCount - 1 && visibleItemCount > 0) {
                    // Only a signed-in user pages further.
                    if (!PreferencesUtils.getString(getActivity(), "token").equals("")) {
                        // Relies on yuJingBean from the last updateList and uses a fixed 20 per
                        // page. With a total of 45, page 1 leads to page 2 (45 > 20), page 2 leads
                        // to page 3 (45 > 40), and page 3 stops (45 > 60 is false). Nothing is
                        // asked for before the first answer or while a request is on its way.
                        if (!isLoading && yuJingBean != null && yuJingBean.getTotal() > page * 20) {
                            // 加载更多功能的代码
                            replaceList = false;
                            page = page + 1;
                            setData();
                        }
                    }
                }
            }
        });
        swipeRefreshLayout = view.findViewById(R.id.id_swipe_ly);
        // 设置下拉刷新的按钮的颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.main_shoye, R.color.colorPrimary, R.color.main_shoye, R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // Refresh always restarts at page 1 and replaces the whole list.
                replaceList = true;
                page = 1;
                setData();
            }
        });
        im_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a token the more button opens login instead of the full alert list.
                if (PreferencesUtils.getString(getActivity(), "token").equals("")) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), YuJingGnegDuoActivity.class);
                    startActivity(intent);
                }

            }
        });
    }


    @Override
    public void updateList(Object object) {
        // Kept so the scroll listener can compare its total with the pages already loaded.
        yuJingBean = (YuJingBean) object;
        // Refresh or first load replaces dataList; load more appends the new page to its end.
        if (replaceList) {
            dataList.clear();
            dataList.addAll(yuJingBean.getPage().getDatas());
        } else {
            dataList.addAll(yuJingBean.getPage().getDatas());
        }
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
        // The adapter gets only this page plus the flag, so it too either replaces or appends.
        adapter.addAll(yuJingBean.getPage().getDatas(), replaceList, getActivity());
    }

    @Override
    public void updateList(Object object, String Tag) {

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
        // Only a load more moved page forward, so only it is undone; a failed refresh stays on
        // page 1.
        if (!replaceList) {
            page--;
        }
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(swipeRefreshLayout.getContext(), error, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_yujing:
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Binds each alert row from dataList and groups rows under sticky headers taken from the
     * adapter's own items.
     */
    public class CityListWithHeadersAdapter extends CityListAdapter<ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yujing, parent, false);
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // Any exception while binding is caught and dropped, so the rest of the list still
            // shows.
            try {

                holder.tv_name.setText(dataList.get(position).getStockName());
                holder.tv_gupiao.setText(dataList.get(position).getStockCode());
                // Concatenating with "" hands setText a String.
                holder.tv_gujia.setText(dataList.get(position).getPrice() + "");
                holder.tv_bilv.setText(dataList.get(position).getChg());
                // A leading "-" marks a fall and uses stock_die; anything else, an empty or null chg
                // too, uses hong.
                if (String.valueOf(dataList.get(position).getChg()).startsWith("-")) {
                    holder.tv_bilv.setTextColor(getActivity().getResources().getColor(R.color.stock_die));
                } else {
                    holder.tv_bilv.setTextColor(getActivity().getResources().getColor(R.color.hong));
                }
                // formulaCode is split on "-" and its first part picks the market: "HS-…" gives
                // "沪深- " plus the alert name, while an unknown prefix, or a null code (read as
                // "null"), leaves market empty so the text starts with "- ".
                String[] codes    = String.valueOf(dataList.get(position).getFormulaCode()).split("-");
                String market = "";
                if (codes[0].equals("HS")) {
                    market = "沪深";
                } else if (codes[0].equals("XSB")) {
                    market = "新三板";
                } else if (codes[0].equals("HK")) {
                    market = "港股";
                }
                holder.tv_zhuantai.setText(market + "- " + dataList.get(position).getAlertName());

                // alertTime is taken as milliseconds since the epoch and shown as hours and
                // minutes.
                holder.tv_shijian.setText(getNormalTime(dataList.get(position).getAlertTime()));
                // A new listener is set on each bind and captures this bind's position for the
                // details screen.
                holder.ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), YuJingDetailsActivity.class);
                        Bundle b      = new Bundle();
                        // The details screen gets the formula code and alert name under CODE and
                        // NAME.
                        b.putString("CODE", dataList.get(position).getFormulaCode());
                        b.putString("NAME", dataList.get(position).getAlertName());
                        intent.putExtras(b);
                        getActivity().startActivity(intent);
                    }
                });
            } catch (Exception e) {
            }

        }

        @Override
        public long getHeaderId(int position) {
            // Header id is the char code of the second character of getTime(), the day
            // "yyyy-MM-dd" that ManPaiImpl sets, so all of this page's alerts (today's) fall under
            // one header: "2026-12-17" gives '0', which is 48.
            return getItem(position).getTime().charAt(1);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header, parent, false);
            // The header's root view must be a TextView, because onBindHeaderViewHolder casts
            // itemView to one.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView textView = (TextView) holder.itemView;
            // The header shows the item's day string, for which getHeaderId gives the grouping id.
            textView.setText(getItem(position).getTime());
            Log.e("LongTimes+++++++++", getItem(position).getTime());

        }

        private int getRandomColor() {
            SecureRandom rgen = new SecureRandom();
            return Color.HSVToColor(150, new float[]{
                    rgen.nextInt(359), 1, 1
            });
        }
    }

    /**
     * Holds the row's views once, so binding needs no lookups by id.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView     tv_bilv;
        TextView     tv_gujia, tv_shijian, tv_zhuantai, tv_gupiao, tv_name;
        LinearLayout ll;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_bilv = itemView.findViewById(R.id.tv_bilv);
            tv_gujia = itemView.findViewById(R.id.tv_gujia);
            tv_shijian = itemView.findViewById(R.id.tv_shijian);
            tv_zhuantai = itemView.findViewById(R.id.tv_zhuantai);
            tv_gupiao = itemView.findViewById(R.id.tv_gupiao);
            // The name field comes from the view with id tv_name_yj.
            tv_name = itemView.findViewById(R.id.tv_name_yj);
            ll = itemView.findViewById(R.id.ll);
        }
    }

    /**
     * 时间戳转换为 HH:mm
     */
    @SuppressLint("SimpleDateFormat")
    public static String getNormalTime(long value) {
        // Turns milliseconds since the epoch into "HH:mm" in the device's default time zone; 0
        // gives "00:00" where that zone is UTC.
        java.util.Date date = new java.util.Date();
        date.setTime(value);
        Format format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }


    /**
     * Same as getNormalTime but gives the day as "yyyy-MM-dd", the form getHeaderId reads.
     */
    public static String getNormalTimeS(long value) {
        java.util.Date date = new java.util.Date();
        date.setTime(value);
        Format format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
