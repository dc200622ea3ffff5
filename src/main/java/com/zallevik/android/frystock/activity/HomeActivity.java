/*
 * Hosts a three-page pager behind a slide-away menu and checks for app updates at startup.
 * onCreate resets the shared menu flag, requests translucent system bars, wires the four menu
 * views and the pager, then asks ManPaiImpl for the latest release. The menu button toggles all
 * items between their laid-out spots and positions beside ll_weizhi; choosing an item switches the
 * page, highlights its icon and slides the menu away. When release info arrives through
 * updateList, a strictly newer version opens a dialog whose confirm button starts UpdateService
 * with the download url. Back must be pressed twice within two seconds to quit.
 */
package com.zallevik.android.frystock.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zallevik.android.frystock.BaseActivity;
import com.zallevik.android.frystock.R;
import com.zallevik.android.frystock.adapter.MyFrageStatePagerAdapter;
import com.zallevik.android.frystock.bean.UnDataAPK;
import com.zallevik.android.frystock.fragment.Fragment01;
import com.zallevik.android.frystock.fragment.Fragment02;
import com.zallevik.android.frystock.fragment.Fragment03;
import com.zallevik.android.frystock.presenter.implePresenter.ManPaiImpl;
import com.zallevik.android.frystock.presenter.impleView.IBaseFragment;
import com.zallevik.android.frystock.service.UpdateService;
import com.zallevik.android.frystock.utilly.Tools;
import com.zallevik.android.frystock.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity implements View.OnClickListener, IBaseFragment {

    private RelativeLayout ll_candan;
    private ImageView im_candan;
    private ImageView im_kp;
    private ImageView im_jg;
    private ImageView im_yj;
    private LinearLayout ll_kp;
    private LinearLayout ll_jg;
    private LinearLayout ll_yj;
    private LinearLayout ll_weizhi;
    /**
     * Static, so the menu state is shared by every instance; onCreate sets it back to true, since
     * a new screen's items sit in place. True means the menu items are shown in place; false means
     * they are slid toward ll_weizhi.
     */
    public static boolean isMenuShown = true;
    private View view_zhsihi;
    private NoScrollViewPager mViewPager;
    private List<Fragment> fragmentList;
    private ManPaiImpl manPaiImpl;
    /**
     * Kept in a field so the update dialog's click listener can still read the download url after
     * updateList has returned.
     */
    private UnDataAPK unDataAPK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        isMenuShown = true;
        manPaiImpl=new ManPaiImpl(this,this);
        initState();
        initView();
        // The release check starts only after the pager and menu views are set up.
        manPaiImpl.unDataAPK();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initState() {
        // Translucent bars are requested only from KitKat on; older devices keep their default
        // bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    private void initView() {
        mViewPager = findViewById(R.id.mViewPager);
        ll_candan = findViewById(R.id.ll_candan);
        im_candan = findViewById(R.id.im_candan);
        ll_kp = findViewById(R.id.ll_kp);
        ll_jg = findViewById(R.id.ll_jg);
        ll_yj = findViewById(R.id.ll_yj);
        im_kp = findViewById(R.id.im_kp);
        im_jg = findViewById(R.id.im_jg);
        im_yj = findViewById(R.id.im_yj);
        ll_weizhi = findViewById(R.id.ll_weizhi);
        ll_kp.setOnClickListener(this);
        ll_jg.setOnClickListener(this);
        ll_yj.setOnClickListener(this);
        im_candan.setOnClickListener(this);
        // List order fixes the page indices that isTagCanDan selects: Fragment01 is page 0,
        // Fragment02 is page 1, Fragment03 is page 2.
        fragmentList = new ArrayList<>();
        fragmentList.add(new Fragment01());
        fragmentList.add(new Fragment02());
        fragmentList.add(new Fragment03());
        FragmentManager fm = getSupportFragmentManager();
        MyFrageStatePagerAdapter mfpa = new MyFrageStatePagerAdapter(fm, fragmentList);
        mViewPager.setAdapter(mfpa);
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_candan:
                // Each tap flips isMenuShown, so the menu alternates between sliding away and coming
                // back.
                if (isMenuShown) {
                    slideMenuItem(im_candan, ll_weizhi, 0);
                    slideMenuItem(ll_kp, ll_weizhi, 160);
                    slideMenuItem(ll_jg, ll_weizhi, 160);
                    slideMenuItem(ll_yj, ll_weizhi, 160);
                    isMenuShown = false;
                } else {
                    isMenuShown = true;
                    restoreMenuItem(im_candan);
                    restoreMenuItem(ll_kp);
                    restoreMenuItem(ll_jg);
                    restoreMenuItem(ll_yj);
                }
                break;
            case R.id.ll_kp:
                isTagCanDan(1);
                break;
            case R.id.ll_jg:
                isTagCanDan(2);
                break;
            case R.id.ll_yj:
                isTagCanDan(3);
                break;
        }
    }

    /**
     * Maps tag 1, 2, 3 to pages 0, 1, 2 and gives only the chosen item its highlighted icon
     * variant, then slides the menu away exactly as a tap on im_candan does while it is shown; any
     * other tag does nothing.
     */
    private void isTagCanDan(int tag) {
        switch (tag) {
            case 1:
                mViewPager.setCurrentItem(0);
                im_kp.setImageResource(R.mipmap.im_s1);
                im_jg.setImageResource(R.mipmap.im_j);
                im_yj.setImageResource(R.mipmap.im_y);
                slideMenuItem(im_candan, ll_weizhi, 0);
                slideMenuItem(ll_kp, ll_weizhi, 160);
                slideMenuItem(ll_jg, ll_weizhi, 160);
                slideMenuItem(ll_yj, ll_weizhi, 160);
                isMenuShown = false;
                break;
            case 2:
                mViewPager.setCurrentItem(1);
                im_kp.setImageResource(R.mipmap.im_s);
                im_jg.setImageResource(R.mipmap.im_j1);
                im_yj.setImageResource(R.mipmap.im_y);
                slideMenuItem(im_candan, ll_weizhi, 0);
                slideMenuItem(ll_kp, ll_weizhi, 160);
                slideMenuItem(ll_jg, ll_weizhi, 160);
                slideMenuItem(ll_yj, ll_weizhi, 160);
                isMenuShown = false;
                break;
            case 3:
                mViewPager.setCurrentItem(2);
                im_kp.setImageResource(R.mipmap.im_s);
                im_jg.setImageResource(R.mipmap.im_j);
                im_yj.setImageResource(R.mipmap.im_y1);
                slideMenuItem(im_candan, ll_weizhi, 0);
                slideMenuItem(ll_kp, ll_weizhi, 160);
                slideMenuItem(ll_jg, ll_weizhi, 160);
                slideMenuItem(ll_yj, ll_weizhi, 160);
                isMenuShown = false;
                break;
        }
    }

    private void slideMenuItem(final View view, final View target, final int offset) {
        // Posted so positions are read after layout, when getLeft and the target's getX hold real
        // values instead of the zeros seen before the first layout pass.
        view.post(new Runnable() {
            @Override
            public void run() {
                // Animates from the current translation to the one that puts the view's left edge
                // offset pixels past the target's x, when both share a parent. Example: target x
                // 900, view left 300, offset 160 gives translationX 760, so the view lands at
                // 1060; im_candan uses offset 0 and lands on the target itself.
                ValueAnimator animator = ValueAnimator.ofFloat(view.getTranslationX(), (target.getX() - view.getLeft()) + offset);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        view.setTranslationX(value);
                    }
                });
                animator.setDuration(500);
                animator.start();
            }
        });
    }

    /**
     * Undoes slideMenuItem: translationX goes back to 0 and alpha to 1 over the same 500 ms.
     */
    private void restoreMenuItem(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0f);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f);
        animator.setDuration(500);
        alphaAnimator.setDuration(500);
        animator.start();
        alphaAnimator.start();
    }

    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to exit() and super is skipped, so the default back handling never runs
        // for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * exitTime starts at 0, so the first press always shows the toast and records the time. A
     * second press 1500 ms later finishes the activity and ends the process with System.exit(0);
     * one 2500 ms later only shows the toast again and restarts the two-second window.
     */
    public void exit() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序",
                    Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * Strips the dots and parses what is left as one int, so "1.2.3" gives 123; compareVersion
     * passes single parts, which have no dots and parse as they are. Non-digit text throws
     * NumberFormatException.
     */
    private static int versionNumber(String version) {
        String versions = "";
        String[] vSplit = version.split("\\.");
        for (int i = 0; i < vSplit.length; i++) {
            versions += vSplit[i];
        }
        int number = Integer.parseInt(versions);
        return number;
    }

    /**
     * True only when version1 is strictly newer than version2, comparing part by part as numbers,
     * with a missing part read as 0: "2.0" is newer than "1.2.3", "1.10" newer than "1.9". Equal
     * versions return false.
     */
    public static boolean compareVersion(String version1, String version2) {
        String[] v1 = version1.split("\\."), v2 = version2.split("\\.");
        // Stops at the first unequal part, so later parts only matter on ties; "1.2" against
        // "1.2.0" finds none and falls through to false.
        for (int i = 0; i < Math.max(v1.length, v2.length); i++) {
            int part1 = i < v1.length ? versionNumber(v1[i]) : 0;
            int part2 = i < v2.length ? versionNumber(v2[i]) : 0;
            if (part1 != part2) {
                return part1 > part2;
            }
        }
        return false;
    }

    @Override
    public void updateList(Object object, String key) {
    }

    @Override
    public void updateList(Object object) {
        // The cast assumes the delivered object is an UnDataAPK; any other type throws
        // ClassCastException here.
        unDataAPK=(UnDataAPK)object;
        String version = Tools.getVersion(this);
        // The fetched version is the first argument, so the dialog appears only when it is
        // strictly newer than the installed one; an equal or older release shows nothing.
        boolean versions = compareVersion(unDataAPK.getVersion(), version);
        if (versions) {
            Tools.commonDialogTwoBtn(HomeActivity.this, "版本更新", "发现新版本！\n  " + unDataAPK.getDownload_content(),"更新","取消",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // The download url travels to UpdateService as the "url" extra, and
                            // the dialog is dismissed after the service start is requested.
                            Intent intent = new Intent(HomeActivity.this, UpdateService.class);
                            intent.putExtra("url", unDataAPK.getDownload_url());
                            startService(intent);
                            dialog.dismiss();
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            dialog.dismiss();
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void showError(String error) {
    }

    @Override
    public void hideProgressDialog() {
    }
}
