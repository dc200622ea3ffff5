/*
 * Shows a paged list of KanPaiBean items for one market type in an XListView, requested through
 * ManPaiImpl five rows at a time. Pulling down resets to page 1 and replaces the list, pulling up
 * asks for the next page and appends, and updateList and showError use replaceList to tell the two
 * apart. The adapter is given handler; a message with arg1 1 and what set to a row position opens
 * KaiPaiActivity with that item.
 */
package com.zallevik.android.frystock.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zallevik.android.frystock.R;
import com.zallevik.android.frystock.activity.KaiPaiActivity;
import com.zallevik.android.frystock.adapter.KaiPaiAdapter;
import com.zallevik.android.frystock.bean.KanPaiBean;
import com.zallevik.android.frystock.presenter.implePresenter.ManPaiImpl;
import com.zallevik.android.frystock.presenter.impleView.IBaseFragment;
import com.zallevik.android.frystock.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 开盘，盘中，财报
 */

public class MainFragment extends AppCompatDialogFragment implements XListView.IXListViewListener, SwipeRefreshLayout.OnRefreshListener, IBaseFragment {

    private XListView                lv_list;
    private ManPaiImpl               manPaiImpl;
    private KanPaiBean               kanPaiBean;
    private KaiPaiAdapter            KaiPaiAdapter;
    private int         page       = 1;
    private int         rows       = 5;
    private String      marketType = "";
    private boolean     replaceList      = true;
    //listview item 点击事件
    Handler             handler    = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 1:
                    Intent intent = new Intent(getActivity(), KaiPaiActivity.class);//listview item点击跳转到kaipaiactivity
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("TAG", kaiPaiList.get(msg.what));
                    intent.putExtras(mBundle);
                    startActivity(intent);
                    break;
            }
        }
    };
    /**
     * Declared after handler but only read when a message is handled, by which time it exists.
     */
    private List<KanPaiBean.PageBean.DatasBean> kaiPaiList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments marketType stays "", which is still sent with each request.
            marketType = args.getString("TAG");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        manPaiImpl = new ManPaiImpl(getActivity(), this);
        initView(rootView);
        setData();
        return rootView;
    }

    private void initView(View rootView) {

        lv_list = rootView.findViewById(R.id.lv_list);
        lv_list.setPullLoadEnable(true);
        lv_list.setPullRefreshEnable(true);
        lv_list.setXListViewListener(this);
        // An empty message has arg1 0, so handleMessage opens nothing for it.
        handler.sendEmptyMessage(0);
        // The adapter gets the same list that updateList fills.
        KaiPaiAdapter = new KaiPaiAdapter(getActivity(), kaiPaiList, handler);
        lv_list.setAdapter(KaiPaiAdapter);

    }

    private void setData() {
        manPaiImpl.KanPai("" + page, "" + rows, marketType);
    }

    @Override
    public void onRefresh() {

        page = 1;
        replaceList = true;
        setData();
    }

    @Override
    public void onLoadMore() {

        // Relies on kanPaiBean from the last updateList. With rows 5 and a total of 12: 5 < 12
        // loads page 2, 10 < 12 loads page 3, and 15 < 12 fails, so the spinners are simply
        // stopped, as they are before the first answer.
        if (kanPaiBean != null && page * rows < kanPaiBean.getPage().getTotalProperty()) {
            page += 1;
            replaceList = false;
            setData();
        } else {
            onLoad();
        }

    }

    /**
     * Stops both spinners and stamps the refresh time as "MM-dd HH:mm".
     */
    private void onLoad() {
        if (lv_list != null) {
            lv_list.stopRefresh();
            lv_list.stopLoadMore();
            lv_list.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));

        }
    }

    @Override
    public void updateList(Object object) {
        // Saved so onLoadMore can compare its total with the rows already loaded.
        kanPaiBean = (KanPaiBean) object;
        if (replaceList) {
            kaiPaiList.clear();
            kaiPaiList.addAll(kanPaiBean.getPage().getDatas());
        } else {
            kaiPaiList.addAll(kanPaiBean.getPage().getDatas());
        }
        // The adapter is given the whole list after each answer.
        KaiPaiAdapter.upData(kaiPaiList);
        onLoad();
    }

    @Override
    public void updateList(Object object, String Tag) {

    }

    @Override
    public void hideProgressDialog() {

    }

    /**
     * A failed request stops the spinners without stamping a refresh time, gives back the page
     * that a load more asked for, and shows the error.
     */
    @Override
    public void showError(String error) {
        // Only a load more moved page forward, so only it is undone.
        if (!replaceList) {
            page -= 1;
        }
        // Stops both spinners directly rather than through onLoad, so the refresh time is not
        // stamped.
        lv_list.stopRefresh();
        lv_list.stopLoadMore();
        Toast.makeText(lv_list.getContext(), error, Toast.LENGTH_SHORT).show();
    }
}
