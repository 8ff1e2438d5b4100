/*
 * Models one entry of a QuickActionBarHorizontal popup: an id, icon, title and enabled flag, plus
 * a tag entry of type E that a click acts on. The item is its own click listener, so the bar's
 * getActionView attaches this onClick to the inflated view, and subclasses only override onClick.
 * The bar calls setParent when the item is added and setView when its view is built. Both must
 * happen before getContext or invalidate is used, and update hands an entry to the status worker.
 */
package com.ixtanex.android.widgets.quickaction;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ixtanex.Log;
import com.ixtanex.android.widgets.EntryImageView;
import com.ixtanex.fdp.model.IEntry;

public class ActionItem<E extends IEntry<?>> implements View.OnClickListener {
    private final int id;
    private Drawable icon;
    private String title;
    private View.OnClickListener listener;
    private boolean enabled=true;
    private ActionStateWorker statusWorker;
    /**
     * Holds the visibility until setView supplies a view; it starts at 0, the value of
     * View.VISIBLE.
     */
    private int visibility;
    private View actionsContainer;
    private E tag;
    private static final String LOG_TAG = "ActionItem";
    private EntryImageView.ActionClickListener<E> actionListener;
    private QuickActionBarHorizontal parent;
    
    public ActionItem(int id){
        this.id = id;
        // The default listener is the item itself, so an overridden onClick receives the click; a
        // later setOnClickListener call replaces it.
        this.setOnClickListener(this);
    }
    
    public ActionItem(final int id, final Drawable icon) {
        this(id);
        this.icon = icon;
    }
    
    public ActionItem(final int id, final Drawable icon, final String title) {
        this(id,icon);
        this.title = title;
        
    }
    
    public ActionItem(final int id, final String title){
        this(id);
        this.title = title;
    }
    
    /**
     * Closes the parent bar if one was set, and clears the tag so the entry is not held after the
     * popup closes.
     */
    public void dismiss(){
        if(parent != null){
            hide();
        }
        if(tag != null){
            tag = null;
        }
    }
    
    public Context getContext(){
        // Needs setParent first; the context comes from the parent bar's anchor view.
        return parent.anchor.getContext();
    }
    
    public Drawable getIcon() {
        return icon;
    }
    
    public int getId() {
        return id;
    }
    
    public View.OnClickListener getListener() {
        return listener;
    }
    
    public Object getTag(){
        return tag;
    }
    
    public String getTitle() {
        return title;
    }
    
    private void hide(){
        parent.dismiss();
    }
    
    public void invalidate() {
    	// Needs setView first; this pushes the stored enabled flag to the view, which setEnabled
    	// alone does not do.
    	actionsContainer.setEnabled(isEnabled());
		actionsContainer.invalidate();
    }
    
    public boolean isEnabled(){
    	return enabled;
    }
    
    @Override
    public void onClick(View v) {
        if(actionListener != null){
            // Reports the id and current tag before dismiss clears the tag.
            actionListener.onAction(this.id, this.tag);
        }
    	dismiss();
    }
    /** set callback for onClick method.
     * 
     * @param listener
     */
    public void setActionListener(EntryImageView.ActionClickListener<E> listener){
        this.actionListener = listener;
    }
    
    public void setEnabled(boolean enable){
    	this.enabled = enable;
    }
    
    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
    
    public void setOnClickListener(android.view.View.OnClickListener listener) {
        this.listener = listener;
    }
    
    public void setParent(QuickActionBarHorizontal parent){
        this.parent = parent;
    }
    
    public void setStatusWorker(ActionStateWorker worker){
        this.statusWorker = worker;
    }
    
    public void setTag(final E tag){
        this.tag = tag;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public void setView(View container){
        this.actionsContainer = container;
        // Applies any visibility set before the view existed.
        this.actionsContainer.setVisibility(this.visibility);
    }
    
    public void setVisibility(int visibility){
        if(actionsContainer != null){
            actionsContainer.setVisibility(visibility);
        }
        this.visibility = visibility;
    }
    
    public void update(final Object tag){
        // With no worker or a null entry the item is left unchanged and only a debug line is
        // logged.
        if(statusWorker != null && tag != null){
            statusWorker.doWork(this, tag);
        }else{
            Log.d(LOG_TAG,"Unable to update quick action item");
        }
    }
}
