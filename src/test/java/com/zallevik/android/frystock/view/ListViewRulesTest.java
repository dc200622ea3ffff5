/*
 * Exercises XListView's touch-driven refresh and load-more callbacks, and SectionedBaseAdapter's
 * mapping of flat positions to section headers and items. Each list test first calls show(), which
 * puts a three-row list into an activity with a listener that bumps the refreshes and loads
 * counters. The test then drags with Screens.drag or taps the footer and checks both counters. The
 * adapter test needs no view: it builds an anonymous adapter with sections of two and three items
 * and checks every flat position.
 */
package com.zallevik.android.frystock.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zallevik.android.frystock.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** XListView's pull-to-refresh and load-more, and SectionedBaseAdapter's row mapping. */
@RunWith(RobolectricTestRunner.class)
public class ListViewRulesTest {

    /**
     * One-element arrays let the anonymous listener increment them; JUnit makes a new test
     * instance for each test, so both counters start at zero.
     */
    private final int[] refreshes = new int[1];
    private final int[] loads = new int[1];

    private XListView list;

    /** Shows an XListView of three rows in an activity, laid out, with counting listeners. */
    private void show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new XListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b", "c"}));
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshes[0]++;
            }

            @Override
            public void onLoadMore() {
                loads[0]++;
            }
        });
        activity.setContentView(list);
        // Runs the main looper's queued tasks so that the list's pending work is done before any
        // drag.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pullingTheHeaderFarEnoughRefreshesOnce() {
        show();
        // The short drag must not refresh and the longer one must refresh exactly once, so a pull
        // threshold lies between them.
        Screens.drag(list, 10, 40);
        assertEquals(0, refreshes[0]);
        Screens.drag(list, 10, 400);
        assertEquals(1, refreshes[0]);
        assertEquals(0, loads[0]);
    }

    @Test
    public void pullingUpAtTheBottomOrTappingTheFooterLoadsMore() {
        show();
        Screens.drag(list, 400, 10);
        assertEquals(1, loads[0]);
        // The load started by the drag is ended before the footer is tapped, and the test expects
        // the tap to count as a second load.
        list.stopLoadMore();
        View footer = list.getChildAt(list.getChildCount() - 1);
        // The last position being visible shows that the child just taken is the list's final row,
        // so the tap hits the footer.
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
        footer.performClick();
        assertEquals(2, loads[0]);
        assertEquals(0, refreshes[0]);
    }

    @Test
    public void sectionedAdapterMapsRowsToHeadersAndItems() {
        final int[] sizes = {2, 3};
        SectionedBaseAdapter adapter = new SectionedBaseAdapter() {
            @Override public Object getItem(int section, int position) { return null; }
            @Override public long getItemId(int section, int position) { return 0; }
            @Override public int getSectionCount() { return sizes.length; }
            @Override public int getCountForSection(int section) { return sizes[section]; }
            @Override public View getItemView(int s, int p, View v, ViewGroup g) { return null; }
            @Override public View getSectionHeaderView(int s, View v, ViewGroup g) { return null; }
        };
        // Two items plus three items, plus one header for each of the two sections, gives 7 flat
        // positions.
        assertEquals(7, adapter.getCount());
        boolean[] header = new boolean[7];
        int[] section = new int[7];
        int[] inSection = new int[7];
        for (int p = 0; p < 7; p++) {
            header[p] = adapter.isSectionHeader(p);
            section[p] = adapter.getSectionForPosition(p);
            inSection[p] = adapter.getPositionInSectionForPosition(p);
        }
        assertArrayEquals(new boolean[]{true, false, false, true, false, false, false}, header);
        assertArrayEquals(new int[]{0, 0, 0, 1, 1, 1, 1}, section);
        // Headers get -1 as their position within a section. For example, flat position 4 comes
        // just after the header at 3, so it is item 0 of section 1.
        assertArrayEquals(new int[]{-1, 0, 1, -1, 0, 1, 2}, inSection);
    }
}
