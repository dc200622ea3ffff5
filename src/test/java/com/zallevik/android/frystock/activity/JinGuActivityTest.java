/*
 * Robolectric tests for three stock-pick screens, run against the backend that Screens provides:
 * the paged full list (JinGuGDActivity), the detail screen (JinGuXianQingActivity) and the pager
 * screen with page dots (JinGuActivity). Responses arrive asynchronously, so each check first
 * waits with Screens.idleUntil instead of asserting right after setup. The detail screen gets its
 * pick as Gson JSON in the "TAG" extra. The list test decodes that extra from the started intent,
 * and the detail test builds it from a raw backend response. setUp and tearDown reset the static
 * market type and the backend state, so nothing one test changes reaches the next.
 */
package com.zallevik.android.frystock.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.zallevik.android.frystock.MyApplication;
import com.zallevik.android.frystock.R;
import com.zallevik.android.frystock.Screens;
import com.zallevik.android.frystock.bean.JinGuBean;
import com.zallevik.android.frystock.utilly.Tools;
import com.zallevik.android.frystock.view.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import static com.zallevik.android.frystock.Screens.rows;
import static com.zallevik.android.frystock.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 金股 full list, the 金股 detail and the 金股 screen. */
@RunWith(RobolectricTestRunner.class)
public class JinGuActivityTest {
    /**
     * The ten page-indicator dot ids in order: index i is the dot for pager page i, and dots past
     * the page count are expected to be GONE.
     */
    private static final int[] DOTS = {R.id.im_dian, R.id.im_dian1, R.id.im_dian2, R.id.im_dian3, R.id.im_dian4,
            R.id.im_dian5, R.id.im_dian6, R.id.im_dian7, R.id.im_dian8, R.id.im_dian9};

    @Before
    public void setUp() {
        Screens.backend();
        // marketType is a static field, so it is reset here after screenShowsMarketPicksAsPages
        // sets it to "3"; otherwise the value would persist into later tests.
        MyApplication.marketType = "1";
    }

    @After
    public void tearDown() throws Exception {
        // Undoes backendDown(true) from the failing-request test, so later tests get answers
        // again.
        Screens.backendDown(false);
    }

    @Test
    public void fullListPagesRefreshesAndOpensDetail() throws Exception {
        JinGuGDActivity activity = Robolectric.buildActivity(JinGuGDActivity.class).setup().get();
        XListView list = activity.findViewById(R.id.listview);
        // Paging needs the first page to be loaded, which holds 20 rows.
        Screens.idleUntil(() -> rows(list) == 20);

        ListAdapter adapter = list.getAdapter();
        // The adapter's last view is the "load more" footer; clicking it adds page 2, which here
        // grows the list from 20 to 24 rows.
        adapter.getView(adapter.getCount() - 1, null, list).performClick();
        Screens.idleUntil(() -> rows(list) > 20);
        assertEquals(24, rows(list));
        Set<String> codes = new HashSet<>();
        // Rows sit at adapter positions 1..24, so the loop starts at 1. Getting 24 distinct codes
        // shows that page 2 appended new picks instead of repeating page 1.
        for (int i = 1; i <= 24; i++) {
            codes.add(((JinGuBean.PageBean.DatasBean) adapter.getItem(i)).getStockCode());
        }
        assertEquals(24, codes.size());

        // A refresh reloads from page 1, replacing the paged rows, so the count falls back to 20.
        activity.onRefresh();
        Screens.idleUntil(() -> rows(list) == 20);

        // Position 1 is the first row; the started intent carries that row serialized as JSON
        // under "TAG".
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(JinGuXianQingActivity.class.getName(), detail.getComponent().getClassName());
        JinGuBean.PageBean.DatasBean pick = new Gson().fromJson(detail.getStringExtra("TAG"),
                JinGuBean.PageBean.DatasBean.class);
        assertEquals("贵州茅台", pick.getStockName());
        assertEquals("600519", pick.getStockCode());
    }

    @Test
    public void fullListStopsItsIndicatorsWhenRequestsFail() throws Exception {
        Screens.backendDown(true);
        JinGuGDActivity activity = Robolectric.buildActivity(JinGuGDActivity.class).setup().get();
        XListView list = activity.findViewById(R.id.listview);
        // The footer is fetched before any response, while the backend is failing.
        View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
        // Load more before any answer: there is nothing to page through yet.
        footer.performClick();
        assertEquals("查看更多", ((TextView) ((ViewGroup) footer).getChildAt(0)).getText().toString());
        // The failed initial load shows exactly one toast.
        Screens.idleUntil(() -> ShadowToast.shownToastCount() == 1);

        // A 400-pixel downward drag starts a pull refresh, which also fails. The result is a
        // second toast, and the header returns to its idle pull label instead of staying in the
        // refreshing state.
        Screens.drag(list, 10, 400);
        Screens.idleUntil(() -> ShadowToast.shownToastCount() == 2 && Screens.shows(list, "下拉刷新"));
    }

    @Test
    public void detailShowsPick() throws Exception {
        String pick;
        // The extra is the raw JSON of the first market-2 row, read from page.datas in the
        // backend's answer, so the detail gets the same shape a list row carries.
        try (InputStream in = new URL(Screens.backend().url()
                + "/web/front/jingu/pagelist?marketType=2&page=1&rows=1").openStream()) {
            pick = new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("page").getAsJsonArray("datas").get(0).toString();
        }
        JinGuBean.PageBean.DatasBean bean = new Gson().fromJson(pick, JinGuBean.PageBean.DatasBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JinGuXianQingActivity.class)
                .putExtra("TAG", pick);
        Activity activity = Robolectric.buildActivity(JinGuXianQingActivity.class, intent).setup().get();

        assertEquals("腾讯控股(00700)", text(activity, R.id.tv_title_namr));
        assertEquals("游戏与广告双轮驱动", text(activity, R.id.tv_content_name));
        // The time is expected through Tools.formatTime, so the check follows the screen's own
        // formatting of createTime.
        assertEquals(Tools.formatTime(bean.getCreateTime()), text(activity, R.id.tv_content_time));
        assertEquals("新游表现强劲，视频号商业化提速。", text(activity, R.id.tv_content));
        GridView images = activity.findViewById(R.id.gridview);
        // The pick has one image, so the grid is visible with one cell; the attachment row is
        // shown with its file name.
        assertEquals(View.VISIBLE, images.getVisibility());
        assertEquals(1, images.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_fdp).getVisibility());
        assertEquals("report.pdf", text(activity, R.id.tv_fujian_name));
    }

    @Test
    public void screenShowsMarketPicksAsPages() throws Exception {
        MyApplication.marketType = "3";
        JinGuActivity activity = Robolectric.buildActivity(JinGuActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.mViewPager);
        // page() reads the fragment's view, which is null until that fragment is laid out, so the
        // test waits for both the adapter and that view.
        Screens.idleUntil(() -> pager.getAdapter() != null && page(pager, 0) != null);

        // Market 3 yields 8 pages, so dots 0 to 7 are visible and dots 8 and 9 are GONE.
        assertEquals(8, pager.getAdapter().getCount());
        assertEquals("华科仪器  830001", ((TextView) page(pager, 0).findViewById(R.id.tv_bt)).getText().toString());
        for (int i = 0; i < DOTS.length; i++) {
            assertEquals("dot " + i, i < 8 ? View.VISIBLE : View.GONE, activity.findViewById(DOTS[i]).getVisibility());
        }
        // The current page's dot uses im_dian_to and the others use im_dian_ta. Moving to page 2
        // and idling the main looper lets the page-change handling swap them.
        assertEquals(R.mipmap.im_dian_to, dot(activity, 0));
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.mipmap.im_dian_ta, dot(activity, 0));
        assertEquals(R.mipmap.im_dian_to, dot(activity, 2));

        // Back on this screen sets result code 2 for the caller.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(2, shadowOf(activity).getResultCode());
    }

    @Test
    public void menuAndBroadcastCloseOrLeaveScreen() {
        // Each case builds a fresh activity, because clicking ll_kp or sending the broadcast
        // finishes the screen.
        JinGuActivity yj = Robolectric.buildActivity(JinGuActivity.class).setup().get();
        yj.findViewById(R.id.ll_yj).performClick();
        assertEquals(YuJingActivity.class.getName(),
                shadowOf(yj).getNextStartedActivity().getComponent().getClassName());

        JinGuActivity kp = Robolectric.buildActivity(JinGuActivity.class).setup().get();
        kp.findViewById(R.id.ll_kp).performClick();
        assertTrue(kp.isFinishing());

        JinGuActivity closed = Robolectric.buildActivity(JinGuActivity.class).setup().get();
        // The "JING_GU" broadcast is delivered on the main looper, hence the idle before checking.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("JING_GU"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(closed.isFinishing());
    }

    /**
     * Returns the view of the fragment that the state adapter's getItem gives for a position; it
     * is null until that fragment has a view.
     */
    private static View page(ViewPager pager, int position) {
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /**
     * Reads, through Robolectric's shadow, the resource id the dot's drawable was created from,
     * which tells the selected image from the unselected one.
     */
    private static int dot(Activity activity, int index) {
        return shadowOf(((ImageView) activity.findViewById(DOTS[index])).getDrawable()).getCreatedFromResId();
    }
}
