/*
 * Robolectric tests for HomeActivity's alerts page. Each test builds the activity after setUp
 * prepares the backend and statics, opens the page through alertsPage, and waits with
 * Screens.idleUntil for the RecyclerView's adapter to fill. Logged out, the page shows five rows
 * and sends both the prompt and the more button to LoginActivity. Logged in, it shows twenty rows
 * with text, colours and a date header, loads more after an idle scroll at the end, goes back to
 * twenty on a pull, and opens details. The scroll-state and refresh callbacks are reached by
 * reflection into RecyclerView and SwipeRefreshLayout, since no real gestures happen.
 */
package com.zallevik.android.frystock.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zallevik.android.frystock.MyApplication;
import com.zallevik.android.frystock.R;
import com.zallevik.android.frystock.Screens;
import com.zallevik.android.frystock.activity.HomeActivity;
import com.zallevik.android.frystock.activity.LoginActivity;
import com.zallevik.android.frystock.activity.YuJingDetailsActivity;
import com.zallevik.android.frystock.activity.YuJingGnegDuoActivity;
import com.zallevik.android.frystock.bean.YuJingBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;

import static com.zallevik.android.frystock.Screens.assertStarted;
import static com.zallevik.android.frystock.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Today's alerts on HomeActivity's 预警 page (Fragment03). */
@RunWith(RobolectricTestRunner.class)
public class Fragment03Test {

    @Before
    public void setUp() {
        Screens.backend();
        MyApplication.marketType = "1";
        HomeActivity.isMenuShown = true;
    }

    @Test
    public void withoutLoginShowsFiveAndAsksToLogIn() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View page = alertsPage(home).getView();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        Screens.idleUntil(() -> list.getAdapter().getItemCount() > 0);

        assertEquals(5, list.getAdapter().getItemCount());
        TextView prompt = page.findViewById(R.id.tv_yujing);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        prompt.performClick();
        assertStarted(home, LoginActivity.class);
        page.findViewById(R.id.im_gengduo).performClick();
        assertStarted(home, LoginActivity.class);
    }

    @Test
    public void loggedInShowsTodayPagesRefreshesAndOpens() throws Exception {
        // The login is stored before the activity is built, so the page starts in its logged-in
        // state.
        Screens.logIn(RuntimeEnvironment.getApplication(), "13800000013");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View page = alertsPage(home).getView();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        Fragment03.CityListWithHeadersAdapter adapter = (Fragment03.CityListWithHeadersAdapter) list.getAdapter();
        // The test also waits for more than two laid-out children, because child 2 is read below.
        Screens.idleUntil(() -> adapter.getItemCount() > 0 && list.getChildCount() > 2);

        assertEquals(20, adapter.getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.tv_yujing).getVisibility());
        View first = list.getChildAt(0);
        assertEquals("贵州茅台", text(first, R.id.tv_name_yj));
        assertEquals("600519", text(first, R.id.tv_gupiao));
        assertEquals("1688.5", text(first, R.id.tv_gujia));
        assertEquals("1.25%", text(first, R.id.tv_bilv));
        assertEquals("沪深- 放量突破", text(first, R.id.tv_zhuantai));
        // The time text is item 0's alertTime as HH:mm in the default time zone.
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date(adapter.getItem(0).getAlertTime())),
                text(first, R.id.tv_shijian));
        // A positive change is coloured hong; the negative "-1.28%" in child 2 is coloured
        // stock_die.
        assertEquals(color(home, R.color.hong), ((TextView) first.findViewById(R.id.tv_bilv)).getCurrentTextColor());
        View falling = list.getChildAt(2);
        assertEquals("-1.28%", text(falling, R.id.tv_bilv));
        assertEquals(color(home, R.color.stock_die), ((TextView) falling.findViewById(R.id.tv_bilv)).getCurrentTextColor());
        RecyclerView.ViewHolder header = adapter.onCreateHeaderViewHolder(list);
        adapter.onBindHeaderViewHolder(header, 0);
        // The header for position 0 is built and bound by hand. Its text must equal today's date
        // in LocalDate's ISO form, year-month-day.
        assertEquals(LocalDate.now().toString(), ((TextView) header.itemView).getText().toString());

        list.getChildAt(0).findViewById(R.id.ll).performClick();
        Intent detail = assertStarted(home, YuJingDetailsActivity.class);
        // The detail receives the row's formulaCode as CODE and its alertName as NAME.
        assertEquals("HS-001", detail.getStringExtra("CODE"));
        assertEquals("放量突破", detail.getStringExtra("NAME"));

        list.scrollToPosition(19);
        // The test waits until layout shows the last of the 20 rows before announcing an idle
        // scroll.
        Screens.idleUntil(() -> ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() == 19);
        // The scroll comes to rest: RecyclerView tells its OnScrollListeners.
        Method settle = RecyclerView.class.getDeclaredMethod("dispatchOnScrollStateChanged", int.class);
        settle.setAccessible(true);
        settle.invoke(list, RecyclerView.SCROLL_STATE_IDLE);
        Screens.idleUntil(() -> adapter.getItemCount() > 20);
        // 24 rows means the next page added 4 rows to the 20 already shown.
        assertEquals(24, adapter.getItemCount());

        // A pull: the layout shows its spinner and calls its OnRefreshListener.
        SwipeRefreshLayout swipe = page.findViewById(R.id.id_swipe_ly);
        // setRefreshing(true) only shows the spinner and does not call the listener. The listener
        // is therefore read from the private mListener field and called directly.
        swipe.setRefreshing(true);
        Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(swipe)).onRefresh();
        // Back at exactly 20 rows, so a refresh replaces the list rather than appending. The
        // spinner must also be off by then.
        Screens.idleUntil(() -> adapter.getItemCount() == 20);
        assertFalse(swipe.isRefreshing());

        page.findViewById(R.id.im_gengduo).performClick();
        assertStarted(home, YuJingGnegDuoActivity.class);
    }

    @Test
    public void rowWithAnEmptyChangeIsStillBoundWhole() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Fragment03 alerts = alertsPage(home);
        RecyclerView list = alerts.getView().findViewById(R.id.recyclerView);
        Screens.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        // updateList is called directly with two rows, and the second has an empty chg.
        alerts.updateList(new Gson().fromJson("{\"total\":2,\"page\":{\"datas\":["
                + "{\"chg\":\"1.0%\",\"formulaCode\":\"HS-001\",\"alertName\":\"放量突破\"},"
                + "{\"chg\":\"\",\"formulaCode\":\"HK-002\",\"alertName\":\"南向资金流入\"}]}}", YuJingBean.class));
        Fragment03.CityListWithHeadersAdapter adapter = (Fragment03.CityListWithHeadersAdapter) list.getAdapter();
        // One holder is bound to both positions, so the second bind must overwrite the status
        // label with its own text.
        Fragment03.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals("港股- 南向资金流入", text(holder.itemView, R.id.tv_zhuantai));
    }

    private static Fragment03 alertsPage(HomeActivity home) {
        // Fragment02 has a menu with the same ids, so take the one beside the pager.
        View pager = home.findViewById(R.id.mViewPager);
        ((ViewGroup) pager.getParent()).getChildAt(1).findViewById(R.id.ll_yj).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof Fragment03) {
                return (Fragment03) f;
            }
        }
        throw new AssertionError("no 预警 page");
    }

    private static int color(Activity activity, int id) {
        // Reads the colour value of a resource, which is compared with a TextView's current text
        // colour.
        return activity.getResources().getColor(id);
    }
}
