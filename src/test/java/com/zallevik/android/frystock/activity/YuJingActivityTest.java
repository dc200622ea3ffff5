/*
 * Robolectric tests for the alert screens against the backend from Screens. They cover the full
 * alert list (YuJingGnegDuoActivity, a RecyclerView with sticky day headers and code sorting),
 * alerts grouped by day (YuJingActivity), one formula's description and history
 * (YuJingDetailsActivity), and the formula settings (YuJingSettingActivity). Tests that need a
 * user log in first with Screens.logIn and a distinct phone number; the others check what the
 * screens show without login. Answers arrive asynchronously, so each check waits with
 * Screens.idleUntil. Expected dates are computed from LocalDate.now(), because the alerts are
 * dated today and on days before.
 */
package com.zallevik.android.frystock.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.zallevik.android.frystock.R;
import com.zallevik.android.frystock.Screens;
import com.zallevik.android.frystock.adapter.TestSectionedAdapter;
import com.zallevik.android.frystock.bean.YuJingBean;
import com.zallevik.android.frystock.bean.YuJingGSBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import static com.zallevik.android.frystock.Screens.assertStarted;
import static com.zallevik.android.frystock.Screens.shows;
import static com.zallevik.android.frystock.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** All alerts, alerts by day, an alert's formula and history, and the alert settings. */
@RunWith(RobolectricTestRunner.class)
public class YuJingActivityTest {
    /**
     * The Robolectric application, used to log in and to read the broadcasts that were sent.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Screens.backend();
    }

    @After
    public void tearDown() throws Exception {
        // Restores the backend after a test that switched failures on, so later tests get answers.
        Screens.backendDown(false);
    }

    @Test
    public void allAlertsSortByCodeAndGroupByDay() throws Exception {
        Screens.logIn(app, "13800000014");
        YuJingGnegDuoActivity screen = Robolectric.buildActivity(YuJingGnegDuoActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Logged in, the first page has 20 rows and the empty-state text tv_yujing stays hidden.
        Screens.idleUntil(() -> list.getChildCount() > 0);
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_yujing).getVisibility());

        // Scrolled to the end, page 2 is added; a sort then starts again from page 1.
        list.smoothScrollToPosition(19);
        // Smooth scrolling runs on the main looper; idling two seconds lets it reach the end,
        // which triggers the page-2 request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Screens.idleUntil(() -> list.getAdapter().getItemCount() > 20);
        ImageView arrow = screen.findViewById(R.id.im_xiezhuan);
        // The first click on ll_zhengjuan sorts by code ascending and reloads from page 1, so the
        // count drops back to 20.
        screen.findViewById(R.id.ll_zhengjuan).performClick();
        Screens.idleUntil(() -> list.getAdapter().getItemCount() == 20);
        // code() reads laid-out children only, so the list is scrolled to the top to make child 0
        // the first row.
        list.scrollToPosition(0);
        Screens.idleUntil(() -> code(list, 0).equals("000333"));
        List<String> shown = codes(list);
        // More than two visible rows make the order check meaningful; the arrow image im_xz_2
        // marks the ascending sort.
        assertTrue(shown.size() > 2);
        assertEquals(shown.stream().sorted().collect(Collectors.toList()), shown);
        assertEquals(R.mipmap.im_xz_2, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        // Rows 1 and 2 are 五粮液 today and two days ago: one header per day.
        @SuppressWarnings("unchecked")
        StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> headers =
                (StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>) list.getAdapter();
        // Header ids group rows by day: rows 0 and 1 share an id, and row 2 starts a new one.
        assertEquals(headers.getHeaderId(0), headers.getHeaderId(1));
        assertTrue(headers.getHeaderId(1) != headers.getHeaderId(2));
        // Row 1's header shows today's date and row 2's shows the date two days back, both as
        // yyyy-MM-dd.
        assertEquals(LocalDate.now().toString(), header(headers, list, 1));
        assertEquals(LocalDate.now().minusDays(2).toString(), header(headers, list, 2));

        // A second click reverses the order, putting 837008 first and switching the arrow to
        // im_xz_3.
        screen.findViewById(R.id.ll_zhengjuan).performClick();
        Screens.idleUntil(() -> code(list, 0).equals("837008"));
        shown = codes(list);
        assertEquals(shown.stream().sorted(Comparator.reverseOrder()).collect(Collectors.toList()), shown);
        assertEquals(R.mipmap.im_xz_3, shadowOf(arrow.getDrawable()).getCreatedFromResId());

        // Clicking the time column returns to time order and resets the arrow to im_xz_1, with
        // 600519 and then 00700 on top.
        screen.findViewById(R.id.tv_time).performClick();
        Screens.idleUntil(() -> code(list, 0).equals("600519"));
        assertEquals("00700", code(list, 1));
        assertEquals(R.mipmap.im_xz_1, shadowOf(arrow.getDrawable()).getCreatedFromResId());

        // The more icon opens the by-day alert screen.
        screen.findViewById(R.id.im_gengduo).performClick();
        assertStarted(screen, YuJingActivity.class);
    }

    @Test
    public void withoutLoginAlertListsShowTheLoginPrompt() throws Exception {
        YuJingGnegDuoActivity all = Robolectric.buildActivity(YuJingGnegDuoActivity.class).setup().get();
        RecyclerView list = all.findViewById(R.id.recyclerView);
        Screens.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        // Without login, the list still shows 5 rows, and the login prompt tv_yujing is visible;
        // the by-day screen shows the prompt too.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, all.findViewById(R.id.tv_yujing).getVisibility());

        YuJingActivity byDay = Robolectric.buildActivity(YuJingActivity.class).setup().get();
        assertEquals(View.VISIBLE, byDay.findViewById(R.id.tv_yujing).getVisibility());
    }

    @Test
    public void alertsByDayHaveOneSectionPerDayAndMenu() throws Exception {
        Screens.logIn(app, "13800000015");
        YuJingActivity screen = Robolectric.buildActivity(YuJingActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.pinnedListView);
        // The ListView's adapter is a HeaderViewListAdapter wrapping the sectioned adapter, so it
        // is unwrapped to count the sections.
        TestSectionedAdapter sections =
                (TestSectionedAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        Screens.idleUntil(() -> shows(list, "贵州茅台"));
        // There are four day sections, today's date appears as a section title, and formula names
        // are shown with a "- " prefix.
        assertEquals(4, sections.getSectionCount());
        assertTrue(shows(list, LocalDate.now().toString()));
        assertTrue(shows(list, "- 放量突破"));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_yujing).getVisibility());

        // A pull that fails stops refreshing and says so (two pulls, as the list may open below
        // its top).
        Screens.backendDown(true);
        Screens.drag(list, 10, 400);
        Screens.drag(list, 10, 400);
        // Any toast together with the idle pull label shows that the failed refresh has ended.
        Screens.idleUntil(() -> ShadowToast.shownToastCount() > 0 && shows(list, "下拉刷新"));
        Screens.backendDown(false);

        // ll_kp finishes this screen, and once the looper runs, a "JING_GU" broadcast has been
        // sent; the JinGuActivity test shows that same broadcast closing that screen. ll_jg is
        // checked on a new activity, because the first one is already finishing.
        screen.findViewById(R.id.ll_kp).performClick();
        assertTrue(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "JING_GU".equals(i.getAction())));
        YuJingActivity other = Robolectric.buildActivity(YuJingActivity.class).setup().get();
        other.findViewById(R.id.ll_jg).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void alertDetailShowsFormulaAndHistory() throws Exception {
        // The screen is driven only by the CODE and NAME extras, and this test does not log in.
        Intent intent = new Intent(app, YuJingDetailsActivity.class)
                .putExtra("CODE", "HS-001").putExtra("NAME", "放量突破");
        YuJingDetailsActivity screen = Robolectric.buildActivity(YuJingDetailsActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.listview);
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The history rows and the formula section ll_xingtai are checked together, so the test
        // waits for both.
        Screens.idleUntil(() -> rows.getCount() > 0
                && screen.findViewById(R.id.ll_xingtai).getVisibility() == View.VISIBLE);
        assertEquals("HS-001", text(screen, R.id.tv_bianhao));
        assertEquals("沪深", text(screen, R.id.tv_tongyong));
        assertEquals("放量突破", text(screen, R.id.tv_name));
        assertEquals("股价放量突破60日新高，成交量大于5日均量2倍。", text(screen, R.id.tv_biaohao_shuoming));
        assertEquals(1, ((ListView) screen.findViewById(R.id.listview_imag)).getAdapter().getCount());

        // Three history rows: row 0 is 600519, dated today, and row 2 is dated yesterday.
        assertEquals(3, rows.getCount());
        View first = rows.getView(0, null, list);
        assertEquals("600519", text(first, R.id.tv_code));
        // The expected clock time is formatted as HH:mm from the row's own alertTime in the
        // default time zone.
        long time = ((YuJingBean.PageBean.DatasBean) rows.getItem(0)).getAlertTime();
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date(time)), text(first, R.id.tv_shifen));
        DateTimeFormatter day = DateTimeFormatter.ofPattern("MM月dd日");
        assertEquals(LocalDate.now().format(day), text(first, R.id.tv_yue));
        assertEquals(LocalDate.now().minusDays(1).format(day), text(rows.getView(2, null, list), R.id.tv_yue));

        // Without login a pull reloads nothing, and the header leaves its refreshing state. Two
        // pulls: the list may open at its first selectable row, and the first brings the top in.
        Screens.drag(list, 10, 400);
        Screens.drag(list, 10, 400);
        assertTrue(shows(list, "下拉刷新"));
        assertFalse(shows(list, "正在刷新..."));
    }

    @Test
    public void settingsToggleFormulasOnlyWhenTheServerAgrees() throws Exception {
        Screens.logIn(app, "13800000017");
        YuJingSettingActivity screen = Robolectric.buildActivity(YuJingSettingActivity.class).setup().get();
        ListView sections = screen.findViewById(R.id.ba_listview);
        Screens.idleUntil(() -> shows(sections, "放量突破"));
        // Sections appear in a fixed order, each checked with its first formula.
        String[][] expected = {{"沪深", "放量突破"}, {"新三板", "做市放量"}, {"港股", "南向资金流入"}};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i][0], text(sections.getAdapter().getView(i, null, sections), R.id.tv_naem));
            assertEquals(expected[i][1], text(formulaRow(sections, i, 0), R.id.tv_name));
        }
        TextView edit = screen.findViewById(R.id.tv_wancheng);
        assertEquals("编辑", edit.getText().toString());
        // The edit button switches its label to "完成" and shows each formula's toggle icon
        // im_zhuangtai.
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        assertEquals(View.VISIBLE, formulaRow(sections, 0, 0).findViewById(R.id.im_zhuangtai).getVisibility());

        // The selected flag only changes once the server answers: it is still false right after
        // the click and becomes true later. A second click turns it off the same way.
        formulaRow(sections, 0, 0).findViewById(R.id.im_zhuangtai).performClick();
        assertFalse(firstFormula(sections).isSelected());
        Screens.idleUntil(() -> firstFormula(sections).isSelected());
        formulaRow(sections, 0, 0).findViewById(R.id.im_zhuangtai).performClick();
        Screens.idleUntil(() -> !firstFormula(sections).isSelected());

        // ll_button opens that formula's detail screen, with its code in the CODE extra.
        formulaRow(sections, 0, 0).findViewById(R.id.ll_button).performClick();
        assertEquals("HS-001", assertStarted(screen, YuJingDetailsActivity.class).getStringExtra("CODE"));
    }

    @Test
    public void settingsToggleWithoutLoginShowsTheServerMessage() throws Exception {
        // Without login, the toggle request is refused: the server's message "请先登录" is toasted and
        // the formula stays unselected.
        YuJingSettingActivity screen = Robolectric.buildActivity(YuJingSettingActivity.class).setup().get();
        ListView sections = screen.findViewById(R.id.ba_listview);
        Screens.idleUntil(() -> shows(sections, "放量突破"));
        screen.findViewById(R.id.tv_wancheng).performClick();
        formulaRow(sections, 0, 0).findViewById(R.id.im_zhuangtai).performClick();
        Screens.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(firstFormula(sections).isSelected());
    }

    /** A section's inner list as its outer row binds it (rows below the screen are not laid out). */
    private static ListView formulas(ListView sections, int section) {
        return sections.getAdapter().getView(section, null, sections).findViewById(R.id.gridview);
    }

    /**
     * Binds a fresh view for one formula row in a section's inner list; the test clicks on that
     * view.
     */
    private static View formulaRow(ListView sections, int section, int position) {
        ListView inner = formulas(sections, section);
        return inner.getAdapter().getView(position, null, inner);
    }

    /**
     * The bean behind the first formula of section 0; the toggle changes its selected flag.
     */
    private static YuJingGSBean.ListABean firstFormula(ListView sections) {
        return (YuJingGSBean.ListABean) formulas(sections, 0).getAdapter().getItem(0);
    }

    /**
     * Returns the code text of a laid-out child, or "" when there are fewer children, so idleUntil
     * conditions can poll before rows appear.
     */
    private static String code(RecyclerView list, int row) {
        return list.getChildCount() > row ? text(list.getChildAt(row), R.id.tv_gupiao) : "";
    }

    /**
     * Collects the codes of the laid-out children only, not of every row the adapter holds.
     */
    private static List<String> codes(RecyclerView list) {
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            codes.add(code(list, i));
        }
        return codes;
    }

    /**
     * Creates and binds a header holder for a row and returns its text, which is that row's day.
     */
    private static String header(StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> headers, RecyclerView list, int row) {
        RecyclerView.ViewHolder holder = headers.onCreateHeaderViewHolder(list);
        headers.onBindHeaderViewHolder(holder, row);
        return ((TextView) holder.itemView).getText().toString();
    }
}
