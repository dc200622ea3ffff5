/*
 * Robolectric unit tests for two list adapters that are fed alert beans parsed from JSON with
 * Gson. The alert helper gives each bean an alert time at a fixed hour of a chosen day, so a test
 * controls which rows share a day. One test runs CityListWithHeadersAdapter.addAll through
 * replace, append, null and a second replace, checking counts and identity. Another binds a row
 * with an empty change text after a full row on one holder. The last feeds
 * TestSectionedAdapter.upData and reads back the section count and the header texts.
 */
package com.zallevik.android.frystock.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zallevik.android.frystock.R;
import com.zallevik.android.frystock.bean.YuJingBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** addAll's replace/append/null rule and the day sections TestSectionedAdapter builds. */
@RunWith(RobolectricTestRunner.class)
public class AdapterRulesTest {

    /**
     * The application context from Robolectric; every adapter, holder and parent layout in these
     * tests is built on it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** An alert at noon (default time zone) on the given day of March 2024. */
    private static YuJingBean.PageBean.DatasBean alert(int day) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the fields that set() leaves alone, such as seconds and milliseconds. Two
        // alerts for the same day therefore get equal timestamps, and the result does not depend
        // on when the test runs.
        c.clear();
        c.set(2024, Calendar.MARCH, day, 12, 0);
        // alertTime goes in as a plain epoch-millisecond number, and stockName is "S" plus the
        // day, so alert(2) is named "S2".
        return new Gson().fromJson("{\"stockName\":\"S" + day + "\",\"chg\":\"1.0%\",\"formulaCode\":\"HS-001\","
                + "\"alertTime\":" + c.getTimeInMillis() + "}", YuJingBean.PageBean.DatasBean.class);
    }

    @Test
    public void addAllReplacesOnTagAppendsOtherwiseIgnoresNull() {
        YuJingBean.PageBean.DatasBean a = alert(1), b = alert(2), c = alert(3);
        CityListWithHeadersAdapter adapter = new CityListWithHeadersAdapter(new ArrayList<>(), context);
        // With true the empty list is replaced by [a, b]. The next call passes false and appends
        // c, giving [a, b, c]; that is why the count is 3 and c sits at index 2.
        adapter.addAll(Arrays.asList(a, b), true, context);
        adapter.addAll(Arrays.asList(c), false, context);
        assertEquals(3, adapter.getItemCount());
        assertSame(a, adapter.getItem(0));
        assertSame(c, adapter.getItem(2));
        // A null list with the replace flag set must leave all three rows in place rather than
        // clear them.
        adapter.addAll(null, true, context);
        assertEquals(3, adapter.getItemCount());
        // Replacing with [c, a] drops b and keeps the new list's order, so c moves to index 0.
        adapter.addAll(Arrays.asList(c, a), true, context);
        assertEquals(2, adapter.getItemCount());
        assertSame(c, adapter.getItem(0));
        assertSame(a, adapter.getItem(1));
    }

    @Test
    public void rowWithAnEmptyChangeIsStillBoundWhole() {
        List<YuJingBean.PageBean.DatasBean> items = Arrays.asList(alert(1), new Gson().fromJson(
                "{\"chg\":\"\",\"formulaCode\":\"HK-002\",\"alertName\":\"南向资金流入\"}", YuJingBean.PageBean.DatasBean.class));
        CityListWithHeadersAdapter adapter = new CityListWithHeadersAdapter(items, context);
        ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        // The same holder is bound to the full row and then to the row whose chg is "". The status
        // label must still show the second row's text.
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        // The expected label pairs a market prefix with the second row's alertName field.
        assertEquals("港股- 南向资金流入", holder.tv_zhuantai.getText().toString());
    }

    @Test
    public void upDataStartsASectionAtEachChangeOfDay() {
        TestSectionedAdapter adapter = new TestSectionedAdapter(context, new ArrayList<>());
        // The days run 1, 1, 2, 1, which gives three sections: day 1 with two rows, day 2, then
        // day 1 again. A day seen earlier starts a new section when it returns after a change,
        // rather than merging back.
        adapter.upData(new ArrayList<>(Arrays.asList(alert(1), alert(1), alert(2), alert(1))));
        assertEquals(3, adapter.getSectionCount());
        FrameLayout parent = new FrameLayout(context);
        String[] expected = {"2024-03-01", "2024-03-02", "2024-03-01"};
        for (int s = 0; s < 3; s++) {
            // A null convertView makes each call inflate a fresh header, so each text comes from
            // section s alone.
            TextView text = adapter.getSectionHeaderView(s, null, parent).findViewById(R.id.textItem);
            assertEquals(expected[s], text.getText().toString());
        }
        List<YuJingBean.PageBean.DatasBean> none = new ArrayList<>();
        // An empty list must clear both the sections and the row count.
        adapter.upData(none);
        assertEquals(0, adapter.getSectionCount());
        assertEquals(0, adapter.getCount());
    }
}
