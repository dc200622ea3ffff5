/*
 * Robolectric tests for the second page of HomeActivity, an inner ViewPager of picks. Before each
 * test the backend and statics are set up as on the first page, the outer pager is switched to
 * index 1, and the Fragment02 view is found. The test then waits until the inner pager has an
 * adapter whose first item has a view. The tests check titles and the ten dot images against the
 * pick count, switching markets, and the intents started for detail, images and PDF. item() reads
 * pages from the FragmentStatePagerAdapter, and dot() reports which drawable resource a dot was
 * made from.
 */
package com.zallevik.android.frystock.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.zallevik.android.frystock.MyApplication;
import com.zallevik.android.frystock.R;
import com.zallevik.android.frystock.Screens;
import com.zallevik.android.frystock.activity.HomeActivity;
import com.zallevik.android.frystock.activity.ImageViewActivity;
import com.zallevik.android.frystock.activity.JinGuGDActivity;
import com.zallevik.android.frystock.activity.JinGuXianQingActivity;
import com.zallevik.android.frystock.activity.PDFActivity;
import com.zallevik.android.frystock.bean.ImgListBean;
import com.zallevik.android.frystock.bean.JinGuBean;
import com.zallevik.android.frystock.utilly.Tools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.zallevik.android.frystock.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 金股 page of HomeActivity (Fragment02) and its JinGuFragment pages. */
@RunWith(RobolectricTestRunner.class)
public class Fragment02Test {
    /**
     * Ten dot image ids. Only as many dots as there are picks are shown, and the rest are GONE.
     */
    private static final int[] DOTS = {R.id.im_dian, R.id.im_dian1, R.id.im_dian2, R.id.im_dian3, R.id.im_dian4,
            R.id.im_dian5, R.id.im_dian6, R.id.im_dian7, R.id.im_dian8, R.id.im_dian9};
    private HomeActivity home;
    private View page;
    private ViewPager pager;

    @Before
    public void openJinGuPage() throws Exception {
        Screens.backend();
        MyApplication.marketType = "1";
        HomeActivity.isMenuShown = true;
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.mViewPager)).setCurrentItem(1);
        // Idling lets the page change run and Fragment02 get its view before the loop looks for
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof Fragment02) {
                page = f.getView();
            }
        }
        pager = page.findViewById(R.id.mViewPager);
        // Both conditions are needed: the adapter can be set before its first item fragment has a
        // view.
        Screens.idleUntil(() -> pager.getAdapter() != null && item(0) != null);
    }

    @Test
    public void showsPicksWithDotsAndSwitchesMarket() throws Exception {
        assertEquals(8, pager.getAdapter().getCount());
        assertEquals("贵州茅台  600519", text(item(0), R.id.tv_bt));
        for (int i = 0; i < DOTS.length; i++) {
            // With 8 picks, dots 0 to 7 are VISIBLE and dots 8 and 9 are GONE. The "dot i" message
            // names the dot that fails.
            assertEquals("dot " + i, i < 8 ? View.VISIBLE : View.GONE, page.findViewById(DOTS[i]).getVisibility());
        }
        // The current page's dot uses im_dian_to and the others use im_dian_ta. Moving to page 3
        // swaps dots 0 and 3.
        assertEquals(R.mipmap.im_dian_to, dot(0));
        assertEquals(R.mipmap.im_dian_ta, dot(3));
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.mipmap.im_dian_ta, dot(0));
        assertEquals(R.mipmap.im_dian_to, dot(3));

        // The old adapter is kept so the wait below can tell when the market switch has installed
        // a new one.
        PagerAdapter market1 = pager.getAdapter();
        page.findViewById(R.id.tv_gg).performClick();
        // The click sets the static market type to "2" at once, before the new picks arrive.
        assertEquals("2", MyApplication.marketType);
        Screens.idleUntil(() -> pager.getAdapter() != market1 && item(0) != null);
        assertEquals("腾讯控股  00700", text(item(0), R.id.tv_bt));
        assertEquals(8, pager.getAdapter().getCount());
        // After the switch the highlight is back on the first dot.
        assertEquals(R.mipmap.im_dian_to, dot(0));

        page.findViewById(R.id.im_my_you_s).performClick();
        assertEquals(JinGuGDActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void itemPageShowsPickAndOpensViewers() throws Exception {
        View first = item(0);
        assertEquals("高端白酒龙头，业绩稳健", text(first, R.id.tv_content_bt));
        assertEquals("渠道库存健康，提价预期仍在，维持推荐。", text(first, R.id.tv_jg_content));
        // The first pick's attachment row is INVISIBLE, not GONE, while the third pick's row below
        // is VISIBLE and shows the file name.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.ll_fdp).getVisibility());

        first.findViewById(R.id.tv_jg_content).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(JinGuXianQingActivity.class.getName(), detail.getComponent().getClassName());
        // The pick travels in "TAG" as a JSON string and is parsed back with Gson. Its createTime
        // gives the expected time text through Tools.formatTime.
        JinGuBean.PageBean.DatasBean pick = new Gson().fromJson(detail.getStringExtra("TAG"),
                JinGuBean.PageBean.DatasBean.class);
        assertEquals("贵州茅台", pick.getStockName());
        assertEquals(Tools.formatTime(pick.getCreateTime()), text(first, R.id.tv_content_tm));

        GridView images = first.findViewById(R.id.gridview);
        images.performItemClick(images.getChildAt(0), 0, 0);
        Intent viewer = shadowOf(home).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(0, viewer.getIntExtra("position", -1));
        List<ImgListBean> data = viewer.getParcelableArrayListExtra("DATA");
        // The image's savePath is passed on as it stands, without the backend address in front.
        assertEquals("files/chart.png", data.get(0).getSavePath());

        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        View third = item(2);
        assertEquals("宁德时代  300750", text(third, R.id.tv_bt));
        assertEquals(View.VISIBLE, third.findViewById(R.id.ll_fdp).getVisibility());
        assertEquals("report.pdf", text(third, R.id.tv_fujian_name));
        third.findViewById(R.id.ll_fdp).performClick();
        Intent pdf = shadowOf(home).getNextStartedActivity();
        assertEquals(PDFActivity.class.getName(), pdf.getComponent().getClassName());
        // The PDF URL is the backend's url() followed by the file path.
        assertEquals(Screens.backend().url() + "/files/report.pdf", pdf.getStringExtra("URL"));
    }

    private View item(int position) {
        // The fragment's view is null until that page fragment has been created and attached,
        // which is why the setup waits on item(0) being non-null.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private int dot(int index) {
        ImageView dot = page.findViewById(DOTS[index]);
        return shadowOf(dot.getDrawable()).getCreatedFromResId();
    }
}
