/*
 * Shows one of three stock markets on a tab strip and pages through the items returned for it.
 * onCreateView binds the views, creates a ManPaiImpl presenter with this fragment as its
 * IBaseFragment, and calls setData. setData requests items for the current marketType and
 * highlights the matching tab. updateList turns the returned JinGuBean into one JinGuFragment per
 * item, installs them in a fresh pager adapter, and sizes the dot row with xianShi and
 * updatePageIndicator. Tab taps change marketType and call setData again, swipes move the
 * highlighted dot, and setColor copies the chosen market code into the static
 * MyApplication.marketType.
 */
package com.zallevik.android.frystock.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallevik.android.frystock.MyApplication;
import com.zallevik.android.frystock.R;
import com.zallevik.android.frystock.activity.JinGuGDActivity;
import com.zallevik.android.frystock.adapter.MyFrageStatePagerAdapter;
import com.zallevik.android.frystock.bean.JinGuBean;
import com.zallevik.android.frystock.presenter.implePresenter.ManPaiImpl;
import com.zallevik.android.frystock.presenter.impleView.IBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Market screen with three market tabs (沪深, 港股, 三板). Below them, a ViewPager holds one
 * JinGuFragment per returned item, with a row of up to ten dots marking the current page.
 */
public class Fragment02 extends Fragment implements View.OnClickListener , IBaseFragment {

    private RelativeLayout ll_candan;
    private ImageView im_candan;
    private ImageView im_my_you;
    private GridView gridviews;
    private LinearLayout ll_weizhi;
    /**
     * Gets a new adapter on every updateList, and its page changes drive the dot row through the
     * listener set in initView.
     */
    ViewPager mViewPager;

    private LinearLayout ll_kp;

    private LinearLayout ll_jg;

    private LinearLayout ll_yj;

    private TextView tv_hs;//沪深市场
    private TextView tv_gg;//港股市场
    private TextView tv_sb;//三板市场

    private ImageView im_kp;
    private ImageView im_jg;
    private ImageView im_yj;

    /**
     * The last response given to updateList; the grid column count and the dot count are read from
     * it again after the pages are built.
     */
    private JinGuBean jinGuBean;
    /**
     * Built in onCreateView before setData runs, since setData calls its JinGu method straight
     * away.
     */
    private ManPaiImpl manPaiImpl;

    /**
     * Replaced by a new list on every updateList, so the adapter made in that call owns the list
     * it was given.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    //设置这个Fragment界面的 点
    private ImageView im_dian,im_dian1,im_dian2,im_dian3,im_dian4,im_dian5,im_dian6,im_dian7,im_dian8,im_dian9;

    private String marketType = "1";//市场类型：1=沪深市场；2=港股市场；3=三板市场，

    private int marketIndex = 0;//标识当前市场  默认 0 是沪深市场

    boolean isTag = true;

    /**
     * The items of the latest response. The same list object is put into the bundle of each
     * JinGuFragment built in updateList.
     */
    private List<JinGuBean.PageBean.DatasBean> dataList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the framework attaches the view returned from onCreateView
        // to the container itself.
        View view = inflater.inflate(R.layout.fragment02 , container , false);
        // The fragment passes itself as the IBaseFragment view, so the presenter holds a reference
        // back to this screen.
        manPaiImpl = new ManPaiImpl(getActivity() , this);
        // Must run before setData: setData calls setColor, which writes to tv_hs, tv_gg and tv_sb,
        // and those fields are null until initView binds them.
        initView(view);
        // The first load uses the field's starting value "1", so the screen opens on the first
        // market tab.
        setData();
        return view;
    }

    /**
     * Sends the request first and then updates the tab colours and marketIndex. It does not wait
     * for the response; the pages are rebuilt later in updateList.
     */
    private void setData() {

        // The market code comes from marketType, while the other two arguments are fixed strings
        // passed unchanged on every call.
        manPaiImpl.JinGu(marketType, "1", "10");
        // Maps the code to a tab index, e.g. "2" gives setColor(1) and marketIndex 1. Any code
        // other than "1" or "2" takes the last branch and is treated as index 2.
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

    /**
     * Only binds views and listeners; it reads no data, so it can run before the presenter has
     * answered.
     */
    private void initView(View view) {

        ll_candan = view.findViewById(R.id.ll_candan);
        im_candan = view.findViewById(R.id.im_candan);
        im_my_you = view.findViewById(R.id.im_my_you_s);
        gridviews =view.findViewById(R.id.gridviews);

        ll_kp =view.findViewById(R.id.ll_kp);
        ll_jg =view.findViewById(R.id.ll_jg);
        ll_yj =view.findViewById(R.id.ll_yj);

        tv_hs = view.findViewById(R.id.tv_hs);
        tv_gg = view.findViewById(R.id.tv_gg);
        tv_sb = view.findViewById(R.id.tv_sb);

        im_kp =view.findViewById(R.id.im_kp);
        im_jg =view.findViewById(R.id.im_jg);
        im_yj =view.findViewById(R.id.im_yj);

        ll_weizhi = view.findViewById(R.id.ll_weizhi);

        mViewPager = view.findViewById(R.id.mViewPager);

        im_dian=view.findViewById(R.id.im_dian);
        im_dian1=view.findViewById(R.id.im_dian1);
        im_dian2=view.findViewById(R.id.im_dian2);
        im_dian3=view.findViewById(R.id.im_dian3);
        im_dian4=view.findViewById(R.id.im_dian4);
        im_dian5=view.findViewById(R.id.im_dian5);
        im_dian6=view.findViewById(R.id.im_dian6);
        im_dian7=view.findViewById(R.id.im_dian7);
        im_dian8=view.findViewById(R.id.im_dian8);
        im_dian9=view.findViewById(R.id.im_dian9);

        ll_candan.setOnClickListener(this);
        im_candan.setOnClickListener(this);
        // The three market tabs share this fragment as listener, and onClick tells them apart by
        // view id.
        tv_sb.setOnClickListener(this);
        tv_gg.setOnClickListener(this);
        tv_hs.setOnClickListener(this);

        ll_kp.setOnClickListener(this);
        ll_jg.setOnClickListener(this);
        ll_yj.setOnClickListener(this);

        im_my_you.setOnClickListener(this);

        // Forces the header's right-hand icon visible with the im_gengduo image; its taps are
        // handled by the im_my_you_s case in onClick.
        im_my_you.setVisibility(View.VISIBLE);
        im_my_you.setImageResource(R.mipmap.im_gengduo);


        // Only onPageSelected has a body, so the dots change when a page settles as the selected
        // one, not while the user is still dragging.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            // Passes the pager position straight through as the dot index, so page 0 lights
            // im_dian, page 1 im_dian1, and so on.
            updatePageIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Each tab tap sends a new request through setData, even when the tapped tab is already the
     * selected one.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_hs://沪深市场
                marketIndex = 0;
                // marketType has to be set before setData, which reads it both for the request and
                // for the tab colour. setData assigns marketIndex again from marketType.
                marketType = "1";
                setData();
                break;

            case R.id.tv_gg:
                marketIndex = 1;
                marketType = "2";
                setData();
                break;

            case R.id.tv_sb://三板市场
                marketIndex = 2;
                marketType = "3";
                setData();
                break;

            // Matches the id that initView looked up for im_my_you, so this case fires for the
            // icon made visible there.
            case R.id.im_my_you_s://更多

                // Starts JinGuGDActivity with no extras, so that screen gets no market type or
                // items from here.
                Intent intent1 = new Intent(getActivity() , JinGuGDActivity.class);
                startActivity(intent1);
                break;

                default:
                    break;

        }
    }

    /**
     * Rebuilds the whole pager from the response: one JinGuFragment per item, then the dot row,
     * resized and reset to the first dot.
     */
    @Override
    public void updateList(Object object) {

        // The cast assumes the presenter passes a JinGuBean here; any other type throws
        // ClassCastException before any view is touched.
        jinGuBean = (JinGuBean) object;
        dataList.clear();
        fragmentList.clear();
        // Clearing the old list and then assigning a new one leaves the adapter built below
        // holding only the list filled in this call.
        fragmentList = new ArrayList<Fragment>();
        // Takes the items in response order, so page i of the pager shows the item at index i of
        // this list.
        dataList.addAll(jinGuBean.getPage().getDatas());
        for (int i = 0; i < dataList.size(); i++) {
            JinGuFragment jinGuFragment = new JinGuFragment();
            Bundle bundle = new Bundle();
            // The page's own index under "INT", read together with the full list stored under
            // "DATA_LIST".
            bundle.putInt("INT", i);
            // Each page gets the whole list rather than a single item, plus its own position under
            // "INT".
            bundle.putParcelableArrayList("DATA_LIST", (ArrayList) dataList);
            // Records marketType at the moment the response arrives. If a different tab was tapped
            // after the request was sent, that newer code is the one stored.
            bundle.putString("TYPE", marketType);
            jinGuFragment.setArguments(bundle);
            fragmentList.add(jinGuFragment);
        }

        // Built on getChildFragmentManager because the JinGuFragment pages are nested inside this
        // fragment.
        MyFrageStatePagerAdapter myFragmentPagerAdapter = new MyFrageStatePagerAdapter(getChildFragmentManager(), fragmentList);
        mViewPager.setAdapter(myFragmentPagerAdapter);
        // One grid column per returned item, so four items give four columns.
        gridviews.setNumColumns(jinGuBean.getPage().getDatas().size());
        // The last index, not the count, goes to xianShi. Four items give 3, which shows im_dian
        // through im_dian3 and hides the rest. An empty list leaves one dot from xianShi(0), and
        // then hides that one too.
        int as =jinGuBean.getPage().getDatas().size()-1;
        xianShi(Math.max(as, 0));
        if (as < 0) {
            im_dian.setVisibility(View.GONE);
        }
        // Marks the first dot, matching the first page of the pager just set up, so a highlight
        // left from the previous market does not carry over.
        updatePageIndicator(0);



    }

    @Override
    public void updateList(Object object, String Tag) {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void showError(String error) {

    }

    /**
     * State 0, 1 and 2 select the first, second and third tab. Any other value falls to the last
     * branch and selects the third.
     */
    private void setColor(int state) {
        if (state == 0) {
            tv_hs.setTextColor(getResources().getColor(R.color.text_light));
            tv_gg.setTextColor(getResources().getColor(R.color.main_shoye_tm));
            tv_sb.setTextColor(getResources().getColor(R.color.main_shoye_tm));
            // Writes the code into a static field on MyApplication, so the chosen market stays
            // readable there after this fragment's views are gone.
            MyApplication.marketType = "1";
        } else if (state == 1) {
            tv_hs.setTextColor(getResources().getColor(R.color.main_shoye_tm));
            tv_gg.setTextColor(getResources().getColor(R.color.text_light));
            tv_sb.setTextColor(getResources().getColor(R.color.main_shoye_tm));
            MyApplication.marketType = "2";
        } else  {
            tv_hs.setTextColor(getResources().getColor(R.color.main_shoye_tm));
            tv_gg.setTextColor(getResources().getColor(R.color.main_shoye_tm));
            tv_sb.setTextColor(getResources().getColor(R.color.text_light));
            MyApplication.marketType = "3";
        }
    }

    // Shows the dots from im_dian up to the given index, hides the rest
    private void xianShi(int cishu){

        // Each branch sets all ten dots, so the result does not depend on what an earlier call
        // left visible. For example, cishu 2 shows im_dian, im_dian1 and im_dian2 and hides
        // im_dian3 through im_dian9.
        if (cishu ==0){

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
        if (cishu ==1){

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
        if (cishu ==2){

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
        if (cishu ==3){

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
        if (cishu ==4){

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
        if (cishu ==5){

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
        if (cishu ==6){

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
        if (cishu ==7){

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
        if (cishu ==8){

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
        // No branch matches a value above 9. A response with twelve items passes 11, and the dots
        // keep the visibility set by the previous call.
        if (cishu ==9){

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

    // Highlights the dot of the selected page
    private void updatePageIndicator(int position){

        // The selected dot gets im_dian_to and the other nine get im_dian_ta. For example,
        // position 3 gives im_dian3 the im_dian_to image.
        if (position ==0){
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
        }else if (position ==1){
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
        }else if (position ==2){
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
        }else if (position ==3){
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
        }else if (position ==4){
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
        }else if (position ==5){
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
        }else if (position ==6){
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
        }else if (position ==7){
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
        }else if (position ==8){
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
        }else if (position ==9){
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
