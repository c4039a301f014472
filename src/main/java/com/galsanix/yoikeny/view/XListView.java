/*
 * Adds pull-to-refresh and load-more to a ListView. Touch handling starts a refresh; a click on
 * the footer or scrolling to the end starts a load. Each request sets a busy flag that blocks
 * repeats until the caller calls stopRefresh or stopLoadMore, so the caller must call these when
 * its request ends.
 */
package com.galsanix.yoikeny.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新 / 上拉加载更多的 ListView。
 * 在顶部下拉松手触发 onRefresh；点击底部“加载更多”或滑到底部停下时触发 onLoadMore。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * In raw screen pixels, so the physical distance needed to refresh varies with screen density.
     */
    private static final int PULL_DISTANCE = 150; // 下拉触发刷新的距离(px)

    private IXListViewListener mListener;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad;
    private boolean mPullRefreshing;
    private boolean mPullLoading;
    /**
     * -1 means no ACTION_DOWN has been seen since the last ACTION_UP.
     */
    private float mDownY = -1;
    private final TextView mFooterText;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 底部“加载更多”，外面套一层，隐藏时不占位置
        LinearLayout footer = new LinearLayout(context);
        mFooterText = new TextView(context);
        mFooterText.setGravity(Gravity.CENTER);
        // 12 dp of vertical padding, converted to pixels.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        mFooterText.setPadding(0, pad, 0, pad);
        mFooterText.setText("查看更多");
        // The TextView is hidden, not removed, so the wrapping LinearLayout stays attached as the
        // footer and collapses to zero height.
        mFooterText.setVisibility(GONE);
        mFooterText.setOnClickListener(v -> startLoadMore());
        footer.addView(mFooterText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // A footer that is not selectable; it still counts in getCount(), which the end-of-list
        // check relies on.
        addFooterView(footer, null, false);
        // Load-more on scroll depends on this listener; calling setOnScrollListener again replaces
        // it.
        setOnScrollListener(this);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Also resets the loading flag, so re-enabling after a stuck load allows a new one.
        mPullLoading = false;
        mFooterText.setText("查看更多");
        mFooterText.setVisibility(enable ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        mPullRefreshing = false;
    }

    public void stopLoadMore() {
        mPullLoading = false;
        mFooterText.setText("查看更多");
    }

    public void setXListViewListener(IXListViewListener l) {
        mListener = l;
    }

    private void startLoadMore() {
        // Skips when load-more is off, a load is in progress, or there is no listener.
        if (!mEnablePullLoad || mPullLoading || mListener == null) {
            return;
        }
        mPullLoading = true;
        mFooterText.setText("正在加载...");
        mListener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // 在顶部往下拉够距离就刷新
                if (mDownY >= 0 && ev.getRawY() - mDownY > PULL_DISTANCE && getFirstVisiblePosition() == 0
                        && mEnablePullRefresh && !mPullRefreshing && mListener != null) {
                    mPullRefreshing = true;
                    mListener.onRefresh();
                }
                mDownY = -1;
                break;
        }
        // Always passes the event on, so normal scrolling and clicks still work.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滑到最底部停下时加载更多
        if (scrollState == SCROLL_STATE_IDLE && getCount() > 0 && getLastVisiblePosition() >= getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * 刷新和加载更多的回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
