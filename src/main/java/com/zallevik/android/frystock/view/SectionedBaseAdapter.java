package com.zallevik.android.frystock.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Arrays;

/**
 * Adapter for sectioned lists, flattened into rows: the header of section 0, its items, the
 * header of section 1, its items, and so on. Sections of 2 and 3 items give the rows H0, 0/0, 0/1,
 * H1, 1/0, 1/1, 1/2. Subclasses supply sections and items; the row mapping is cached until
 * notifyDataSetChanged or notifyDataSetInvalidated.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter
        implements PinnedHeaderListView.PinnedSectionedHeaderAdapter {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;

    /** List position of each section's header row; null until first needed. */
    private int[] mSectionStarts;
    private int mCount;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    @Override
    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public int getSectionHeaderViewType(int section) {
        return 0;
    }

    @Override
    public final int getCount() {
        ensureSections();
        return mCount;
    }

    /** The item at position, or null for a header row. */
    @Override
    public final Object getItem(int position) {
        int section = getSectionForPosition(position);
        return isSectionHeader(position) ? null : getItem(section, getPositionInSectionForPosition(position));
    }

    /** The item's id; header rows have id 0. */
    @Override
    public final long getItemId(int position) {
        int section = getSectionForPosition(position);
        return isSectionHeader(position) ? 0 : getItemId(section, getPositionInSectionForPosition(position));
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        if (isSectionHeader(position)) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, getPositionInSectionForPosition(position), convertView, parent);
    }

    @Override
    public final int getItemViewType(int position) {
        return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isSectionHeader(int position) {
        int section = getSectionForPosition(position);
        return section >= 0 && mSectionStarts[section] == position;
    }

    /** The section that position belongs to, or -1 before the first header. */
    @Override
    public int getSectionForPosition(int position) {
        ensureSections();
        int index = Arrays.binarySearch(mSectionStarts, position);
        // Not a header: the insertion point is the next section, so the row belongs to the one before.
        return index >= 0 ? index : -index - 2;
    }

    /** The index of position inside its section, or -1 for a header row. */
    public int getPositionInSectionForPosition(int position) {
        int section = getSectionForPosition(position);
        return section < 0 ? -1 : position - mSectionStarts[section] - 1;
    }

    @Override
    public void notifyDataSetChanged() {
        mSectionStarts = null;
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        mSectionStarts = null;
        super.notifyDataSetInvalidated();
    }

    private void ensureSections() {
        if (mSectionStarts != null) {
            return;
        }
        int sections = getSectionCount();
        int[] starts = new int[sections];
        int count = 0;
        for (int i = 0; i < sections; i++) {
            starts[i] = count;
            count += 1 + getCountForSection(i);
        }
        mSectionStarts = starts;
        mCount = count;
    }
}
