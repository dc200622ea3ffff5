/*
 * Shows a ViewPager of JinGuFragment pages built from a JinGuBean, with a row of up to ten dot
 * indicators and three market tabs. onCreate creates the ManPaiImpl presenter, binds the views and
 * calls setData. setData reads the shared MyApplication.marketType, requests data through
 * manPaiImpl.JinGu and highlights the matching tab. updateList, the IBaseFragment callback, takes
 * a JinGuBean and rebuilds the pages, the grid columns and the dots. Tab clicks write
 * MyApplication.marketType and rerun setData, so that static field both drives the request and is
 * normalized by setColor. A menu of four views slides toward ll_weizhi and back, tracked by
 * isMenuShown; a JING_GU broadcast closes the activity, and a key press sets the selected tab
 * index as the result code.
 */
package com.zallevik.android.frystock.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallevik.android.frystock.BaseActivity;
import com.zallevik.android.frystock.MyApplication;
import com.zallevik.android.frystock.R;
import com.zallevik.android.frystock.adapter.MyFrageStatePagerAdapter;
import com.zallevik.android.frystock.bean.JinGuBean;
import com.zallevik.android.frystock.fragment.JinGuFragment;
import com.zallevik.android.frystock.presenter.implePresenter.ManPaiImpl;
import com.zallevik.android.frystock.presenter.impleView.IBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class JinGuActivity extends BaseActivity implements View.OnClickListener, IBaseFragment {
    private LinearLayout ll_kp, ll_jg, ll_yj, ll_weizhi;
    private TextView tv_hs, tv_gg, tv_sb;
    private ImageView im_kp, im_jg, im_yj, im_candan, im_my_you;
    private GridView gridviews;
    /**
     * Copy of MyApplication.marketType taken at the start of setData, before setColor normalizes
     * the shared value. updateList passes this copy to each page as TYPE, so an unexpected value
     * such as "5" reaches the fragments even though the shared field becomes "3".
     */
    private String marketType;
    /**
     * Index 0, 1 or 2 of the selected tab, kept in step with marketType by setData and the tab
     * clicks; onKeyDown hands it back as the result code.
     */
    private int marketIndex;
    private ManPaiImpl manPaiImpl;
    /**
     * Rebuilt from scratch on every updateList call and handed to a new adapter, so the old pages
     * are dropped.
     */
    private List<Fragment> fragmentList;
    private JinGuBean jinGuBean;
    private RelativeLayout ll_candan;
    /**
     * Ten fixed page dots, im_dian for page 0 up to im_dian9 for page 9; xianShi sets how many are
     * visible and updatePageIndicator which one is highlighted.
     */
    private ImageView im_dian, im_dian1, im_dian2, im_dian3, im_dian4, im_dian5, im_dian6, im_dian7, im_dian8, im_dian9;
    /**
     * Registered in initView and unregistered in onDestroy; the two calls must stay paired,
     * because unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered.
     */
    private ReceiveBroadCast receiveBroadCast;
    /**
     * Starts true because the menu views begin at their layout position with no translation.
     */
    boolean isMenuShown = true;
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jigu);
        manPaiImpl = new ManPaiImpl(JinGuActivity.this, this);
        // initView must run before setData, because setData calls setColor, which writes to the
        // tab TextViews that initView looks up. manPaiImpl must also exist before setData calls
        // JinGu on it.
        initState();
        initView();
        setData();
    }

    private void initState() {
        // The two translucent flags exist from API 19 (KITKAT); on older versions the window keeps
        // its default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 透明导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        }
    }

    private void setData() {
        marketType = MyApplication.marketType;
        // The request goes out with the raw shared value, before the branch below and setColor can
        // rewrite it; the two empty strings are passed as they stand.
        manPaiImpl.JinGu(marketType, "", "");
        // Maps "1" to tab 0 and "2" to tab 1. Any other value, such as "3" or an unexpected "5",
        // falls to tab 2, and setColor(2) then rewrites the shared field to "3". marketType must
        // be non-null here, since equals is called on it.
        if (marketType.equals("1")) {
            setColor(0);
            marketIndex = 0;
        } else if (marketType.equals("2")) {
            setColor(1);
            marketIndex = 1;
        } else {
            setColor(2);
            marketIndex = 2;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initView.
        unregisterReceiver(receiveBroadCast);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the activity resumes, the three menu icons are reset to the same set that the
        // ll_jg click applies.
        im_kp.setImageResource(R.mipmap.im_s);
        im_jg.setImageResource(R.mipmap.im_j1);
        im_yj.setImageResource(R.mipmap.im_y);
    }

    private void initView() {
        ll_candan = findViewById(R.id.ll_candan);
        im_candan = findViewById(R.id.im_candan);
        im_my_you = findViewById(R.id.im_my_you_s);
        gridviews = findViewById(R.id.gridviews);
        ll_kp = findViewById(R.id.ll_kp);
        ll_jg = findViewById(R.id.ll_jg);
        ll_yj = findViewById(R.id.ll_yj);
        tv_hs = findViewById(R.id.tv_hs);
        tv_gg = findViewById(R.id.tv_gg);
        tv_sb = findViewById(R.id.tv_sb);
        im_kp = findViewById(R.id.im_kp);
        im_jg = findViewById(R.id.im_jg);
        im_yj = findViewById(R.id.im_yj);
        ll_weizhi = findViewById(R.id.ll_weizhi);
        mViewPager = findViewById(R.id.mViewPager);
        im_dian = findViewById(R.id.im_dian);
        im_dian1 = findViewById(R.id.im_dian1);
        im_dian2 = findViewById(R.id.im_dian2);
        im_dian3 = findViewById(R.id.im_dian3);
        im_dian4 = findViewById(R.id.im_dian4);
        im_dian5 = findViewById(R.id.im_dian5);
        im_dian6 = findViewById(R.id.im_dian6);
        im_dian7 = findViewById(R.id.im_dian7);
        im_dian8 = findViewById(R.id.im_dian8);
        im_dian9 = findViewById(R.id.im_dian9);
        // onClick dispatches on the view id; a click on a view whose id has no case does nothing.
        ll_candan.setOnClickListener(this);
        im_candan.setOnClickListener(this);
        tv_sb.setOnClickListener(this);
        tv_gg.setOnClickListener(this);
        tv_hs.setOnClickListener(this);
        ll_kp.setOnClickListener(this);
        ll_jg.setOnClickListener(this);
        ll_yj.setOnClickListener(this);
        im_my_you.setOnClickListener(this);
        // im_my_you is shown with the im_gengduo icon and opens JinGuGDActivity through onClick.
        im_my_you.setVisibility(View.VISIBLE);
        im_my_you.setImageResource(R.mipmap.im_gengduo);
        // Any broadcast with action JING_GU reaches ReceiveBroadCast, which finishes this
        // activity.
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("JING_GU");
        registerReceiver(receiveBroadCast, filter);
        // Only page selection is handled: each selected page moves the highlighted dot, so the
        // dots follow swipes as well as the reset to page 0 in updateList.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updatePageIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_candan:
                // isMenuShown is true while the menu items sit at rest. Tapping slides them onto
                // ll_weizhi, and the next tap brings them back with restoreMenuItem.
                if (isMenuShown) {
                    // im_candan gets offset 0 and lands on ll_weizhi's left edge. The other three
                    // all get offset 100, so they end at the same x and overlap one another.
                    slideMenuItem(im_candan, ll_weizhi, 0, 500);
                    slideMenuItem(ll_kp, ll_weizhi, 100, 500);
                    slideMenuItem(ll_jg, ll_weizhi, 100, 500);
                    slideMenuItem(ll_yj, ll_weizhi, 100, 500);
                    isMenuShown = false;
                } else {
                    isMenuShown = true;
                    // Each restoreMenuItem call animates its own view back to translationX 0 on
                    // its own; none waits for the others.
                    restoreMenuItem(im_candan);
                    restoreMenuItem(ll_kp);
                    restoreMenuItem(ll_jg);
                    restoreMenuItem(ll_yj);
                }
                break;
            case R.id.ll_kp:
                // Finishing here does not go through onKeyDown, so setResult is not called on this
                // path.
                finish();
                break;

            // Restores the icon set and collapses the menu. Setting isMenuShown to false makes the next
            // toggle tap expand it again.
            case R.id.ll_jg:
                im_kp.setImageResource(R.mipmap.im_s);
                im_jg.setImageResource(R.mipmap.im_j1);
                im_yj.setImageResource(R.mipmap.im_y);
                slideMenuItem(im_candan, ll_weizhi, 0, 500);
                slideMenuItem(ll_kp, ll_weizhi, 100, 500);
                slideMenuItem(ll_jg, ll_weizhi, 100, 500);
                slideMenuItem(ll_yj, ll_weizhi, 100, 500);
                isMenuShown = false;
                break;
            case R.id.ll_yj:
                // Opens YuJingActivity, then collapses the menu the same way as the ll_jg case, so
                // the menu is collapsed when the user comes back.
                Intent intent = new Intent(JinGuActivity.this, YuJingActivity.class);
                startActivity(intent);
                slideMenuItem(im_candan, ll_weizhi, 0, 500);
                slideMenuItem(ll_kp, ll_weizhi, 100, 500);
                slideMenuItem(ll_jg, ll_weizhi, 100, 500);
                slideMenuItem(ll_yj, ll_weizhi, 100, 500);
                isMenuShown = false;
                break;
            case R.id.tv_hs:
                // The shared marketType has to be written before setData, because setData reads it
                // back from MyApplication rather than from marketIndex.
                marketIndex = 0;
                MyApplication.marketType = "1";
                setData();
                break;
            case R.id.tv_gg:
                // Same pattern as tv_hs for the second tab: index 1 pairs with type "2".
                marketIndex = 1;
                MyApplication.marketType = "2";
                setData();
                break;
            case R.id.tv_sb:
                // Third tab: index 2 pairs with type "3", which setData also selects for any value
                // other than "1" and "2".
                marketIndex = 2;
                MyApplication.marketType = "3";
                setData();
                break;

            case R.id.im_my_you_s:
                // Opens JinGuGDActivity without finishing, so this activity stays on the back
                // stack.
                Intent intent1 = new Intent(JinGuActivity.this, JinGuGDActivity.class);
                startActivity(intent1);
                break;
        }
    }


    @Override
    public void updateList(Object object) {
        // The cast requires the callback argument to be a JinGuBean; any other type throws
        // ClassCastException here.
        jinGuBean = (JinGuBean) object;
        fragmentList = new ArrayList<>();
        // One page per data item. Each fragment receives the whole list plus its own index under
        // INT, so a page can pick its entry by position.
        for (int i = 0; i < jinGuBean.getPage().getDatas().size(); i++) {
            Fragment fragment = new JinGuFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("INT", i);
            // At runtime only the ArrayList part of this cast is checked: getDatas() must return
            // an ArrayList, and its elements must be Parcelable for the Bundle to write them.
            bundle.putParcelableArrayList("DATA_LIST", (ArrayList<? extends Parcelable>) jinGuBean.getPage().getDatas());
            // Uses the copy read in setData, not the shared MyApplication value that setColor may
            // have rewritten.
            bundle.putString("TYPE", marketType);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        // A fresh adapter replaces the previous one, so the ViewPager shows only the pages from
        // this response.
        mViewPager.setAdapter(new MyFrageStatePagerAdapter(getSupportFragmentManager(), fragmentList));
        // The grid gets one column per item; for example, 4 items give 4 columns and 0 items give
        // 0.
        gridviews.setNumColumns(jinGuBean.getPage().getDatas().size());
        // Passes the highest page index. For example, 4 items give xianShi(3), which shows im_dian
        // to im_dian3. With more than 10 items no branch in xianShi matches and the dots keep
        // their previous visibility. With 0 items the one dot left by xianShi(0) is hidden too.
        xianShi(Math.max(jinGuBean.getPage().getDatas().size() - 1, 0));
        if (jinGuBean.getPage().getDatas().isEmpty()) {
            im_dian.setVisibility(View.GONE);
        }
        // Highlights the first dot to match the new adapter, which starts at page 0.
        updatePageIndicator(0);
    }

    @Override
    public void updateList(Object object, String Tag) {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void showError(String e) {

    }

    //设置选中市场的高亮颜色
    private void setColor(int a) {
        // Besides recoloring, each branch writes the matching type back to
        // MyApplication.marketType. A call with 2 therefore always leaves "3" there, whatever
        // setData read.
        if (a == 0) {
            tv_hs.setTextColor(getResources().getColor(R.color.text_light));
            tv_gg.setTextColor(getResources().getColor(R.color.main_shoye_tm));
            tv_sb.setTextColor(getResources().getColor(R.color.main_shoye_tm));
            MyApplication.marketType = "1";
        } else if (a == 1) {
            tv_hs.setTextColor(getResources().getColor(R.color.main_shoye_tm));
            tv_gg.setTextColor(getResources().getColor(R.color.text_light));
            tv_sb.setTextColor(getResources().getColor(R.color.main_shoye_tm));
            MyApplication.marketType = "2";
        } else {
            tv_hs.setTextColor(getResources().getColor(R.color.main_shoye_tm));
            tv_gg.setTextColor(getResources().getColor(R.color.main_shoye_tm));
            tv_sb.setTextColor(getResources().getColor(R.color.text_light));
            MyApplication.marketType = "3";
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs on every key press, not only Back, and sets marketIndex (0, 1 or 2) as the result
        // code, with the launching Intent as data. Index 0 equals Activity.RESULT_CANCELED, so a
        // caller sees the first tab as the cancel code.
        setResult(marketIndex, getIntent());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Finishes the activity on any broadcast it receives; initView registers it for JING_GU only,
     * and onDestroy unregisters it.
     */
    public class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    private void slideMenuItem(final View view, final View view1, final int a, final int b) {
        // Posting runs the calculation after any pending layout pass, so getLeft and getX reflect
        // laid-out positions.
        view.post(new Runnable() {
            @Override
            public void run() {
                // Target translation = view1.getX() - view.getLeft() + a, which puts view's left
                // edge a pixels right of view1's x. For example, with ll_weizhi at x 900, ll_kp at
                // left 300 and a of 100, translationX goes to 700 and ll_kp's left edge ends at
                // 1000. The start is the current translationX, so a repeated slide does not jump.
                // Each position is in its own parent's coordinates, so they line up only when both
                // views share a parent.
                ValueAnimator valueA = ValueAnimator.ofFloat(view.getTranslationX(), view1.getX() - view.getLeft() + a);
                valueA.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float curValue = (Float) valueAnimator.getAnimatedValue();
                        // Only translationX changes here and alpha is left as it is;
                        // restoreMenuItem animates alpha back to 1 as well.
                        view.setTranslationX(curValue);
                    }
                });
                // b is the duration in milliseconds; every caller passes 500.
                valueA.setDuration(b);
                valueA.start();
            }
        });
    }

    /**
     * Undoes slideMenuItem. It animates translationX back to 0 and alpha to 1 over 500 ms, starting from
     * whatever values the view has now.
     */
    private void restoreMenuItem(View view) {
        // The property name strings resolve to setTranslationX and setAlpha at runtime; both
        // animators start together and run in parallel.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0f);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "alpha", 1f);
        animator.setDuration(500);
        animator1.setDuration(500);
        animator.start();
        animator1.start();
    }

    /**
     * a is the highest page index to show: the dots from im_dian up to the one numbered a become
     * visible and the rest GONE. For a = 2, im_dian, im_dian1 and im_dian2 show and im_dian3 to
     * im_dian9 hide. The checks are separate ifs, so an a below 0 or above 9 changes nothing.
     */
    private void xianShi(int a) {
        if (a == 0) {
            im_dian9.setVisibility(View.GONE);
            im_dian8.setVisibility(View.GONE);
            im_dian7.setVisibility(View.GONE);
            im_dian6.setVisibility(View.GONE);
            im_dian5.setVisibility(View.GONE);
            im_dian4.setVisibility(View.GONE);
            im_dian3.setVisibility(View.GONE);
            im_dian2.setVisibility(View.GONE);
            im_dian1.setVisibility(View.GONE);
            im_dian.setVisibility(View.VISIBLE);
        }
        if (a == 1) {
            im_dian9.setVisibility(View.GONE);
            im_dian8.setVisibility(View.GONE);
            im_dian7.setVisibility(View.GONE);
            im_dian6.setVisibility(View.GONE);
            im_dian5.setVisibility(View.GONE);
            im_dian4.setVisibility(View.GONE);
            im_dian3.setVisibility(View.GONE);
            im_dian2.setVisibility(View.GONE);
            im_dian1.setVisibility(View.VISIBLE);
            im_dian.setVisibility(View.VISIBLE);
        }
        if (a == 2) {
            im_dian9.setVisibility(View.GONE);
            im_dian8.setVisibility(View.GONE);
            im_dian7.setVisibility(View.GONE);
            im_dian6.setVisibility(View.GONE);
            im_dian5.setVisibility(View.GONE);
            im_dian4.setVisibility(View.GONE);
            im_dian3.setVisibility(View.GONE);
            im_dian2.setVisibility(View.VISIBLE);
            im_dian1.setVisibility(View.VISIBLE);
            im_dian.setVisibility(View.VISIBLE);
        }
        if (a == 3) {
            im_dian9.setVisibility(View.GONE);
            im_dian8.setVisibility(View.GONE);
            im_dian7.setVisibility(View.GONE);
            im_dian6.setVisibility(View.GONE);
            im_dian5.setVisibility(View.GONE);
            im_dian4.setVisibility(View.GONE);
            im_dian3.setVisibility(View.VISIBLE);
            im_dian2.setVisibility(View.VISIBLE);
            im_dian1.setVisibility(View.VISIBLE);
            im_dian.setVisibility(View.VISIBLE);
        }
        if (a == 4) {
            im_dian9.setVisibility(View.GONE);
            im_dian8.setVisibility(View.GONE);
            im_dian7.setVisibility(View.GONE);
            im_dian6.setVisibility(View.GONE);
            im_dian5.setVisibility(View.GONE);
            im_dian4.setVisibility(View.VISIBLE);
            im_dian3.setVisibility(View.VISIBLE);
            im_dian2.setVisibility(View.VISIBLE);
            im_dian1.setVisibility(View.VISIBLE);
            im_dian.setVisibility(View.VISIBLE);
        }
        if (a == 5) {
            im_dian9.setVisibility(View.GONE);
            im_dian8.setVisibility(View.GONE);
            im_dian7.setVisibility(View.GONE);
            im_dian6.setVisibility(View.GONE);
            im_dian5.setVisibility(View.VISIBLE);
            im_dian4.setVisibility(View.VISIBLE);
            im_dian3.setVisibility(View.VISIBLE);
            im_dian2.setVisibility(View.VISIBLE);
            im_dian1.setVisibility(View.VISIBLE);
            im_dian.setVisibility(View.VISIBLE);
        }
        if (a == 6) {
            im_dian9.setVisibility(View.GONE);
            im_dian8.setVisibility(View.GONE);
            im_dian7.setVisibility(View.GONE);
            im_dian6.setVisibility(View.VISIBLE);
            im_dian5.setVisibility(View.VISIBLE);
            im_dian4.setVisibility(View.VISIBLE);
            im_dian3.setVisibility(View.VISIBLE);
            im_dian2.setVisibility(View.VISIBLE);
            im_dian1.setVisibility(View.VISIBLE);
            im_dian.setVisibility(View.VISIBLE);
        }
        if (a == 7) {
            im_dian9.setVisibility(View.GONE);
            im_dian8.setVisibility(View.GONE);
            im_dian7.setVisibility(View.VISIBLE);
            im_dian6.setVisibility(View.VISIBLE);
            im_dian5.setVisibility(View.VISIBLE);
            im_dian4.setVisibility(View.VISIBLE);
            im_dian3.setVisibility(View.VISIBLE);
            im_dian2.setVisibility(View.VISIBLE);
            im_dian1.setVisibility(View.VISIBLE);
            im_dian.setVisibility(View.VISIBLE);
        }
        if (a == 8) {
            im_dian9.setVisibility(View.GONE);
            im_dian8.setVisibility(View.VISIBLE);
            im_dian7.setVisibility(View.VISIBLE);
            im_dian6.setVisibility(View.VISIBLE);
            im_dian5.setVisibility(View.VISIBLE);
            im_dian4.setVisibility(View.VISIBLE);
            im_dian3.setVisibility(View.VISIBLE);
            im_dian2.setVisibility(View.VISIBLE);
            im_dian1.setVisibility(View.VISIBLE);
            im_dian.setVisibility(View.VISIBLE);
        }
        if (a == 9) {
            im_dian9.setVisibility(View.VISIBLE);
            im_dian8.setVisibility(View.VISIBLE);
            im_dian7.setVisibility(View.VISIBLE);
            im_dian6.setVisibility(View.VISIBLE);
            im_dian5.setVisibility(View.VISIBLE);
            im_dian4.setVisibility(View.VISIBLE);
            im_dian3.setVisibility(View.VISIBLE);
            im_dian2.setVisibility(View.VISIBLE);
            im_dian1.setVisibility(View.VISIBLE);
            im_dian.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新指示器
     */
    private void updatePageIndicator(int id) {
        // id is the selected page: its dot gets im_dian_to and the nine others get im_dian_ta. For
        // id 3, only im_dian3 uses im_dian_to. Pages 10 and above match no branch, so the previous
        // highlight stays.
        if (id == 0) {
            im_dian.setImageResource(R.mipmap.im_dian_to);
            im_dian1.setImageResource(R.mipmap.im_dian_ta);
            im_dian2.setImageResource(R.mipmap.im_dian_ta);
            im_dian3.setImageResource(R.mipmap.im_dian_ta);
            im_dian4.setImageResource(R.mipmap.im_dian_ta);
            im_dian5.setImageResource(R.mipmap.im_dian_ta);
            im_dian6.setImageResource(R.mipmap.im_dian_ta);
            im_dian7.setImageResource(R.mipmap.im_dian_ta);
            im_dian8.setImageResource(R.mipmap.im_dian_ta);
            im_dian9.setImageResource(R.mipmap.im_dian_ta);
        } else if (id == 1) {
            im_dian.setImageResource(R.mipmap.im_dian_ta);
            im_dian1.setImageResource(R.mipmap.im_dian_to);
            im_dian2.setImageResource(R.mipmap.im_dian_ta);
            im_dian3.setImageResource(R.mipmap.im_dian_ta);
            im_dian4.setImageResource(R.mipmap.im_dian_ta);
            im_dian5.setImageResource(R.mipmap.im_dian_ta);
            im_dian6.setImageResource(R.mipmap.im_dian_ta);
            im_dian7.setImageResource(R.mipmap.im_dian_ta);
            im_dian8.setImageResource(R.mipmap.im_dian_ta);
            im_dian9.setImageResource(R.mipmap.im_dian_ta);
        } else if (id == 2) {
            im_dian.setImageResource(R.mipmap.im_dian_ta);
            im_dian1.setImageResource(R.mipmap.im_dian_ta);
            im_dian2.setImageResource(R.mipmap.im_dian_to);
            im_dian3.setImageResource(R.mipmap.im_dian_ta);
            im_dian4.setImageResource(R.mipmap.im_dian_ta);
            im_dian5.setImageResource(R.mipmap.im_dian_ta);
            im_dian6.setImageResource(R.mipmap.im_dian_ta);
            im_dian7.setImageResource(R.mipmap.im_dian_ta);
            im_dian8.setImageResource(R.mipmap.im_dian_ta);
            im_dian9.setImageResource(R.mipmap.im_dian_ta);
        } else if (id == 3) {
            im_dian.setImageResource(R.mipmap.im_dian_ta);
            im_dian1.setImageResource(R.mipmap.im_dian_ta);
            im_dian2.setImageResource(R.mipmap.im_dian_ta);
            im_dian3.setImageResource(R.mipmap.im_dian_to);
            im_dian4.setImageResource(R.mipmap.im_dian_ta);
            im_dian5.setImageResource(R.mipmap.im_dian_ta);
            im_dian6.setImageResource(R.mipmap.im_dian_ta);
            im_dian7.setImageResource(R.mipmap.im_dian_ta);
            im_dian8.setImageResource(R.mipmap.im_dian_ta);
            im_dian9.setImageResource(R.mipmap.im_dian_ta);
        } else if (id == 4) {
            im_dian.setImageResource(R.mipmap.im_dian_ta);
            im_dian1.setImageResource(R.mipmap.im_dian_ta);
            im_dian2.setImageResource(R.mipmap.im_dian_ta);
            im_dian3.setImageResource(R.mipmap.im_dian_ta);
            im_dian4.setImageResource(R.mipmap.im_dian_to);
            im_dian5.setImageResource(R.mipmap.im_dian_ta);
            im_dian6.setImageResource(R.mipmap.im_dian_ta);
            im_dian7.setImageResource(R.mipmap.im_dian_ta);
            im_dian8.setImageResource(R.mipmap.im_dian_ta);
            im_dian9.setImageResource(R.mipmap.im_dian_ta);
        } else if (id == 5) {
            im_dian.setImageResource(R.mipmap.im_dian_ta);
            im_dian1.setImageResource(R.mipmap.im_dian_ta);
            im_dian2.setImageResource(R.mipmap.im_dian_ta);
            im_dian3.setImageResource(R.mipmap.im_dian_ta);
            im_dian4.setImageResource(R.mipmap.im_dian_ta);
            im_dian5.setImageResource(R.mipmap.im_dian_to);
            im_dian6.setImageResource(R.mipmap.im_dian_ta);
            im_dian7.setImageResource(R.mipmap.im_dian_ta);
            im_dian8.setImageResource(R.mipmap.im_dian_ta);
            im_dian9.setImageResource(R.mipmap.im_dian_ta);
        } else if (id == 6) {
            im_dian.setImageResource(R.mipmap.im_dian_ta);
            im_dian1.setImageResource(R.mipmap.im_dian_ta);
            im_dian2.setImageResource(R.mipmap.im_dian_ta);
            im_dian3.setImageResource(R.mipmap.im_dian_ta);
            im_dian4.setImageResource(R.mipmap.im_dian_ta);
            im_dian5.setImageResource(R.mipmap.im_dian_ta);
            im_dian6.setImageResource(R.mipmap.im_dian_to);
            im_dian7.setImageResource(R.mipmap.im_dian_ta);
            im_dian8.setImageResource(R.mipmap.im_dian_ta);
            im_dian9.setImageResource(R.mipmap.im_dian_ta);
        } else if (id == 7) {
            im_dian.setImageResource(R.mipmap.im_dian_ta);
            im_dian1.setImageResource(R.mipmap.im_dian_ta);
            im_dian2.setImageResource(R.mipmap.im_dian_ta);
            im_dian3.setImageResource(R.mipmap.im_dian_ta);
            im_dian4.setImageResource(R.mipmap.im_dian_ta);
            im_dian5.setImageResource(R.mipmap.im_dian_ta);
            im_dian6.setImageResource(R.mipmap.im_dian_ta);
            im_dian7.setImageResource(R.mipmap.im_dian_to);
            im_dian8.setImageResource(R.mipmap.im_dian_ta);
            im_dian9.setImageResource(R.mipmap.im_dian_ta);
        } else if (id == 8) {
            im_dian.setImageResource(R.mipmap.im_dian_ta);
            im_dian1.setImageResource(R.mipmap.im_dian_ta);
            im_dian2.setImageResource(R.mipmap.im_dian_ta);
            im_dian3.setImageResource(R.mipmap.im_dian_ta);
            im_dian4.setImageResource(R.mipmap.im_dian_ta);
            im_dian5.setImageResource(R.mipmap.im_dian_ta);
            im_dian6.setImageResource(R.mipmap.im_dian_ta);
            im_dian7.setImageResource(R.mipmap.im_dian_ta);
            im_dian8.setImageResource(R.mipmap.im_dian_to);
            im_dian9.setImageResource(R.mipmap.im_dian_ta);
        } else if (id == 9) {
            im_dian.setImageResource(R.mipmap.im_dian_ta);
            im_dian1.setImageResource(R.mipmap.im_dian_ta);
            im_dian2.setImageResource(R.mipmap.im_dian_ta);
            im_dian3.setImageResource(R.mipmap.im_dian_ta);
            im_dian4.setImageResource(R.mipmap.im_dian_ta);
            im_dian5.setImageResource(R.mipmap.im_dian_ta);
            im_dian6.setImageResource(R.mipmap.im_dian_ta);
            im_dian7.setImageResource(R.mipmap.im_dian_ta);
            im_dian8.setImageResource(R.mipmap.im_dian_ta);
            im_dian9.setImageResource(R.mipmap.im_dian_to);
        }
    }
}
