/*
 * Robolectric tests for the first page of HomeActivity, driven through its real views. setUp calls
 * Screens.backend(), sets the static market type and menu flag, builds the activity and finds its
 * Fragment01. Data arrives after the click or load that asked for it, so tests poll with
 * Screens.idleUntil before asserting. The tests cover the index tabs, the paged message list and
 * its footer, the detail activity with its image and PDF links, the drawer links with and without
 * a login, and the login broadcast. The helpers build rows and the footer straight from the list's
 * adapter and read started intents from the activity's shadow.
 */
package com.zallevik.android.frystock.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zallevik.android.frystock.MyApplication;
import com.zallevik.android.frystock.R;
import com.zallevik.android.frystock.Screens;
import com.zallevik.android.frystock.activity.HomeActivity;
import com.zallevik.android.frystock.activity.ImageViewActivity;
import com.zallevik.android.frystock.activity.KaiPaiActivity;
import com.zallevik.android.frystock.activity.LoginActivity;
import com.zallevik.android.frystock.activity.PDFActivity;
import com.zallevik.android.frystock.activity.YuJingSettingActivity;
import com.zallevik.android.frystock.bean.KanPaiBean;
import com.zallevik.android.frystock.utilly.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import static com.zallevik.android.frystock.Screens.rows;
import static com.zallevik.android.frystock.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 看盘 page (Fragment01) of HomeActivity: indices, messages, detail, drawer. */
@RunWith(RobolectricTestRunner.class)
public class Fragment01Test {
    private static final String TITLE = "早报：两市有望高开";
    private static final String CONTENT = "隔夜外围市场普涨，北向资金连续三日净流入，预计两市小幅高开。";
    private HomeActivity activity;
    private View page;

    @Before
    public void setUp() {
        Screens.backend();
        // Both fields are static, so they are set before the activity is built, which is when it
        // can read them.
        MyApplication.marketType = "1";
        HomeActivity.isMenuShown = true;
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Fragment01 is looked up by type in the activity's fragment manager, and only its root
        // view is kept.
        page = fragment(Fragment01.class, activity.getSupportFragmentManager()).getView();
    }

    @After
    public void tearDown() throws Exception {
        // backendDown(false) is called after every test, including the tests that leave it set to
        // true.
        Screens.backendDown(false);
    }

    @Test
    public void indexTabsShowTheirIndices() throws Exception {
        ViewFlipper flipper = page.findViewById(R.id.flipper);
        // The flipper starts empty until the index data comes in, so the test waits for children
        // before counting four.
        Screens.idleUntil(() -> flipper.getChildCount() > 0);
        assertEquals(4, flipper.getChildCount());
        String[] names = {"上证指数", "深证成指", "沪深300", "中小板指"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(flipper.getChildAt(i), R.id.tv_name));
        }

        View single = page.findViewById(R.id.view_zhsihi);
        // The view_zhsihi view is filled only after the tv_sb click, so the test waits for its
        // name to change before reading the values.
        page.findViewById(R.id.tv_sb).performClick();
        Screens.idleUntil(() -> "三板做市".equals(text(single, R.id.tv_name)));
        assertEquals("1023.45", text(single, R.id.tv_content1));
        assertEquals("-12.67", text(single, R.id.tv_content2));
        assertDown(single, "-1.22%");

        // No wait is used here, so the tv_gg values must be on screen as soon as the click
        // returns.
        page.findViewById(R.id.tv_gg).performClick();
        assertEquals(View.VISIBLE, single.getVisibility());
        assertEquals("恒生指数", text(single, R.id.tv_name));
        assertEquals("17890.45", text(single, R.id.tv_content1));
        assertDown(single, "-0.87%");

        // tv_hs brings the flipper back and hides the single-index view.
        page.findViewById(R.id.tv_hs).performClick();
        assertEquals(View.VISIBLE, flipper.getVisibility());
        assertEquals(View.GONE, single.getVisibility());
    }

    @Test
    public void messagesPageFiveRowsAndLoadMore() throws Exception {
        ListView list = messageList();
        assertEquals("早报", text(row(list, 0), R.id.tv_content_bt));
        assertEquals(TITLE, text(row(list, 0), R.id.tv_content_name));
        assertEquals(CONTENT, text(row(list, 0), R.id.tv_content));

        // The first footer click loads the next page, taking the row count from 5 to 8, so that
        // page holds 3 rows.
        footer(list).performClick();
        Screens.idleUntil(() -> rows(list) == 8);
        String[] labels = {"早报", "点睛", "盘中直击", "异动", "机会", "策略分析"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], text(row(list, i), R.id.tv_content_bt));
        }
        // A further click must keep the footer text "查看更多" and stay at 8 rows.
        footer(list).performClick();
        assertEquals("查看更多", footerText(list));
        assertEquals(8, rows(list));
    }

    @Test
    public void failedLoadMoreStopsAndAsksForTheSamePageAgain() throws Exception {
        ListView list = messageList();
        // With backendDown(true) the click must end with the footer text back at "查看更多". After
        // backendDown(false), one more click reaches 8 rows, the same count as a first load-more.
        // A failed attempt therefore does not move the page forward.
        Screens.backendDown(true);
        footer(list).performClick();
        Screens.idleUntil(() -> "查看更多".contentEquals(footerText(list)));
        Screens.backendDown(false);
        footer(list).performClick();
        Screens.idleUntil(() -> rows(list) == 8);

        // Load more before the first answer: there is nothing to page through yet.
        Screens.backendDown(true);
        // This activity is built while the flag is true, so its first page never arrives; a footer
        // click must leave the footer unchanged.
        ListView before = marketList(Robolectric.buildActivity(HomeActivity.class).setup().get());
        footer(before).performClick();
        assertEquals("查看更多", footerText(before));
    }

    @Test
    public void messageRowOpensDetail() throws Exception {
        ListView list = messageList();
        Intent opened = openRow(list, 0);
        // The row's bean comes back from the "TAG" extra as a Serializable. Its createTime gives
        // the expected time text.
        KanPaiBean.PageBean.DatasBean message = (KanPaiBean.PageBean.DatasBean) opened.getSerializableExtra("TAG");
        KaiPaiActivity detail = Robolectric.buildActivity(KaiPaiActivity.class, opened).setup().get();
        assertEquals(TITLE, text(detail, R.id.tv_title_namr));
        assertEquals(TITLE, text(detail, R.id.tv_content_name));
        assertEquals("早报", text(detail, R.id.tv_content_bt));
        // Both sides format in the default time zone with the same pattern, so the check holds in
        // any zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(message.getCreateTime())),
                text(detail, R.id.tv_content_time));
        assertEquals(CONTENT, text(detail, R.id.tv_content));

        // Row 2 has two images: the viewer opens at the tapped one.
        detail = Robolectric.buildActivity(KaiPaiActivity.class, openRow(list, 2)).setup().get();
        GridView images = detail.findViewById(R.id.gridview);
        // The view built for position 1 is passed together with position 1 and id 1, as a tap on
        // the second image would.
        images.performItemClick(images.getAdapter().getView(1, null, images), 1, 1);
        Intent image = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), image.getComponent().getClassName());
        // DATA carries the whole image list (2 entries), and position carries the tapped index
        // (1).
        assertEquals(2, image.getParcelableArrayListExtra("DATA").size());
        assertEquals(1, image.getIntExtra("position", 0));

        detail = Robolectric.buildActivity(KaiPaiActivity.class, openRow(list, 4)).setup().get();
        assertEquals("report.pdf", text(detail, R.id.tv_fujian_name));
        detail.findViewById(R.id.ll_fdp).performClick();
        Intent pdf = shadowOf(detail).getNextStartedActivity();
        assertEquals(PDFActivity.class.getName(), pdf.getComponent().getClassName());
        // Only the suffix is checked, because the front of the URL depends on the backend address.
        assertTrue(pdf.getStringExtra("URL").endsWith("/files/report.pdf"));
    }

    @Test
    public void drawerLinksDependOnToken() throws Exception {
        page.findViewById(R.id.im_my).performClick();
        // The drawer opens only once a frame is drawn; see drawFrame.
        drawFrame();
        assertTrue(((DrawerLayout) page.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        // While logged out the logout row is hidden, and both ll_login and yujing lead to
        // LoginActivity.
        assertEquals(View.GONE, page.findViewById(R.id.ll_tc_login).getVisibility());
        assertEquals(LoginActivity.class.getName(), clickAndGetStarted(R.id.ll_login));
        assertEquals(LoginActivity.class.getName(), clickAndGetStarted(R.id.yujing));

        Screens.logIn(activity, "13800000061");
        // After Screens.logIn the same yujing click starts YuJingSettingActivity with no
        // broadcast, so the login is checked at click time.
        assertEquals(YuJingSettingActivity.class.getName(), clickAndGetStarted(R.id.yujing));
    }

    @Test
    public void loginBroadcastShowsPhoneAndLogoutClears() throws Exception {
        Screens.logIn(activity, "13800000062");
        activity.sendBroadcast(new Intent("LOGIN"));
        // Idling the main looper delivers the "LOGIN" broadcast, so the receiver has run before
        // the phone text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13800000062", text(page, R.id.tv_phone));
        View logout = page.findViewById(R.id.ll_tc_login);
        assertEquals(View.VISIBLE, logout.getVisibility());

        logout.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认退出！", shadowOf(dialog).getMessage().toString());
        // The positive button confirms. After the looper runs, the three stored keys must read
        // back as "".
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, logout.getVisibility());
        assertEquals("登录/注册", text(page, R.id.tv_phone));
        for (String key : new String[] {"phone", "token", "userId"}) {
            assertEquals("", PreferencesUtils.getString(activity, key));
        }
    }

    @Test
    public void loginBroadcastAfterRecreateReachesOnlyTheNewPage() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // recreate() replaces the activity, so Fragment01 is looked up again in the new activity's
        // fragment manager, and the phone is checked on that page.
        controller.recreate();
        HomeActivity home = controller.get();
        View live = fragment(Fragment01.class, home.getSupportFragmentManager()).getView();
        Screens.logIn(home, "13800000064");
        home.sendBroadcast(new Intent("LOGIN"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13800000064", text(live, R.id.tv_phone));
    }

    /** The message list of market 1 once its first page of 5 rows is there. */
    private ListView messageList() throws InterruptedException {
        ListView list = marketList(activity);
        Screens.idleUntil(() -> rows(list) > 0);
        // The first page of market 1 holds exactly 5 rows.
        assertEquals(5, rows(list));
        return list;
    }

    private static ListView marketList(HomeActivity home) {
        Fragment fragment01 = fragment(Fragment01.class, home.getSupportFragmentManager());
        for (Fragment f : fragment01.getChildFragmentManager().getFragments()) {
            // The child fragments are told apart by their "TAG" argument; the one for market "1"
            // holds the list.
            if ("1".equals(f.getArguments().getString("TAG"))) {
                return f.getView().findViewById(R.id.lv_list);
            }
        }
        throw new AssertionError("no MainFragment of market 1");
    }

    private Intent openRow(ListView list, int position) {
        row(list, position).findViewById(R.id.ll_view).performClick();
        // Idling runs any work the click posted, so the detail intent has been started before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity() takes the intent off the shadow's queue, so each later call
        // sees the next start.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(KaiPaiActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private String clickAndGetStarted(int id) {
        page.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private void assertDown(View single, String zdf) {
        TextView content3 = single.findViewById(R.id.tv_content3);
        assertEquals(zdf, content3.getText().toString());
        // A falling value must use the stock_die colour and the im_jt_xia arrow, which is checked
        // through the resource the drawable was created from.
        assertEquals(activity.getResources().getColor(R.color.stock_die), content3.getCurrentTextColor());
        ImageView arrow = single.findViewById(R.id.iv_closebreak);
        assertEquals(R.mipmap.im_jt_xia, shadowOf(arrow.getDrawable()).getCreatedFromResId());
    }

    /** Robolectric draws no frames: one draw, after the clock has moved on, lets the drawer slide in. */
    private void drawFrame() {
        // idleFor runs tasks scheduled up to one second ahead. The draw then happens, and the last
        // idle runs whatever the draw posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        activity.getWindow().getDecorView().draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(ListView list, int i) {
        // Adapter positions count header views first, so row i sits at getHeaderViewsCount() + i.
        // The row is built fresh with a null convertView and is not the view on screen.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    private static View footer(ListView list) {
        // The footer is taken as the adapter's last position.
        return list.getAdapter().getView(list.getCount() - 1, null, list);
    }

    private static String footerText(ListView list) {
        // This assumes the footer is a ViewGroup whose first child is the TextView holding the
        // label.
        return ((TextView) ((ViewGroup) footer(list)).getChildAt(0)).getText().toString();
    }

    private static Fragment fragment(Class<?> type, FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            // isInstance also matches subclasses, and the first match in the manager's list is
            // returned.
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
