package com.zallevik.android.frystock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * ListView with pull-down-to-refresh and pull-up (or tap) to load more.
 * <p>
 * The refresh header is always list row 0, so adapter item i sits at list position i + 1 (plus any
 * headers the caller adds). The load-more footer is added by setAdapter and is the last row.
 * Neither row is selectable, so item click listeners never see them.
 */
public class XListView extends ListView {

    /** Receives the refresh and load-more requests. */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** The finger distance is divided by this to give the header's growth. */
    private static final float OFFSET_RATIO = 1.8f;
    /** Pull-up distance (px, after OFFSET_RATIO) past which releasing loads more. */
    private static final int PULL_LOAD_MORE_DELTA = 50;
    private static final int SCROLL_DURATION = 400;

    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_REFRESHING = 2;

    private IXListViewListener mListener;
    private Scroller mScroller;
    private float mLastY = -1;

    // Header: a row whose inner container is as tall as the pull; the content sits at its bottom.
    private LinearLayout mHeaderView;
    private LinearLayout mHeaderContainer;
    private LinearLayout mHeaderContent;
    private TextView mHintView;
    private TextView mTimeView;
    /** Height of the header content: the pull threshold and the height kept while refreshing. */
    private int mHeaderHeight;
    private float mHeaderVisibleHeight;

    // Footer: a row wrapping the clickable hint, so hiding the hint collapses the row.
    private LinearLayout mFooterView;
    private TextView mFooterText;
    private boolean mFooterAdded;
    private float mFooterPull;

    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = true;
    private boolean mPullRefreshing;
    private boolean mPullLoading;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        setOverScrollMode(OVER_SCROLL_NEVER);
        initHeader(context);
        initFooter(context);
    }

    private void initHeader(Context context) {
        mHintView = new TextView(context);
        mHintView.setText("下拉刷新");
        mHintView.setGravity(Gravity.CENTER);
        mTimeView = new TextView(context);
        mTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTimeView.setGravity(Gravity.CENTER);

        mHeaderContent = new LinearLayout(context);
        mHeaderContent.setOrientation(LinearLayout.VERTICAL);
        mHeaderContent.setGravity(Gravity.CENTER);
        int padding = dp(12);
        mHeaderContent.setPadding(0, padding, 0, padding);
        mHeaderContent.addView(mHintView);
        mHeaderContent.addView(mTimeView);

        // Measured now, so the threshold is known before any layout pass.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mHeaderContent.measure(unspecified, unspecified);
        mHeaderHeight = mHeaderContent.getMeasuredHeight() > 0 ? mHeaderContent.getMeasuredHeight() : dp(60);

        mHeaderContainer = new LinearLayout(context);
        mHeaderContainer.setGravity(Gravity.BOTTOM);
        mHeaderContainer.addView(mHeaderContent,
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));

        // A fixed 0 height inside a LinearLayout collapses; as a list row it would measure unbounded.
        mHeaderView = new LinearLayout(context);
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mHeaderView.addView(mHeaderContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addHeaderView(mHeaderView, null, false);
    }

    private void initFooter(Context context) {
        OnClickListener loadMore = new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        };
        mFooterText = new TextView(context);
        mFooterText.setText("查看更多");
        mFooterText.setGravity(Gravity.CENTER);
        int padding = dp(12);
        mFooterText.setPadding(0, padding, 0, padding);
        mFooterText.setOnClickListener(loadMore);

        mFooterView = new LinearLayout(context);
        mFooterView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mFooterView.addView(mFooterText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mFooterView.setOnClickListener(loadMore);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // ListView's constructor may call this (android:entries) before the footer exists.
        if (mFooterView != null && !mFooterAdded) {
            mFooterAdded = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        mHeaderContent.setVisibility(enable ? VISIBLE : INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        mFooterText.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    /** Ends a refresh: the header closes. */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            setHeaderState(STATE_NORMAL);
            resetHeaderHeight();
        }
    }

    /** Ends a load: the footer shows its normal hint again. */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterText.setText("查看更多");
        }
    }

    /** Shows time under the header hint, as "最近更新：" + time. */
    public void setRefreshTime(String time) {
        mTimeView.setText("最近更新：" + time);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Tracked here, not in onTouchEvent, so moves that a row consumes or that end in an
        // intercept still count.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                // A touch ends a running spring-back at its end, so the gesture starts from a
                // known height whether or not frames were drawn.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                    setHeaderVisibleHeight(mScroller.getCurrY());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY == -1) {
                    mLastY = ev.getY();
                }
                float deltaY = ev.getY() - mLastY;
                mLastY = ev.getY();
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (mHeaderVisibleHeight > 0 || deltaY > 0)) {
                    pullHeader(deltaY / OFFSET_RATIO);
                } else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
                        && (mFooterPull > 0 || deltaY < 0)) {
                    pullFooter(-deltaY / OFFSET_RATIO);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                release();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void pullHeader(float delta) {
        mScroller.forceFinished(true);
        setHeaderVisibleHeight(mHeaderVisibleHeight + delta);
        if (!mPullRefreshing) {
            setHeaderState(mHeaderVisibleHeight > mHeaderHeight ? STATE_READY : STATE_NORMAL);
        }
        // Keeps the header row at the top while the list scrolls under the finger. Outside touch
        // mode setSelection would jump to the first selectable row instead.
        if (isInTouchMode()) {
            setSelection(0);
        }
    }

    private void pullFooter(float delta) {
        mFooterPull = Math.max(0, mFooterPull + delta);
        mFooterText.setText(mFooterPull > PULL_LOAD_MORE_DELTA ? "松开载入更多" : "查看更多");
    }

    private void release() {
        if (mHeaderVisibleHeight > 0) {
            if (mEnablePullRefresh && !mPullRefreshing && mHeaderVisibleHeight > mHeaderHeight) {
                mPullRefreshing = true;
                setHeaderState(STATE_REFRESHING);
                if (mListener != null) {
                    mListener.onRefresh();
                }
            }
            resetHeaderHeight();
        }
        if (mFooterPull > 0) {
            boolean load = mFooterPull > PULL_LOAD_MORE_DELTA;
            mFooterPull = 0;
            if (load) {
                startLoadMore();
            } else if (!mPullLoading) {
                mFooterText.setText("查看更多");
            }
        }
    }

    private void startLoadMore() {
        if (mEnablePullLoad && !mPullLoading) {
            mPullLoading = true;
            mFooterText.setText("正在加载...");
            if (mListener != null) {
                mListener.onLoadMore();
            }
        }
    }

    /** Animates the header to its content height while refreshing (if pulled further), else to 0. */
    private void resetHeaderHeight() {
        int height = (int) mHeaderVisibleHeight;
        int target = mPullRefreshing ? Math.min(height, mHeaderHeight) : 0;
        mScroller.forceFinished(true);
        if (height == target) {
            setHeaderVisibleHeight(target);
            return;
        }
        mScroller.startScroll(0, height, 0, target - height, SCROLL_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            setHeaderVisibleHeight(mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    private void setHeaderVisibleHeight(float height) {
        mHeaderVisibleHeight = Math.max(0, height);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams();
        if (lp.height != (int) mHeaderVisibleHeight) {
            lp.height = (int) mHeaderVisibleHeight;
            mHeaderContainer.setLayoutParams(lp);
        }
    }

    private void setHeaderState(int state) {
        if (state == STATE_READY) {
            mHintView.setText("松开刷新数据");
        } else if (state == STATE_REFRESHING) {
            mHintView.setText("正在刷新...");
        } else {
            mHintView.setText("下拉刷新");
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
