/*
 * Shared static helpers for Android screens: sized bitmap decoding, a single app-wide custom
 * toast, dialog and menu tweaks, display and API-level checks, and dip, pixel and level
 * arithmetic. The sized decode path runs in two passes: convertDataToBitmap2 reads the image
 * bounds, calculateInSampleSize picks a downscale factor from them, and a second decode applies
 * it. The static toast field is shared state: showToastMessage cancels the previous toast before
 * showing a new one, so messages replace each other instead of queuing. Most methods are stateless
 * and only read resources, configuration or Build values from the Context passed in.
 */
package com.ixtanex.android.activity.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtanex.Log;
import com.ixtanex.android.activity.chats.ChatsActivity;
import com.ixtanex.android.activity.login.PaymentRequiredDialog;
import com.ixtanex.hudm.R;

public class GUIUtils {

	private final static String LOG_TAG = "GUIUtils";

	private final static int VERSION_CODES_HONEYCOMB = 11;
	private final static int VERSION_CODES_ICS = 14;
	private final static int VERSION_CODES_JELLY_BEAN = 16;

	/**
	 * Filled on first use from whichever Context reaches getConnectivityManager first, then reused
	 * for every later call.
	 */
	private static ConnectivityManager _lazy_connectivityManager;
	/**
	 * The last toast shown by showToastMessage, kept so the next message or cancelToast can cancel
	 * it.
	 */
	private static Toast toast;

	private static final String DASH_MARK = "-";

	/**
	 * Returning true consumes the search key so the dialog ignores it, while every other key falls
	 * through to normal handling.
	 */
	public static final OnKeyListener dialogKeyListener = new OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			return keyCode == KeyEvent.KEYCODE_SEARCH;
		}
	};

	/**
	 * Divides the shorter source side by its requested size and rounds to the nearest integer;
	 * e.g. a 2000x1000 source with a 200x200 request takes the height branch, and round(1000/200)
	 * gives 5. Sources that fit in both dimensions keep 1. The options must already hold outWidth
	 * and outHeight from a bounds-only decode.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			if (width > height) {
				inSampleSize = Math.round((float)height / (float)reqHeight);
			} else {
				inSampleSize = Math.round((float)width / (float)reqWidth);
			}
		}
		return inSampleSize;
	}

	public static void cancelToast() {
		if(toast != null ) {
			toast.cancel();
		}
	}

	/**
	 * Removes every dash, so "555-12-34" becomes "5551234"; other separators are kept.
	 */
	public static String clearPhoneNumber(String rawNumber) {
		return rawNumber.replace(DASH_MARK, "");
	}

	public static Bitmap convertDataToBitmap(byte[] data, int widht, int height) {
		Bitmap result = null;
		try {
			// Catching Throwable also covers OutOfMemoryError on large images, so a failed decode
			// logs and returns null instead of crashing.
			result = BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Throwable e) {
			Log.e(LOG_TAG, "convertDataToBitmap", e);
		}
		return result;
	}

	public static Bitmap convertDataToBitmap(byte[] data, int widht, int height, BitmapFactory.Options options) {
		Bitmap result = null;
		try {
			// Forces a full pixel decode even if the caller's options were left in bounds-only
			// mode.
			options.inJustDecodeBounds = false;
			result = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (Throwable e) {
			Log.e(LOG_TAG, "convertDataToBitmap", e);
		}
		return result;
	}

	public static Bitmap convertDataToBitmap(Context context, byte[] data) {
		Bitmap result = null;
		try {
			// getDimension returns the size already scaled to pixels, and adding 0.5 before the
			// int cast rounds to the nearest pixel.
			float dips = context.getResources().getDimension(R.dimen.contact_image_large);
			int px = (int) (dips + 0.5f);

			result = convertDataToBitmap2(data, px, px);
		} catch (Throwable e) {
			Log.e(LOG_TAG, "convertDataToBitmap", e);
		}
		return result;
	}

	public static Bitmap convertDataToBitmap2(byte[] data, int reqWidth, int reqHeight) {
		Bitmap result = null;
		try {
			// First decode with inJustDecodeBounds=true to check dimensions
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, this pass allocates no pixels and only fills outWidth
			// and outHeight for calculateInSampleSize.
			BitmapFactory.decodeByteArray(data, 0, data.length, options);

			// Calculate inSampleSize
			options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

			// Decode bitmap with inSampleSize set
			options.inJustDecodeBounds = false;
			result = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (Throwable e) {
			Log.e(LOG_TAG, "convertDataToBitmap", e);
		}
		return result;
	}

	public static void createConnectionLostAlertDialog(Activity activity) {
		GUIUtils.showToastMessage(activity, R.string.connection_lost, Toast.LENGTH_LONG);
	}

	public static void createServerUnreachableAlertDialog(
			Activity activity) {
		GUIUtils.showToastMessage(activity, R.string.server_doesnt_respond, Toast.LENGTH_LONG);
	}

	/**
	 * The dialog is returned without being shown here, so the caller must show it.
	 */
	public static Dialog createPaymentRequiredAlertDialog(Activity activity, OnClickListener okListener) {
		PaymentRequiredDialog dialog = new PaymentRequiredDialog(activity);
		dialog.setOnKeyListener(dialogKeyListener);
		return dialog;
	}

	public static int dipToPixels(Context context, float dips) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest pixel; e.g. 3 dips at density 1.5
		// gives 4.5 + 0.5 = 5.
		return (int) (dips * scale + 0.5f);
	}

	/**
	 * Null-safe, and skips dialogs that are not showing, so it can be called unconditionally from
	 * teardown code.
	 */
	public static void dismissDialog(Dialog dialog) {
		if(dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	// Turns on dithering for the background of the given view
	public static void enableBackgroundDithering(Activity view, int viewId) {
		View toDitherView = view.findViewById(viewId);
		if(toDitherView != null) {
			toDitherView.getBackground().setDither(true);
		} else {
			// The Activity overload logs the component name, while the View overload below logs
			// the view id, to locate the missing child.
			Log.e(LOG_TAG, "unable to find view with id = " + viewId + " in activity = " + view.getComponentName());
		}
	}

	public static void enableBackgroundDithering(View view, int viewId) {
		View toDitherView = view.findViewById(viewId);
		if(toDitherView != null) {
			toDitherView.getBackground().setDither(true);
		} else {
			Log.e(LOG_TAG, "unable to find view with id = " + viewId + " in view = " + view.getId());
		}
	}

	private static ConnectivityManager getConnectivityManager(Context context) {
		if(null == _lazy_connectivityManager) {
			_lazy_connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		return _lazy_connectivityManager;

	}

	/**
	 * Builds a diagnostic text of pixel size, density bucket and screen size and long flags;
	 * densities outside the four listed buckets add no density line.
	 */
	public static String getDeviceDisplayInfo(Context context) {
		StringBuilder sb = new StringBuilder();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();

		sb.append("Display width : " + metrics.widthPixels + " height : " + metrics.heightPixels );

		int density = metrics.densityDpi;

		switch(density) {
		case DisplayMetrics.DENSITY_LOW:
			sb.append("Density : LOW : " + density + "\n");
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			sb.append("Density : MEDIUM : " + density + "\n");
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			sb.append("Density : XHIGH : " + density + "\n");
			break;
		case DisplayMetrics.DENSITY_HIGH:
			sb.append("Density : HIGH : " + density + "\n");
			break;
		}

		// The mask keeps only the size bits of screenLayout, so the switch compares against the
		// SCREENLAYOUT_SIZE constants alone.
		int screenlayout = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		sb.append("screenLayout = " + screenlayout + "\n");
		switch (screenlayout) {
		case Configuration.SCREENLAYOUT_SIZE_UNDEFINED:
			sb.append("Screen : UNDEFINED\n");
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			sb.append("Screen : SMALL\n");
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			sb.append("Screen : NORMAL\n");
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			sb.append("Screen : LARGE\n");
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			sb.append("Screen : XLARGE\n");
			break;
		}

		screenlayout = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_LONG_MASK;
		sb.append("screenLong = " + screenlayout + "\n");
		switch (screenlayout) {
		case Configuration.SCREENLAYOUT_LONG_UNDEFINED:
			sb.append("Screen Long : UNDEFINED\n");
			break;
		case Configuration.SCREENLAYOUT_LONG_NO:
			sb.append("Screen Long : NO\n");
			break;
		case Configuration.SCREENLAYOUT_LONG_YES:
			sb.append("Screen Long : YES\n");
			break;
		}

		return sb.toString();
	}

	@SuppressWarnings("deprecation")
	public static Drawable getDrawable(Context context, int drawableResource) {
		return context.getResources().getDrawable(drawableResource);
	}

	public static final int getLevel(int levelCount, int level) {
		return getLevel(levelCount, 100, level);
	}

	/**
	 * Splits maxLevel into levelCount equal steps and rounds level up to the step it falls in;
	 * e.g. (5, 100, 45): step 20, 45/20 = 2, 40 < 45 so the result is 3. Because of the currLevel
	 * > 0 test, a level below one full step, such as 10, stays 0 rather than rounding up to 1.
	 * levelCount must not exceed maxLevel, or the step is 0.
	 */
	public static final int getLevel(int levelCount, int maxLevel, int level) {
		int singleLevel = maxLevel / levelCount;
		int currLevel = level / singleLevel;
		if (currLevel * singleLevel < level && currLevel > 0) {
			currLevel++;
		}
		return currLevel;
	}

	public static int getListViewBottomPadding(Context context) {
		int padding;
		// The chats screen reserves room for its delete panel; every other context gets the
		// player's height instead.
		if (context instanceof ChatsActivity) {
			padding = (int) context.getResources().getDimension(R.dimen.chats_delete_panel_height);
		} else {
			padding = (int) context.getResources().getDimension(R.dimen.vm_player_height);
		}
		return padding;
	}

	public static boolean isHardwareKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		return (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU
				|| keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_SEARCH);
	}

	public static boolean isHoneycomb() {
		return Build.VERSION.SDK_INT >= VERSION_CODES_HONEYCOMB;
	}

	public static boolean isHoneycombTablet(Context context) {
		return isHoneycomb() && isTablet(context);
	}

	public static boolean isIceCreamSandwich() {
		return Build.VERSION.SDK_INT >= VERSION_CODES_ICS;
	}

	public static boolean isJellyBean() {
		return Build.VERSION.SDK_INT >= VERSION_CODES_JELLY_BEAN;
	}

	public static boolean isTablet(Context context) {
		// Size buckets are ordered small, normal, large, xlarge, so this is true for large and
		// xlarge screens.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >=
				Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean isTablet2(Context context) {
		// Strictly greater than large, so only xlarge screens qualify here.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >
				Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static void refreshAdapter(CursorAdapter adapter) {
		if(adapter != null && adapter.getCursor() != null) {
			// requery re-runs the cursor's query so the following notify redraws the list from
			// fresh rows.
			adapter.getCursor().requery();
			adapter.notifyDataSetChanged();
		} else {
			// Only fires when assertions are enabled; otherwise a null adapter or cursor is
			// silently ignored.
			assert false : "Trying to update empty or null adapter";
		}
	}

	public static void setMenuItemVisible(Menu menu, int itemId, boolean isVisible) {
		MenuItem itemCloseAll = menu.findItem(itemId);
		if (itemCloseAll != null) {
			itemCloseAll.setVisible(isVisible);
		}
	}

	public static void showCallIndicationToast(Activity activity) {
		showToastMessage(activity, activity.getString(R.string.call_indication_in_cell_mode), Toast.LENGTH_LONG);
	}

	public static void showToastMessage(Activity activity, int resId, int duration) {
		showToastMessage(activity, activity.getString(resId), duration);
	}

	public static void showToastMessage(Context activity, String message, int duration) {
		// Cancelling first stops a new message from waiting behind an older one still on screen.
		cancelToast();
		LayoutInflater inflater = ((LayoutInflater) (activity)
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		// The inflated layout must contain a TextView with the id android.R.id.message, or the
		// cast or setText below fails.
		View v = inflater.inflate(R.layout.transient_notification, null);
		TextView tv = (TextView) v.findViewById(android.R.id.message);
		tv.setText(message);

		toast = new Toast(activity);
		toast.setView(v);
		toast.setDuration(duration);
		toast.show();
	}

	/**
	 * A shared key-down event with an unknown key code (action 0, code 0), one instance for all
	 * callers.
	 */
	public static final KeyEvent wigetsSelectionKeyEvent = new KeyEvent(0,0);
}
