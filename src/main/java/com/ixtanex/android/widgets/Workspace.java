package com.ixtanex.android.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * A row of full-width screens paged horizontally: a swipe (or scrollLeft, scrollRight and
 * setCurrentScreen) snaps to the neighbouring screen. Subclasses add their screens from layouts
 * with addView(int) or addView(int, int) and name the first screen in getDefaultScreen.
 */
public class Workspace extends ViewGroup {

    /**
     * Told when a snap to another screen starts (onScreenChanging) and when it ends
     * (onScreenChanged), and once after the first layout for the screen then shown.
     */
    public interface OnScreenChangeListener {
        void onScreenChanged(View newScreen, int newScreenIndex);

        void onScreenChanging(View newScreen, int newScreenIndex);
    }

    /**
     * screenFraction is the scroll position in screens: 1.5 is half way from screen 1 to 2.
     */
    public interface OnScrollListener {
        void onScroll(float screenFraction);
    }

    /**
     * Fling speed, in dips per second, above which a swipe moves to the next screen.
     */
    private static final int SNAP_VELOCITY = 500;
    private static final int MAX_SNAP_DURATION = 600;

    private final Scroller scroller;
    private final ArrayList<String> screenTitles = new ArrayList<String>();
    private final int touchSlop;
    private final int snapVelocity;

    private int currentScreen;
    private boolean firstLayout = true;
    private boolean snapping;
    private boolean isBeingDragged;
    private float lastMotionX;
    private float lastMotionY;
    private VelocityTracker velocityTracker;

    private OnScreenChangeListener onScreenChangeListener;
    private OnScrollListener onScrollListener;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        snapVelocity = (int) (SNAP_VELOCITY * context.getResources().getDisplayMetrics().density);
        currentScreen = getDefaultScreen();
    }

    protected int getDefaultScreen() {
        return 0;
    }

    /**
     * Inflates the layout as the next screen, with an empty title.
     */
    public void addView(int layoutRes) {
        addScreen(layoutRes, "");
    }

    /**
     * Inflates the layout as the next screen, titled with the string resource.
     */
    public void addView(int layoutRes, int titleRes) {
        addScreen(layoutRes, getContext().getString(titleRes));
    }

    private void addScreen(int layoutRes, String title) {
        final View screen = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        addView(screen);
        screenTitles.add(title);
    }

    public String getScreenTitleAt(int index) {
        return screenTitles.get(index);
    }

    /**
     * The current screen, within the screens there are.
     */
    public int getCurrentScreen() {
        return Math.max(0, Math.min(currentScreen, getChildCount() - 1));
    }

    /**
     * The current screen as set, even before its screen exists.
     */
    public int getCurrentScreenRaw() {
        return currentScreen;
    }

    /**
     * Moves to the screen with a scroll.
     */
    public void setCurrentScreen(int screen) {
        snapToScreen(screen);
    }

    /**
     * Sets the screen shown when the workspace is first laid out, without a scroll.
     */
    public void setScreenOnCreated(int screen) {
        currentScreen = screen;
        scrollTo(screen * getWidth(), 0);
    }

    public void scrollLeft() {
        if (currentScreen > 0) {
            snapToScreen(currentScreen - 1);
        }
    }

    public void scrollRight() {
        if (currentScreen < getChildCount() - 1) {
            snapToScreen(currentScreen + 1);
        }
    }

    /**
     * Called after a rotation: stops any scroll and puts the current screen back in place once
     * the new size is laid out.
     */
    public void onConfigurationChanged() {
        scroller.forceFinished(true);
        snapping = false;
        scrollTo(currentScreen * getWidth(), 0);
        requestLayout();
    }

    public void setOnScreenChangeListener(OnScreenChangeListener listener) {
        onScreenChangeListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener, boolean notifyImmediately) {
        onScrollListener = listener;
        if (notifyImmediately && listener != null) {
            listener.onScroll(getScreenFraction());
        }
    }

    private float getScreenFraction() {
        final int width = getWidth();
        return width == 0 ? currentScreen : (float) getScrollX() / width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int maxHeight = 0;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            child.measure(childWidthSpec, heightMeasureSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(maxHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = r - l;
        int left = 0;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            child.layout(left, 0, left + width, child.getMeasuredHeight());
            left += width;
        }
        if (changed && !snapping) {
            scrollTo(currentScreen * width, 0);
        }
        if (firstLayout && count > 0) {
            firstLayout = false;
            if (onScreenChangeListener != null) {
                onScreenChangeListener.onScreenChanged(getChildAt(getCurrentScreen()), getCurrentScreen());
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(getScreenFraction());
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else if (snapping) {
            snapping = false;
            if (onScreenChangeListener != null) {
                onScreenChangeListener.onScreenChanged(getChildAt(currentScreen), currentScreen);
            }
        }
    }

    private void snapToDestination() {
        final int width = getWidth();
        snapToScreen(width == 0 ? currentScreen : (getScrollX() + width / 2) / width);
    }

    private void snapToScreen(int screen) {
        final int whichScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
        final boolean changing = whichScreen != currentScreen;
        currentScreen = whichScreen;
        if (changing && onScreenChangeListener != null) {
            onScreenChangeListener.onScreenChanging(getChildAt(whichScreen), whichScreen);
        }

        final int delta = whichScreen * getWidth() - getScrollX();
        if (delta == 0) {
            // Already in place (or not laid out yet): stop a slide still running elsewhere.
            scroller.forceFinished(true);
            snapping = false;
            if (changing && onScreenChangeListener != null) {
                onScreenChangeListener.onScreenChanged(getChildAt(whichScreen), whichScreen);
            }
            return;
        }
        // The listener hears onScreenChanged when the scroll ends in computeScroll; a drag back
        // to the same screen reports nothing.
        snapping = changing;
        scroller.startScroll(getScrollX(), 0, delta, 0, Math.min(Math.abs(delta) * 2, MAX_SNAP_DURATION));
        invalidate();
    }

    /**
     * Takes the gesture from the screens once it moves sideways further than the touch slop.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && isBeingDragged) {
            return true;
        }
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            lastMotionX = ev.getX();
            lastMotionY = ev.getY();
            isBeingDragged = !scroller.isFinished();
            break;
        case MotionEvent.ACTION_MOVE:
            checkStartDrag(ev);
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

    private void checkStartDrag(MotionEvent ev) {
        final float dx = Math.abs(ev.getX() - lastMotionX);
        final float dy = Math.abs(ev.getY() - lastMotionY);
        if (dx > touchSlop && dx > dy) {
            isBeingDragged = true;
            lastMotionX = ev.getX();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            lastMotionX = ev.getX();
            lastMotionY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            if (!isBeingDragged) {
                checkStartDrag(ev);
            }
            if (isBeingDragged) {
                final float x = ev.getX();
                final int maxScroll = Math.max(0, (getChildCount() - 1) * getWidth());
                final int newScroll = Math.max(0, Math.min(maxScroll, getScrollX() + (int) (lastMotionX - x)));
                lastMotionX = x;
                scrollTo(newScroll, 0);
            }
            break;
        case MotionEvent.ACTION_UP:
            if (isBeingDragged) {
                velocityTracker.computeCurrentVelocity(1000);
                final float velocityX = velocityTracker.getXVelocity();
                if (velocityX > snapVelocity && currentScreen > 0) {
                    snapToScreen(currentScreen - 1);
                } else if (velocityX < -snapVelocity && currentScreen < getChildCount() - 1) {
                    snapToScreen(currentScreen + 1);
                } else {
                    snapToDestination();
                }
            }
            endDrag();
            break;
        case MotionEvent.ACTION_CANCEL:
            if (isBeingDragged) {
                snapToDestination();
            }
            endDrag();
            break;
        default:
            break;
        }
        return true;
    }

    private void endDrag() {
        isBeingDragged = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

}
