/*
 * Builds the home screen: a market-index strip on top, three swipeable MainFragment pages, and a
 * side drawer with login, logout and alert-settings entries. onCreateView builds the views, then
 * asks ManPaiImpl for three-board and Hu/Shen/Gang index data. The results come back through
 * updateList(Object, String), which stores them and redraws either the ViewFlipper or the
 * single-index view. Choosing a tab, by tap or by swipe, goes through setColor, which writes the
 * shared MyApplication.marketType ("1", "2" or "3") and redraws the index area through ZhiShu. A
 * broadcast with action "LOGIN" refreshes the drawer's login state from stored preferences.
 */
package com.zallevik.android.frystock.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zallevik.android.frystock.MyApplication;
import com.zallevik.android.frystock.R;
import com.zallevik.android.frystock.activity.LoginActivity;
import com.zallevik.android.frystock.activity.YuJingSettingActivity;
import com.zallevik.android.frystock.adapter.MainPresenter;
import com.zallevik.android.frystock.adapter.MainPresenterImpl;
import com.zallevik.android.frystock.adapter.MainView;
import com.zallevik.android.frystock.adapter.MyFrageStatePagerAdapter;
import com.zallevik.android.frystock.bean.ZhiSHuBean;
import com.zallevik.android.frystock.presenter.implePresenter.ManPaiImpl;
import com.zallevik.android.frystock.presenter.impleView.IBaseFragment;
import com.zallevik.android.frystock.utilly.PreferencesUtils;
import com.zallevik.android.frystock.utilly.Tools;
import com.zallevik.android.frystock.utilly.Util;

import java.util.ArrayList;
import java.util.List;

public class Fragment01 extends Fragment implements View.OnClickListener, IBaseFragment, MainView {
    private View view_zhsihi;
    private TextView tv_hs;
    private TextView tv_gg;
    private TextView tv_sb;
    TextView tv_name;
    TextView tv_content1;
    TextView tv_content2;
    TextView tv_content3;
    ImageView iv_closebreak;
    private TextView tv_phone;
    private ViewFlipper flipper;
    FloatingActionButton fab;
    private NavigationView mNavigationView;
    private DrawerLayout mDrawerLayout;
    private MainPresenter mMainPresenter;
    /**
     * Null until the three-board response arrives in updateList; ZhiShu checks for null before
     * reading it.
     */
    private  ZhiSHuBean.SanBan San_ZhiSHu;
    /**
     * Null until the "HSG" response arrives; ZhiShu and setZHiSHi both skip filling views while it
     * is null.
     */
    private  ZhiSHuBean.HSGZHiSHu HSG_ZhiSHu;
    ViewPager mViewPager;
    private List<Fragment> fragmentList;
    private ImageView im_my;
    MainFragment mainFragment;
    MainFragment mainFragment1;
    MainFragment mainFragment2;
    private LinearLayout yujing,ll_tc_login;
    private ReceiveBroadCast receiveBroadCast;
    public static boolean isTag=true;
    private ManPaiImpl manPaiImpl;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment01, container, false);
        // Created before setData runs, because setData calls straight into it.
        manPaiImpl=new ManPaiImpl(getActivity(),this);
        // Views must exist before setData, since the responses write into the views that initView
        // looks up.
        initView(view);
        setData();
        mMainPresenter = new MainPresenterImpl(this);

        receiveBroadCast=new ReceiveBroadCast();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("LOGIN");
        // The receiver is registered on the host activity, not on this fragment, so it must be
        // unregistered from the same activity in onDestroyView.
        getActivity().registerReceiver(receiveBroadCast,intentFilter);


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registered with each new view in onCreateView, so it goes with the view.
        getActivity().unregisterReceiver(receiveBroadCast);
    }

    /**
     * Fires both index requests. Results arrive through updateList: the tag "HSG" marks
     * Hu/Shen/Gang data, and any other tag is treated as three-board data.
     */
    private void setData() {
        manPaiImpl.SanBan();
        manPaiImpl.HSG();

    }

    /**
     * Mirrors the login-state block at the end of initView. An empty token hides the logout row,
     * and a stored phone number replaces the login/register prompt.
     */
    public class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(PreferencesUtils.getString(getActivity(),"token").equals("")){
                ll_tc_login.setVisibility(View.GONE);
            }else{
                ll_tc_login.setVisibility(View.VISIBLE);
            }
            if (!PreferencesUtils.getString(getActivity(), "phone", "").equals("")) {
                tv_phone.setText( PreferencesUtils.getString(getActivity(), "phone"));
            } else {
                tv_phone.setText("登录/注册");
            }
        }
    }

    /**
     * Redraws the index area for the current marketType. "1" shows the flipper filled by
     * setZHiSHi; "2" shows the single view with Hu/Shen/Gang entry 5; any other value, such as
     * "3", shows the three-board figures.
     */
    private void ZhiShu() {
        if (MyApplication.marketType.equals("1")){
            flipper.setVisibility(View.VISIBLE);
            view_zhsihi.setVisibility(View.GONE);
        }else if (MyApplication.marketType.equals("2")){
            flipper.setVisibility(View.GONE);
            view_zhsihi.setVisibility(View.VISIBLE);
            if (HSG_ZhiSHu!=null){
                // The "2" tab always shows the entry at position 5 of the list, so the list needs
                // at least six entries.
                tv_name.setText(HSG_ZhiSHu.getList().get(5).getIndexname());
                tv_content1.setText(HSG_ZhiSHu.getList().get(5).getIndexvalue());
                tv_content2.setText( HSG_ZhiSHu.getList().get(5).getIndexzde());
                tv_content3.setText( HSG_ZhiSHu.getList().get(5).getIndexzdf());
                String zdf=HSG_ZhiSHu.getList().get(5).getIndexzdf();
                // The first character of the change-rate text picks the style. For "-0.85%" the
                // tag is "-", giving the stock_die color and the down arrow; any other first
                // character gives the hong color and the up arrow. This expects a non-empty
                // string.
                String tag = zdf.substring(0, 1);
                if(tag.equals("-")){
                    tv_content3.setTextColor(getResources().getColor(R.color.stock_die));
                    iv_closebreak.setImageDrawable(getResources().getDrawable(R.mipmap.im_jt_xia));
                }else{
                    tv_content3.setTextColor(getResources().getColor(R.color.hong));
                    iv_closebreak.setImageDrawable(getResources().getDrawable(R.mipmap.im_jt_sha));
                }
            }

        }else{
            flipper.setVisibility(View.GONE);
            view_zhsihi.setVisibility(View.VISIBLE);
            if (San_ZhiSHu!=null){
                tv_name.setText("三板做市");
                tv_content1.setText(""+San_ZhiSHu.getData().getHqzszs());
                tv_content2.setText( ""+San_ZhiSHu.getData().getHqzszszde());
                // The raw change rate is passed with a factor of 100 and shown with a % suffix.
                // The sign test below uses the raw value's text instead.
                tv_content3.setText( Util.multiplyToTwoDecimals(""+San_ZhiSHu.getData().getHqzszszdf(),100)+"%");
                // String concatenation turns the value into text so its first character can be
                // tested; a negative number's text starts with "-".
                String zdf=""+San_ZhiSHu.getData().getHqzszszdf();
                String tag = zdf.substring(0, 1);
                if(tag.equals("-")){
                    tv_content3.setTextColor(getResources().getColor(R.color.stock_die));
                    iv_closebreak.setImageDrawable(getResources().getDrawable(R.mipmap.im_jt_xia));
                }else{
                    tv_content3.setTextColor(getResources().getColor(R.color.hong));
                    iv_closebreak.setImageDrawable(getResources().getDrawable(R.mipmap.im_jt_sha));
                }
            }
        }
    }

    /**
     * Inflates i item rows and appends each one to the flipper. It always forces the flipper
     * visible and the single-index view hidden, whatever marketType is.
     */
    private void setZHiSHi(int i) {
        flipper.setVisibility(View.VISIBLE);
        view_zhsihi.setVisibility(View.GONE);
        for (int i1 = 0; i1 < i; i1++) {
            View ll_content = View.inflate(getActivity(), R.layout.item_flipper, null);
            TextView tv_name=ll_content.findViewById(R.id.tv_name);
            TextView tv_content1 = ll_content.findViewById(R.id.tv_content1);
            TextView tv_content2 = ll_content.findViewById(R.id.tv_content2);
            TextView tv_content3 = ll_content.findViewById(R.id.tv_content3);
            ImageView iv_closebreak = ll_content.findViewById(R.id.iv_closebreak);
            if (MyApplication.marketType.equals("1")){
                if (HSG_ZhiSHu!=null){
                    // index 2 is skipped
                    if (i1==2){
                        // Reassigning the loop variable shifts every later pass. With i = 5 the
                        // passes read entries 0, 1, 3 and 4, and the loop ends after four rows
                        // instead of five.
                        i1=3;
                    }
                    tv_name.setText(HSG_ZhiSHu.getList().get(i1).getIndexname());
                    tv_content1.setText(HSG_ZhiSHu.getList().get(i1).getIndexvalue());
                    tv_content2.setText( HSG_ZhiSHu.getList().get(i1).getIndexzde());
                    tv_content3.setText( HSG_ZhiSHu.getList().get(i1).getIndexzdf());

                    String tag = HSG_ZhiSHu.getList().get(i1).getIndexzdf().substring(0, 1);
                    if(tag.equals("-")){
                        tv_content3.setTextColor(getResources().getColor(R.color.stock_die));
                        iv_closebreak.setImageDrawable(getResources().getDrawable(R.mipmap.im_jt_xia));
                    }else{
                        tv_content3.setTextColor(getResources().getColor(R.color.hong));
                        iv_closebreak.setImageDrawable(getResources().getDrawable(R.mipmap.im_jt_sha));
                    }
                }

            }
            // Rows are appended even when marketType is not "1" or the data is null; in that case
            // they keep their layout defaults.
            flipper.addView(ll_content);

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initView(View view) {

        tv_hs = view.findViewById(R.id.tv_hs);
        tv_gg = view.findViewById(R.id.tv_gg);
        tv_sb = view.findViewById(R.id.tv_sb);
        flipper = view.findViewById(R.id.flipper);
        im_my = view.findViewById(R.id.im_my);
        view_zhsihi = view.findViewById(R.id.view_zhsihi);
        mViewPager = view.findViewById(R.id.mViewPager);
        //左滑侧滑栏
        mDrawerLayout = view.findViewById(R.id.drawer_layout);
        mNavigationView = view.findViewById(R.id.navigation_view);
        yujing = view.findViewById(R.id.yujing);
        LinearLayout ll_login = view.findViewById(R.id.ll_login);
        ll_tc_login = view.findViewById(R.id.ll_tc_login);
        tv_phone = view.findViewById(R.id.tv_phone);
        //初始化dawerlayout
        mDrawerLayout.setScrimColor(Color.WHITE);
        // Only the last call takes effect, so the area behind the open drawer stays transparent
        // rather than white.
        mDrawerLayout.setScrimColor(Color.TRANSPARENT);
        //点击事件

        im_my.setOnClickListener(this);
        tv_sb.setOnClickListener(this);
        tv_gg.setOnClickListener(this);
        tv_hs.setOnClickListener(this);
        yujing.setOnClickListener(this);
        ll_login.setOnClickListener(this);
        ll_tc_login.setOnClickListener(this);

        im_my.setVisibility(View.VISIBLE);

        tv_name = view.findViewById(R.id.tv_name);
        tv_content1 = view.findViewById(R.id.tv_content1);
        tv_content2 = view.findViewById(R.id.tv_content2);
        tv_content3 = view.findViewById(R.id.tv_content3);
        iv_closebreak= view.findViewById(R.id.iv_closebreak);

//ViewPage
        fragmentList = new ArrayList<>();
        mainFragment = new MainFragment();
        Bundle b = new Bundle();
        // The TAG values "1", "2" and "3" follow the page order 0, 1 and 2, the same mapping
        // setColor uses for marketType.
        b.putString("TAG", "1");
        mainFragment.setArguments(b);
        mainFragment1 = new MainFragment();
        Bundle b1 = new Bundle();
        b1.putString("TAG", "2");
        mainFragment1.setArguments(b1);
        mainFragment2 = new MainFragment();
        Bundle b2 = new Bundle();
        b2.putString("TAG", "3");
        mainFragment2.setArguments(b2);
        fragmentList.add(mainFragment);
        fragmentList.add(mainFragment1);
        fragmentList.add(mainFragment2);
        // Uses the child fragment manager because these pages are nested inside this fragment.
        mViewPager.setAdapter(new MyFrageStatePagerAdapter(getChildFragmentManager(), fragmentList));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }
            @Override
            public void onPageSelected(int i) {
               // Swiping goes through the same setColor as tapping a tab, which keeps marketType
               // in step with the visible page.
               setColor(i);
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Same check the LOGIN receiver runs: an empty stored token means logged out, so the
        // logout row is hidden.
        if(PreferencesUtils.getString(getActivity(),"token").equals("")){
            ll_tc_login.setVisibility(View.GONE);
        }else{
            ll_tc_login.setVisibility(View.VISIBLE);
        }

        if (!PreferencesUtils.getString(getActivity(), "phone", "").equals("")) {
            tv_phone.setText( PreferencesUtils.getString(getActivity(), "phone"));
        } else {
            tv_phone.setText("登录/注册");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
          case R.id.ll_login:
            Intent i=new Intent(getActivity(),LoginActivity.class);
            startActivity(i);
            break;
          case R.id.yujing:
              // Alert settings require a stored token; without one the user is sent to the login
              // screen instead.
              if(PreferencesUtils.getString(getActivity(),"token").equals("")){
                  Intent i1=new Intent(getActivity(),LoginActivity.class);
                  startActivity(i1);
              }else{
                  Intent intent = new Intent(getActivity(), YuJingSettingActivity.class);
                  startActivity(intent);
              }

                break;
            case R.id.ll_tc_login:

                Tools.commonDialogTwoBtn(getActivity(), "", "确认退出！", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // All three stored values are blanked. An empty token is what
                                // every login check in this class reads as logged out.
                                PreferencesUtils.putString(getActivity(), "phone", "");
                                PreferencesUtils.putString(getActivity(), "token", "");
                                PreferencesUtils.putString(getActivity(), "userId", "");
                                ll_tc_login.setVisibility(View.GONE);
                                tv_phone.setText("登录/注册");
                                dialog.dismiss();


                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                break;
                        }
                    }
                });

                break;
            case R.id.im_my:
                mDrawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.tv_hs:
                // setColor is also called directly, because ViewPager does not fire onPageSelected
                // when the requested page is already showing. On a real page change, setColor runs
                // twice.
                mViewPager.setCurrentItem(0);
                setColor(0);
                break;
            case R.id.tv_gg:
                mViewPager.setCurrentItem(1);
                setColor(1);
                break;
            case R.id.tv_sb:
                mViewPager.setCurrentItem(2);
                setColor(2);
                break;
        }
    }
    /**
     * Highlights one of the three tabs, stores the matching marketType, then redraws the index
     * area. Any i other than 0 or 1 is treated as the third tab.
     */
    private void setColor(int i) {
        if (i == 0) {
            tv_hs.setTextColor(getResources().getColor(R.color.text_light ));
            tv_gg.setTextColor(getResources().getColor(R.color.main_shoye_tm));
            tv_sb.setTextColor(getResources().getColor(R.color.main_shoye_tm));
            MyApplication.marketType="1";
        } else if (i == 1) {
            tv_hs.setTextColor(getResources().getColor(R.color.main_shoye_tm));
            tv_gg.setTextColor(getResources().getColor(R.color.text_light ));
            tv_sb.setTextColor(getResources().getColor(R.color.main_shoye_tm));
            MyApplication.marketType="2";
        } else {
            tv_hs.setTextColor(getResources().getColor(R.color.main_shoye_tm));
            tv_gg.setTextColor(getResources().getColor(R.color.main_shoye_tm));
            tv_sb.setTextColor(getResources().getColor(R.color.text_light ));
            MyApplication.marketType="3";
        }
        ZhiShu();
    }
    @Override
    public void updateList(Object list) {

    }

    @Override
    public void updateList(Object list, String tag) {
        // The tag decides the cast: "HSG" data is cast to HSGZHiSHu, and anything else to SanBan.
        // A result of the other type would throw ClassCastException.
        if(tag.equals("HSG")){
            HSG_ZhiSHu= (ZhiSHuBean.HSGZHiSHu) list;
            // Only the flipper is refilled here. The single-index view for tab "2" is filled on
            // the next ZhiShu call.
            setZHiSHi(5);
        }else{
            San_ZhiSHu= (ZhiSHuBean.SanBan) list;
            // Redraws at once, so the three-board figures appear if that tab is already selected.
            ZhiShu();
        }
    }

    /**
     * This and the callbacks below have empty bodies, so progress, error and switch events from
     * the presenters change nothing on screen.
     */
    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void switch2News() {

    }

    @Override
    public void switch2Images() {

    }

    @Override
    public void switch2Weather() {

    }

    @Override
    public void switch2About() {

    }
    }
