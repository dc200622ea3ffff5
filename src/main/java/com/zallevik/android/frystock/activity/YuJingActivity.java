/*
 * Shows a list of YuJing entries in a pinned-header list. Data is requested through ManPaiImpl,
 * which answers through the IBaseFragment callbacks updateList and showError. Paging lives in
 * page, rows and replaceList. Refresh and the two tab taps reset to page 1 and replace the list,
 * load more advances page and appends, and showError gives back a page that failed to load. The
 * page size depends on whether a token is saved, and setData runs again in onRestart, so coming
 * back from LoginActivity reloads with the new state. A floating menu slides its items toward
 * ll_weizhi or back, and its entries broadcast, finish or collapse.
 */
package com.zallevik.android.frystock.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallevik.android.frystock.BaseActivity;
import com.zallevik.android.frystock.R;
import com.zallevik.android.frystock.adapter.TestSectionedAdapter;
import com.zallevik.android.frystock.bean.YuJingBean;
import com.zallevik.android.frystock.presenter.implePresenter.ManPaiImpl;
import com.zallevik.android.frystock.presenter.impleView.IBaseFragment;
import com.zallevik.android.frystock.utilly.PreferencesUtils;
import com.zallevik.android.frystock.view.PinnedHeaderListView;
import com.zallevik.android.frystock.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 预警
 */
public class YuJingActivity extends BaseActivity implements View.OnClickListener, IBaseFragment, XListView.IXListViewListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * im_candan toggles the floating menu. ll_kp, ll_jg and ll_yj are its entries, and ll_weizhi
     * is the view they slide toward.
     */
    private ImageView im_fanhui, im_candan, im_kp, im_jg, im_yj;
    private LinearLayout ll_kp, ll_weizhi, ll_jg, ll_yj;

    private YuJingBean yuJingBean;
    private ManPaiImpl manPaiImpl;
    private PinnedHeaderListView listView;
    private TextView tv_yujing;

    /**
     * The same list instance is kept for the whole lifetime of the activity. It is mutated in
     * place and handed to the adapter through upData after each change.
     */
    private List<YuJingBean.PageBean.DatasBean> dataList = new ArrayList<>();
    private TestSectionedAdapter sectionedAdapter;
    /**
     * page is 1-based. rows is the page size, reset by setData to 3 or 200 on each call, and
     * onLoadMore uses it to decide whether more pages remain.
     */
    private int page = 1;
    private int rows = 200;
    /**
     * true makes the next updateList replace dataList, and false makes it append.
     */
    private boolean replaceList = true;
    /**
     * true while the menu items sit in their home positions, which is the state before the first
     * tap on im_candan.
     */
    private boolean isMenuShown = true;
    /**
     * Passed as the third argument of every YuJing request. The tv_zhengjuan tab sets it and the
     * tv_time tab clears it.
     */
    private boolean sortByCode = false;

    /**
     * manPaiImpl must exist and initView must run before setData, because setData uses both the
     * presenter and tv_yujing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yujing);
        manPaiImpl = new ManPaiImpl(YuJingActivity.this, this);
        initView();
        setData();
    }

    /**
     * Reloads on return to this screen, for example after LoginActivity, so the token check and
     * row count are applied again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        setData();
    }

    /**
     * With no saved token, only 3 rows per page are used and the login prompt is shown; otherwise
     * 200 rows and no prompt. The request covers all days.
     */
    private void setData() {

        if (PreferencesUtils.getString(YuJingActivity.this, "token").equals("")) {
            rows = 3;
            tv_yujing.setVisibility(View.VISIBLE);
        } else {
            tv_yujing.setVisibility(View.GONE);
            rows = 200;

        }
        manPaiImpl.YuJing(page + "", rows + "", sortByCode, false, true);
    }

    private void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        im_fanhui = findViewById(R.id.im_fanhui);
        listView = findViewById(R.id.pinnedListView);
        ll_kp = findViewById(R.id.ll_kp);
        ll_jg = findViewById(R.id.ll_jg);
        ll_yj = findViewById(R.id.ll_yj);
        ll_weizhi = findViewById(R.id.ll_weizhi);
        im_kp = findViewById(R.id.im_kp);
        im_jg = findViewById(R.id.im_jg);
        im_yj = findViewById(R.id.im_yj);
        im_candan = findViewById(R.id.im_candan);
        tv_yujing = findViewById(R.id.tv_yujing);

        // Both pull gestures are enabled, and this activity is the listener, so onRefresh and
        // onLoadMore below are driven by the list.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        ll_kp.setOnClickListener(this);
        ll_jg.setOnClickListener(this);
        ll_yj.setOnClickListener(this);
        im_candan.setOnClickListener(this);
        tv_yujing.setOnClickListener(this);

        // The adapter is built over dataList, the same list that updateList fills later.
        sectionedAdapter = new TestSectionedAdapter(YuJingActivity.this, dataList);
        listView.setAdapter(sectionedAdapter);

        im_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        findViewById(R.id.tv_zhengjuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the mode flag, empties the list and swaps the highlight colours of the
                // two tabs, starting again from page 1. The tv_time handler below does the reverse.
                sortByCode = true;
                dataList.clear();
                sectionedAdapter.upData(dataList);
                page = 1;
                replaceList = true;
                setData();
                TextView tvTime = findViewById(R.id.tv_time);
                tvTime.setTextColor(getResources().getColor(R.color.background_light));
                TextView tvZhengjuan = findViewById(R.id.tv_zhengjuan);
                tvZhengjuan.setTextColor(getResources().getColor(R.color.main_shoye));


            }
        });
        findViewById(R.id.tv_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortByCode = false;
                dataList.clear();
                sectionedAdapter.upData(dataList);
                page = 1;
                replaceList = true;
                setData();
                TextView tvTime = findViewById(R.id.tv_time);
                tvTime.setTextColor(getResources().getColor(R.color.main_shoye));
                TextView tvZhengjuan = findViewById(R.id.tv_zhengjuan);
                tvZhengjuan.setTextColor(getResources().getColor(R.color.background_light));
            }
        });

    }


    @Override
    public void updateList(Object object) {
        yuJingBean = (YuJingBean) object;
        // replaceList true, set by refresh, replaces the list; false, set by load more, appends the next
        // page.
        if (replaceList) {
            dataList.clear();
            dataList.addAll(yuJingBean.getPage().getDatas());
        } else {
            dataList.addAll(yuJingBean.getPage().getDatas());
        }
        sectionedAdapter.upData(dataList);
        // onLoad stops both pull indicators and stamps the refresh time only after a successful
        // reply.
        onLoad();

    }

    /**
     * The tagged callback is not used on this screen, so it does nothing.
     */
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
        // Only a load more moves page forward, so only then is it stepped back, and a retry asks
        // for the same page again.
        if (!replaceList) {
            page--;
        }
        listView.stopRefresh();
        listView.stopLoadMore();
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRefresh() {
    // A pull-to-refresh with no token reloads nothing and only stops the refresh indicator.
    if (!PreferencesUtils.getString(YuJingActivity.this,"token").equals("")){
        page = 1;
        replaceList = true;
        setData();
    } else {
        onLoad();
    }
    }

    @Override
    public void onLoadMore() {
        // More pages exist while page * rows is below the total. With rows 200 and total 450, page
        // 1 (200) and page 2 (400) each load one more page, and at page 3 (600) loading stops.
        // Before the first reply, yuJingBean is null and nothing loads.
        if (yuJingBean != null && (page * rows) < yuJingBean.getTotal()) {
            page++;
            replaceList = false;
            setData();
        } else {
            onLoad();
        }
    }

    private void onLoad() {
        if (listView != null) {
            listView.stopRefresh();
            listView.stopLoadMore();
            // The stamp shows month, day, hour and minute of the moment the indicators stopped.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
        }
    }

    /**
     * Each time the screen returns to the front, the three menu icons go back to their default
     * images.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //选项重置
        im_kp.setImageResource(R.mipmap.im_s);
        im_jg.setImageResource(R.mipmap.im_j);
        im_yj.setImageResource(R.mipmap.im_y1);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The login prompt is visible only without a token, as set in setData.
            case R.id.tv_yujing:
                Intent intent = new Intent(YuJingActivity.this, LoginActivity.class);
                startActivity(intent);
                break;

            case R.id.im_candan:
                // The menu toggles. The first tap slides the button and items toward ll_weizhi.
                // The next tap brings them back with restoreMenuItem.
                if (isMenuShown) {
                    slideMenuItem(im_candan, ll_weizhi, 0);
                    slideMenuItem(ll_kp, ll_weizhi, 100);
                    slideMenuItem(ll_jg, ll_weizhi, 100);
                    slideMenuItem(ll_yj, ll_weizhi, 100);
                    isMenuShown = false;

                } else {
                    isMenuShown = true;
                    restoreMenuItem(im_candan);
                    restoreMenuItem(ll_kp);
                    restoreMenuItem(ll_jg);
                    restoreMenuItem(ll_yj);

                }
                break;
            // Sends a "JING_GU" broadcast for any registered receiver, then closes this screen.
            case R.id.ll_kp:
                Intent intents = new Intent();
                intents.setAction("JING_GU");
                sendBroadcast(intents);
                finish();
                break;
            case R.id.ll_jg:
                finish();
                break;
            case R.id.ll_yj:
                // Same slide-out as the first menu tap; isMenuShown is set so the next menu tap brings
                // the items back.
                slideMenuItem(im_candan, ll_weizhi, 0);
                slideMenuItem(ll_kp, ll_weizhi, 100);
                slideMenuItem(ll_jg, ll_weizhi, 100);
                slideMenuItem(ll_yj, ll_weizhi, 100);
                isMenuShown = false;
                break;
        }
    }


    /**
     * Animates view's translationX toward the horizontal position of by over 500 ms. The work is
     * posted to the view so getLeft and getX are read after layout, and the animation starts from
     * the current translationX, so a second call begins where the first one left off.
     */
    private void slideMenuItem(final View view, final View by, final int id) {
        view.post(new Runnable() {
            @Override
            public void run() {
                // Target offset = by.x - view.left + id, so id is an extra pixel offset. Example: by
                // at 900, view at 200, id 100 gives 800.
                ValueAnimator animator =
                        ValueAnimator.ofFloat(view.getTranslationX(), by.getX() - view.getLeft() + id);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float animatedValue = (float) animation.getAnimatedValue();
                        view.setTranslationX(animatedValue);
                    }
                });
                animator.setDuration(500);
                animator.start();
            }
        });
    }


    // 透明渐显动画
    private void restoreMenuItem(View view) {
        // Undoes slideMenuItem's horizontal offset and sets alpha back to fully opaque, both over 500
        // ms.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "translationX", 0f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "alpha", 1f);
        animator1.setDuration(500);
        animator2.setDuration(500);
        animator1.start();
        animator2.start();
    }


}
