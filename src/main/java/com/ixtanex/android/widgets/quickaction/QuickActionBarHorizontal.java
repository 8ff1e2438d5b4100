package com.ixtanex.android.widgets.quickaction;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.android.widgets.EntryImageView;
import com.ixtanex.android.widgets.QuickActionWindowListener;
import com.ixtanex.hudm.R;

import java.util.ArrayList;

/**
 * Popup window, shows action list as icon and text.
 */
public class QuickActionBarHorizontal extends QuickActionPopupWindow {
    /**
     * Values for setAnimStyle. ANIM_AUTO picks left, center or right from where the anchor's
     * center falls on screen.
     */
    public static final int ANIM_GROW_FROM_LEFT = 1;
    public static final int ANIM_GROW_FROM_RIGHT = 2;
    public static final int ANIM_GROW_FROM_CENTER = 3;
    public static final int ANIM_AUTO = 4;

    private final View root;
    private final ImageView mArrowUp;
    private final ImageView mArrowDown;
    private final LayoutInflater inflater;
    /**
     * Typed anchor kept for update, which passes its tag to every item.
     */
    private final EntryImageView<?> anchorView;
    private final Context context;

    /**
     * Plays before the window closes; its end calls hide.
     */
    private final Animation mHideAnum;
    private final ViewGroup mHideTrack;
    private final Animation mTrackAnim;
    private final ViewGroup mTrack;
    private final ArrayList<ActionItem<?>> actionList;
    private int animStyle;
    private boolean animateTrack;
    private QuickActionWindowListener listener;

    /**
     * Constructor for horizontal layout
     * 
     * @param anchor
     *            view the popup is anchored to
     */
    public QuickActionBarHorizontal(final EntryImageView<?> anchor) {
        super(anchor);
        anchorView = anchor;
        actionList = new ArrayList<ActionItem<?>>();
        context = anchor.getContext();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        root = inflater.inflate(R.layout.quickaction, null);
        mArrowDown = (ImageView) root.findViewById(R.quickaction.arrow_down);
        mArrowUp = (ImageView) root.findViewById(R.quickaction.arrow_up);

        setContentView(root);

        mTrackAnim = AnimationUtils.loadAnimation(anchor.getContext(), R.anim.rail);

        mTrackAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Listeners hear onShow only after the slide-in finishes, not when the window
                // appears.
                notifyListenerOnShow();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationStart(Animation animation) {}
        });
        
        mHideAnum = AnimationUtils.loadAnimation(anchor.getContext(), R.anim.hide_from_bottom);
        mHideAnum.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // With animation, the window is closed only here, at the end of the hide
                // animation.
                hide();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationStart(Animation animation) {}
        });

        mTrackAnim.setInterpolator(new Interpolator() {
            public float getInterpolation(final float t) {
                // Pushes past the target area, then snaps back into place.
                // Equation for graphing: 1.2-((x*1.55)-1.1)^2
                final float inner = (t * 1.55f) - 1.1f;
                
                // Worked values: t=0 gives -0.01, the peak 1.2 comes near t=0.71 (inner 0), and
                // t=1 gives 0.9975.
                return 1.2f - inner * inner;
            }
        });

        mTrack = (ViewGroup) root.findViewById(R.quickaction.tracks);
        // On hide the whole root animates, while on show only the track slides in.
        mHideTrack = (ViewGroup) root;
        animStyle = ANIM_AUTO;
        
        // Determine if we should animate or not by checking our systems SDK
        
        animateTrack = ! GUIUtils.isJellyBean();
     }

    /**
     * Add action item
     * 
     * @param action
     *            {@link ActionItem}
     */
    public void addActionItem(final ActionItem<?> action) {
        // Setting the parent lets the item's dismiss close this bar and its getContext reach the
        // anchor. Items must be added before show, which reads the list.
        actionList.add(action);
        action.setParent(this);
    }

    private void createActionList() {
        View view;
        ActionItem<?> action;
        
        final int size = actionList.size();
        // Inserts start at index 1, so item views follow the track's first child in list order;
        // three items land at 1, 2 and 3.
        int index = 1; 

            for (int i = 0; i < size; i++) {
                 action = actionList.get(i);
                 view = getActionView(action);
                 view.setFocusable(true);
                 view.setClickable(true);
                 // The enabled state is read once here; a later setEnabled needs
                 // ActionItem.invalidate to reach the view.
                 view.setEnabled(action.isEnabled());
                 action.setView(view);
                 mTrack.addView(view, index);
                 index++;
            }
    }

    @Override
    public void dismiss() {
        // If properties are set properly, we can animate out.

        if (animateTrack) {
            // With animation, the window stays open until the hide animation ends and hide runs;
            // onDismiss comes only then. Repeat count 0 plays it once.
            mHideTrack.startAnimation(mHideAnum);
            mHideAnum.setRepeatCount(0);
        } else {

            // If we can't animate, just dismiss.

            super.dismiss();
        }
    }

    /**
     * Get action item {@link View}
     * 
     * @param action
     *            action item to build the view for
     * 
     * @return view of the action item
     */
    private View getActionView(final ActionItem<?> action) {
        final String title = action.getTitle();
        final Drawable icon = action.getIcon();
        final View.OnClickListener listener = action.getListener();
        
        LinearLayout container = (LinearLayout) inflater.inflate(R.layout.action_item, null);
        ImageView img = (ImageView) container.findViewById(R.id.icon);
        TextView text = (TextView) container.findViewById(R.id.title);
        

        // A missing icon or title hides its view, so an item can be text only or icon only.
        if (icon != null) {
            img.setImageDrawable(icon);
        } else {
            img.setVisibility(View.GONE);
        }

        if (title != null) {
            text.setText(title);
        } else {
            text.setVisibility(View.GONE);
        }

        // A null listener leaves the container without click handling. By default the listener is
        // the ActionItem itself.
        if (listener != null) {
            container.setOnClickListener(listener);
        }
        // The view id equals the action id, so items that share an id, like the barge subitems
        // with 20, share a view id.
        container.setId(action.getId());

        return container;
    }
    
    /** Dismiss this popup window and remove listener callback */
    private void hide() {
     
        // Closes the window first, then reports onDismiss and drops the listener.
        super.dismiss();
        removeListener();
    }

    private void notifyListenerOnShow() {
        if (listener != null) {
            listener.onShow(this);
        }
    }

    /** @see QuickActionPopupWindow#removeListener() */
    @Override
    protected void removeListener() {
        // Notifies, then clears the listener, so a second call reports nothing.
        if (listener != null) {
            listener.onDismiss(this);
        }

        listener = null;
    }

    /**
     * Set animation style
     * 
     * @param screenWidth
     *            screen width
     * @param requestedX
     *            distance from left edge
     * @param onTop
     *            flag to indicate where the popup should be displayed. Set TRUE if displayed on top of
     *            anchor view and vice versa
     */
    private void setAnimationStyle(final int screenWidth, final int requestedX, final boolean onTop) {
    	final int popUpLeftStyle = R.style.Animations_PopUpMenu_Left;
    	final int popUpCenterStyle = R.style.Animations_PopUpMenu_Center; 
        // Left edge of the arrow: requestedX minus half the up arrow's width.
        final int arrowPos = requestedX - mArrowUp.getMeasuredWidth() / 2;

        // Any other animStyle value leaves the window's animation style unchanged.
        switch (animStyle) {
        case ANIM_GROW_FROM_LEFT:
        	window.setAnimationStyle((onTop) ? popUpLeftStyle : R.style.Animations_PopDownMenu_Left);
        	break;

        case ANIM_GROW_FROM_RIGHT:
        	window.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
        	break;

        case ANIM_GROW_FROM_CENTER:
        	window.setAnimationStyle((onTop) ? popUpCenterStyle : R.style.Animations_PopDownMenu_Center);
        	break;

        case ANIM_AUTO:
            // Worked example for a 480 px screen: arrowPos up to 120 grows from the left, 121 to
            // 359 from the center, 360 and above from the right.
            if (arrowPos <= screenWidth / 4) {
            	window.setAnimationStyle((onTop) ? popUpLeftStyle : R.style.Animations_PopDownMenu_Left);
            } else if (arrowPos > screenWidth / 4 && arrowPos < screenWidth / 4 * 3) {
            	window.setAnimationStyle((onTop) ? popUpCenterStyle : R.style.Animations_PopDownMenu_Center);
            } else {
            	window.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
            }
            break;
        }
    }
    
    /**
     * Set anim style
     * 
     * @param anim
     *            anim style, You can see static variables for predefine animation style
     */
    public void setAnimStyle(int anim) {
        this.animStyle = anim;
    }
    
    /** Shows a popup window anchored to the anchor view. */
    public void show() {
        preShow();
        // Item views are built now from the list as it stands at show time.
        createActionList();
        int xPos, yPos;

        final int[] location = new int[2];

        anchor.getLocationOnScreen(location);

        final Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1]
                + anchor.getHeight());

        // Setting up the layout parameters for the content view
        
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int rootWidth = root.getMeasuredWidth();
        final int rootHeight = root.getMeasuredHeight();
        final int screenWidth = windowManager.getDefaultDisplay().getWidth();

        // Calculating the horizontal position to display the popup menu
  
        xPos = (screenWidth - rootWidth) / 2;

        // Setting the y position slightly above where pressed for up.  Slight slide up animation

        yPos = anchorRect.top - rootHeight + 20;

        boolean onTop = true;

        // Keep a 100 px margin above the popup, otherwise show it below the anchor

        if (rootHeight + 100 > anchorRect.top) {
            yPos = anchorRect.bottom - 20;
            onTop = false;
        }

        // Above the anchor the down arrow shows, below it the up arrow, so the arrow faces the
        // anchor.
        showArrow(onTop ? R.quickaction.arrow_down : R.quickaction.arrow_up, anchorRect.centerX());

        setAnimationStyle(screenWidth, anchorRect.centerX(), onTop);

        window.showAtLocation(this.anchor, Gravity.NO_GRAVITY, xPos, yPos);

        if (animateTrack) {
            mTrack.startAnimation(mTrackAnim);
        } else {

            // If we can't handle the animation, just make it pass through.

            if (listener != null) {
                // Without animation, onShow fires here, right after the window appears.
                listener.onShow(this);
            }
        }
    }

    /**
     * Show popup window with a listener defined. Also see {@link QuickActionWindowListener}
     * 
     * @param listener
     *            show/dismiss listener.
     */
    public void show(final QuickActionWindowListener listener) {
        // Replaces any earlier listener; hide clears it again.
        this.listener = listener;
        show();
    }

    /**
     * Show arrow
     * 
     * @param whichArrow
     *            arrow type resource id
     * @param requestedX
     *            distance from left screen
     */
    private void showArrow(final int whichArrow, final int requestedX) {
        // Any id other than arrow_up selects the down arrow.
        final View showArrow = (whichArrow == R.quickaction.arrow_up) ? mArrowUp : mArrowDown;
        final View hideArrow = (whichArrow == R.quickaction.arrow_up) ? mArrowDown : mArrowUp;
        // Both arrows are placed using the up arrow's measured width.
        final int arrowWidth = mArrowUp.getMeasuredWidth();

        showArrow.setVisibility(View.VISIBLE);

        final ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) showArrow.getLayoutParams();

        // Centre 200 and a 30 px arrow give a left margin of 185.
        param.leftMargin = requestedX - arrowWidth / 2;
        {
            hideArrow.setVisibility(View.INVISIBLE);
        }
    }
    
    @Override
    public void update(){
        ActionItem<?> action;
        final int aSize = actionList.size();
        
        for(int i = 0; i < aSize; i++){
            action = actionList.get(i);
            action.update(anchorView.getTag());
        }
    }
}
