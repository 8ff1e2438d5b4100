/*
 * Base class for an image view that handles its own taps. On a tap with a tag, it builds a new
 * action bar, lets the subclass fill it in preShow, then shows it. Subclasses create their action
 * items in initActions, which runs through setImageClickable(). setActionListener passes one
 * listener to all items through updateActionItemsListener. Call setImageClickable() before
 * setActionListener or the first tap, since subclasses use their items without a null check.
 */
package com.ixtanex.android.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ixtanex.android.widgets.quickaction.ActionItem;
import com.ixtanex.android.widgets.quickaction.QuickActionBarHorizontal;
import com.ixtanex.fdp.model.IEntry;

public abstract class EntryImageView<E extends IEntry<?>> extends ImageView implements View.OnClickListener {
	public interface ActionClickListener<E> {
		public void onAction(int actionId, E entry);
	}

	protected ActionClickListener<E> actionListener;
	/**
	 * Stays null until the first tap, and is replaced on each later tap.
	 */
	private QuickActionBarHorizontal actionBar;
	protected boolean clickable = true;
	protected QuickActionWindowListener listener;
		
	public EntryImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);		
	}
	
	public EntryImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public EntryImageView(Context context) {
		super(context);
	}
	
	/**
	 * Valid only during preShow, because the bar is created just before preShow is called.
	 */
	protected void addActionItem(ActionItem<E> actionItem) {
		actionBar.addActionItem(actionItem);
	}
	
	protected abstract void initActions();
		
	/**
	 * Ignored when taps are turned off or no entry is attached.
	 */
	public final void onClick(View v) {
		if(clickable && getTag() != null) {
			onClickInner(v);
		}
	}
	
	protected void onClickInner(View v) {
		E entry = (E)getTag();        
		if (entry != null && !entry.isNull()) {
			// A new bar is made on every tap, so items are added to a fresh bar each time rather
			// than piling up.
			actionBar = new QuickActionBarHorizontal(this);			
			preShow(entry);
			actionBar.show(listener);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Dismisses only the most recent bar, so a bar that is still open does not outlive its
		// view.
		if(actionBar != null) {
			actionBar.dismiss();
		}
		super.onDetachedFromWindow();
	}
	
	protected void preShow(E entry) {		
	}
	
	/**
	 * Silently ignored while the view is not clickable. In that case the listener is neither
	 * stored nor passed to the items.
	 */
	public final void setActionListener(ActionClickListener<E> listener) {
		if(clickable) {
			actionListener = listener;
			updateActionItemsListener(actionListener);
		}
	}
	
	protected abstract void updateActionItemsListener(ActionClickListener<E> listener);
	
	/**
	 * Creates the actions and turns on taps. The boolean overload below only flips the flag and
	 * never creates actions.
	 */
	public void setImageClickable() {
		initActions();
		clickable = true;
	}
	
	public void setImageClickable(boolean enable) {
		clickable = enable;
	}
	
	protected Object getSystemService(String serviceName) {
		return getContext().getApplicationContext().getSystemService(serviceName);
	}
	
    /**
     * The given listener is discarded. The view always registers itself, so every tap goes through
     * onClick and its checks.
     */
    public final void setOnClickListener(OnClickListener l) {
		super.setOnClickListener(this);
    }

	public void setQuickActionWindowListener(QuickActionWindowListener listener) {
		this.listener = listener;		
	}
}
