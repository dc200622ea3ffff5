package com.zallevik.android.frystock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * XListView that keeps the header of the section at the top pinned over the rows while scrolling.
 * The next section's header pushes the pinned one up as it arrives. Nothing is pinned while the
 * pull-to-refresh row is the first visible row. Needs a {@link PinnedSectionedHeaderAdapter},
 * such as a {@link SectionedBaseAdapter}.
 */
public class PinnedHeaderListView extends XListView {

    /** What the list needs from its adapter; positions are adapter positions. */
    public interface PinnedSectionedHeaderAdapter {
        boolean isSectionHeader(int position);

        int getSectionForPosition(int position);

        View getSectionHeaderView(int section, View convertView, ViewGroup parent);

        int getSectionHeaderViewType(int section);

        int getCount();
    }

    /** The adapter as given; getAdapter() returns ListView's header/footer wrapper. */
    private PinnedSectionedHeaderAdapter mAdapter;
    private View mPinnedHeader;
    private int mPinnedHeaderType = -1;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter instanceof PinnedSectionedHeaderAdapter ? (PinnedSectionedHeaderAdapter) adapter : null;
        mPinnedHeader = null;
        mPinnedHeaderType = -1;
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mAdapter == null || getChildCount() == 0) {
            return;
        }
        // Adapter position of the first visible row; negative while a list header row is on top.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (first < 0 || first >= mAdapter.getCount()) {
            return;
        }
        int section = mAdapter.getSectionForPosition(first);
        if (section < 0) {
            return;
        }
        View header = obtainPinnedHeader(section);
        int top = getPaddingTop();
        int height = header.getMeasuredHeight();
        int offset = 0;
        // Child i shows adapter position first + i; only the next header below can push.
        for (int i = 1; i < getChildCount() && first + i < mAdapter.getCount(); i++) {
            if (mAdapter.isSectionHeader(first + i)) {
                int childTop = getChildAt(i).getTop();
                if (childTop < top + height) {
                    offset = childTop - (top + height);
                }
                break;
            }
        }
        int saveCount = canvas.save();
        canvas.translate(getPaddingLeft(), top + offset);
        canvas.clipRect(0, 0, header.getMeasuredWidth(), height);
        header.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    /** Binds the section's header view (reusing the last one of the same type) and lays it out. */
    private View obtainPinnedHeader(int section) {
        int type = mAdapter.getSectionHeaderViewType(section);
        View convertView = type == mPinnedHeaderType ? mPinnedHeader : null;
        View header = mAdapter.getSectionHeaderView(section, convertView, this);
        mPinnedHeader = header;
        mPinnedHeaderType = type;

        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(widthSpec, heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }
}
