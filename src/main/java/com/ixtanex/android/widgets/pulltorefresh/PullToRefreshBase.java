/*
 * Builds a vertical LinearLayout of a header and a subclass-made view, then moves the header by
 * scrolling the whole layout. Negative top padding hides the header, and a negative scroll Y
 * brings it down. onInterceptTouchEvent claims a downward gesture only when isReadyForPull agrees,
 * and onTouchEvent then follows the finger. On release it either holds the header open or slides
 * it back. Scroller slides run through computeScroll, and the refreshing flag blocks new pulls
 * until onRefreshComplete clears it.
 */
package com.ixtanex.android.widgets.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.ixtanex.hudm.R;

/**
 * Wraps a scrollable view under a header (R.layout.pull_to_refresh_header_vertical) that is
 * hidden above it. Pulling down while the view is at its top shows the header; releasing once it
 * is fully shown keeps it showing, with a progress bar, and calls the OnRefreshListener until
 * onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Called for each release past the full header height, after the slide to the open position
     * has started.
     */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * The header moves by the finger's distance divided by this.
     */
    private static final float FRICTION = 2.0f;
    /**
     * Length in milliseconds of every smoothScrollTo slide, whatever the distance.
     */
    private static final int SCROLL_DURATION = 200;

    private final T refreshableView;
    private final View header;
    private final TextView headerText;
    private final ImageView headerImage;
    private final ProgressBar headerProgress;
    /**
     * Measured once in the constructor. It is both the hidden offset and the pull distance needed
     * to trigger a refresh.
     */
    private final int headerHeight;
    private final Scroller scroller;
    private final int touchSlop;

    private boolean pullToRefreshEnabled = true;
    /**
     * Set on a triggering release and cleared only by onRefreshComplete. While it is set,
     * onInterceptTouchEvent passes every gesture on.
     */
    private boolean refreshing;
    private boolean isBeingDragged;
    /**
     * Both initial coordinates come from ACTION_DOWN in onInterceptTouchEvent, so pull distances
     * are measured from where the finger first touched, not from where the drag was recognised.
     */
    private float initialMotionY;
    private float initialMotionX;
    private OnRefreshListener<T> onRefreshListener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        header = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical, this, false);
        headerText = (TextView) header.findViewById(R.id.pull_to_refresh_text);
        headerImage = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
        headerProgress = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);
        addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Runs inside this constructor, before any subclass field initialisers, so
        // createRefreshableView must not rely on subclass fields.
        refreshableView = createRefreshableView(context, attrs);
        // Zero height with weight 1 gives the wrapped view all the height left after the header.
        addView(refreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));

        // The header sits above the top edge until it is pulled into sight.
        header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = header.getMeasuredHeight();
        // Negative top padding equal to the header height puts the header out of sight. A later
        // scroll to -headerHeight shows exactly all of it.
        setPadding(0, -headerHeight, 0, 0);
        resetHeader();
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when the wrapped view shows its first item at the top, so a pull means refresh.
     */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        pullToRefreshEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    /**
     * Hides the header again after a refresh.
     */
    public void onRefreshComplete() {
        // The guard makes a call while not refreshing do nothing, so an extra call starts no
        // slide.
        if (refreshing) {
            refreshing = false;
            resetHeader();
            smoothScrollTo(0);
        }
    }

    private void resetHeader() {
        headerText.setText(R.string.pull_to_refresh_pull_label);
        headerImage.setVisibility(View.VISIBLE);
        headerProgress.setVisibility(View.GONE);
    }

    private void smoothScrollTo(int y) {
        // Stopping a running slide first makes the new one start from the current position, so a
        // refresh that completes quickly can cut the opening slide short.
        scroller.forceFinished(true);
        // For example, going from scroll Y -40 to 0 starts at -40 with a delta of +40.
        scroller.startScroll(0, getScrollY(), 0, y - getScrollY(), SCROLL_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves every gesture to the wrapped view while disabled or refreshing.
        if (!pullToRefreshEnabled || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            initialMotionX = ev.getX();
            initialMotionY = ev.getY();
            isBeingDragged = false;
            break;
        case MotionEvent.ACTION_MOVE:
            final float dy = ev.getY() - initialMotionY;
            // A pull needs the finger to move down by more than the touch slop and more than it
            // moves sideways, with the wrapped view at its top. Upward movement gives a negative
            // dy and never qualifies.
            if (dy > touchSlop && dy > Math.abs(ev.getX() - initialMotionX) && isReadyForPull()) {
                isBeingDragged = true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            isBeingDragged = false;
            break;
        default:
            break;
        }
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a recognised drag, touches that reach this layout directly are not consumed.
        if (!isBeingDragged) {
            return false;
        }
        // FRICTION halves the distance, and the result is clamped at zero, so moving above the
        // start point keeps the header hidden. For example, a 150-pixel drag gives 75, which with
        // a 60-pixel header shows the release text.
        final int pulled = Math.max(0, Math.round((ev.getY() - initialMotionY) / FRICTION));
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_MOVE:
            // A negative Y scroll moves the content down, revealing the header by the pulled
            // pixels.
            scrollTo(0, -pulled);
            headerText.setText(pulled >= headerHeight ? R.string.pull_to_refresh_release_label
                    : R.string.pull_to_refresh_pull_label);
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            isBeingDragged = false;
            // Only an ACTION_UP past the full height triggers a refresh. A CANCEL, or an UP short
            // of that height, slides the header back to hidden.
            if (pulled >= headerHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                refreshing = true;
                headerText.setText(R.string.pull_to_refresh_refreshing_label);
                headerImage.setVisibility(View.GONE);
                headerProgress.setVisibility(View.VISIBLE);
                // Settles the header at exactly its own height, even when the pull went further.
                smoothScrollTo(-headerHeight);
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh(this);
                }
            } else {
                smoothScrollTo(0);
            }
            return true;
        default:
            // Other actions, such as extra pointers, are consumed while dragging but change
            // nothing.
            return true;
        }
    }

}
