package com.ixtanex.android.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.ixtanex.android.activity.utils.GUIUtils;

/**
 * The paging view is used to display paging info for AdapterViews.
 * It displays a number of bullets equal to the number of items in
 * the Adapter of an AdapterView, and displays a highlighted bullet
 * for the bullet currently selected.
 *
 */
public class PagingView extends View implements AdapterView.OnItemSelectedListener
{
	private int    mItemHeight;
	private Paint  mPaintSelected;
	private Paint  mPaintSimple;
	protected AdapterView<?> adapterView;
	
	private static final int ITEM_HEIGHT = 5;

	/**
	 * Default constructor.
	 *
	 * @param context The context.
	 */
	public PagingView(final Context context)
	{
		super(context);
		init();
	}

	/**
	 * Constructor for xml.
	 *
	 * @param context The context.
	 * @param attrs   The attrs.
	 */
	public PagingView(final Context context,
	        final AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}
	
	/**
	 * Constructor for xml.
	 * @param context The context.
	 * @param attrs   The attrs.
	 * @param defStyle  The style.
	 */
	public PagingView(final Context context,
	        final AttributeSet attrs,
	        final int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}	

	protected int getCount()
	{
		int count = 0;
		if (adapterView != null && adapterView.getAdapter() != null)
		{
			count = adapterView.getAdapter().getCount();
		}
		return count;
	}

	protected int getSelectedItemPosition()
	{
		// Returns 0 with no adapter view, which is harmless because getCount is then 0 and nothing
		// is drawn.
		return (adapterView == null) ? 0 : adapterView.getSelectedItemPosition();
	}

	private void init()
	{
		mPaintSelected = new Paint();
		mPaintSelected.setColor(Color.WHITE);
		mPaintSimple = new Paint();
		mPaintSimple.setColor(Color.GRAY);
		// Bullet diameter of 5 dip, converted to pixels for the current density.
		mItemHeight = GUIUtils.dipToPixels(getContext(), ITEM_HEIGHT);
	}

	protected void onChanged()
	{
		invalidate();
	}

	@Override
    protected void onDraw(final Canvas canvas)
	{
		int cx = 0;
		int cy = 0;
		final int count = getCount();
		// Draws nothing when there is no adapter or no items.
		if (count < 1)
		{
			return;
		}
		// The first centre sits one radius in; each later bullet moves two diameters right. With a
		// 10-pixel diameter, centres are at 5, 25 and 45.
		cx = cy = (mItemHeight / 2);
		int offsetX = 0;
		for (int n = 0; n < count; n++)
		{
			cx = cx + offsetX;
			// A selected position outside 0..count-1 leaves every bullet unhighlighted.
			if (n == getSelectedItemPosition())
			{
				canvas.drawCircle(cx, cy, (mItemHeight / 2), mPaintSelected);
			}
			else
			{
				canvas.drawCircle(cx, cy, (mItemHeight / 2), mPaintSimple);
			}
			offsetX = mItemHeight * 2;
		}
	}

	@Override
	public void onItemSelected(final AdapterView<?> parent, 
			final View view, 
			final int position, 
			final long id) 
	{
		onChanged();
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec,
	        final int heightMeasureSpec)
	{
		final int count;
		count = getCount();
		if (count > 1) 
		{
			// Width is count diameters plus one diameter of gap between neighbours; three 10-pixel
			// bullets need 50, matching the last bullet's right edge in onDraw.
			setMeasuredDimension(mItemHeight * count + (count - 1) * mItemHeight,
			        mItemHeight + getPaddingBottom());
		} 
		else 
		{
			// With one item this gives three diameters; with none, one diameter.
			setMeasuredDimension(mItemHeight * count + (count + 1) * mItemHeight,
			        mItemHeight + getPaddingBottom());
		}
	}

	@Override
	public void onNothingSelected(final AdapterView<?> parent) 
	{
		onChanged();
	}

	public void setAdapterView(final AdapterView<?> adapterView)
	{
		// This does not register as the adapter view's selection listener; the caller must do that
		// for onItemSelected to trigger redraws.
		this.adapterView = adapterView;
		onChanged();
	}
}
