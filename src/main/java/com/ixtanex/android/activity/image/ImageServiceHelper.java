/*
 * Supplies contact avatar bitmaps to ImageViews, either decoded on the calling thread (setImage)
 * or in an AsyncTask (setImageAsync), with both paths sharing one static LRU cache keyed by
 * contact PID. Each path checks the cache first and falls back to the generic avatar when the
 * contact has no image or its data is empty. The async path puts an AsyncDrawable on the view that
 * weakly references its task, so a later request can find and cancel it. A finished task sets its
 * bitmap only if it is still the view's current task. The cache is emptied on feed change and on
 * the low-memory broadcast.
 */
package com.ixtanex.android.activity.image;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.ixtanex.HUDmApplication;
import com.ixtanex.Log;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.fdpimage.IImage;
import com.ixtanex.fdp.feed.fdpimage.ImageService;
import com.ixtanex.fdp.feed.fdpimage.model.FdpImageService;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;

import java.lang.ref.WeakReference;

public class ImageServiceHelper extends BroadcastReceiver {
	
	/**
	 * Decodes one contact's image off the UI thread and stores a successful decode in the shared
	 * cache.
	 */
	static class BitmapWorkerTask extends AsyncTask<MetaPID, Void, Bitmap> {
		
		/**
		 * Returns true when a new task should start: no task is attached, or the attached one was
		 * for another PID and has just been cancelled. Returns false when the attached task
		 * already loads this PID. A task that has not reached doInBackground still has null data,
		 * so it is cancelled even for the same PID.
		 */
		public static boolean cancelPotentialWork(MetaPID contactPid, ImageView imageView) {
			boolean result = true;
			final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

			if (bitmapWorkerTask != null) {
				final MetaPID bitmapData = bitmapWorkerTask.data;
				if (!contactPid.equals(bitmapData)) {
					bitmapWorkerTask.cancel(true);
				} else {
					result = false;
				}
			}
			return result;
		}
		
		/**
		 * @param imageView Any imageView
		 * @return Retrieve the currently active work task (if any) associated with this imageView. null if there is no such task.
		 */
		private static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
			if (imageView != null) {
				final Drawable drawable = imageView.getDrawable();
				if (drawable instanceof AsyncDrawable) {
					final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
					return asyncDrawable.getBitmapWorkerTask();
				}
			}
			return null;
		}
		
		/**
		 * Weak so that a pending task does not keep a discarded view reachable.
		 */
		private final WeakReference<ImageView> imageViewReference;
		private final Context context;
		/**
		 * Set only when doInBackground starts; until then null, which cancelPotentialWork treats
		 * as a different PID.
		 */
		private MetaPID data = null;
		/**
		 * Static, so one animation object is shared and reconfigured by every task's
		 * onPostExecute.
		 */
		private static final AlphaAnimation animation = new AlphaAnimation(0.2f, 1.0f);
		private static final AccelerateInterpolator interpolation = new AccelerateInterpolator();
		private static final int FADE_IN_ANIMATION_DURATION = 100;
		private final boolean isAnimated;
		
		public BitmapWorkerTask (ImageView imgView, boolean isAnimated) {
			this.isAnimated = isAnimated;
            imageViewReference = new WeakReference<ImageView>(imgView);
            context = imgView.getContext();
        }

		/**
		 * An absent or empty byte array yields null, leaving the placeholder on the view. A failed
		 * decode is not cached here, unlike getImage, which caches the empty avatar.
		 */
		@Override
		protected Bitmap doInBackground(MetaPID... params) {
			this.data = params[0];
			ImageService imgService = (ImageService)((HUDmApplication)context.getApplicationContext()).getSystemService("images");
	        IImage img = imgService.getModel().getEntry(data);
	        byte[] imageData = img.getByteArray();
			Bitmap bmp = null;
		
			if (imageData != null && imageData.length != 0) {
				bmp = GUIUtils.convertDataToBitmap(imageData, 0, 0);
				if (bmp == null) {
					Log.d(LOG_TAG, "The image for contact with pid = " + data + " is damaged");
					bmp = null;
				}
				else {
					// cache is the outer class's static LRU, so later checkCache calls get this
					// bitmap without decoding again.
					cache.put(data, bmp);
				}
			}
			return bmp;
		}
		
		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// A cancelled task never touches the view.
			if (isCancelled()) {
				bitmap = null;
			}
			
			if (imageViewReference != null && bitmap != null) {
				final ImageView imgView = imageViewReference.get();
				final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imgView);
				// Only the task still attached to the view through its AsyncDrawable may set the
				// bitmap. A view reused for another contact holds a newer task, so this result is
				// dropped.
				if (this == bitmapWorkerTask && imgView != null) {
					if (bitmap != null && isAnimated) {
						animation.setInterpolator(interpolation);
						animation.setDuration(FADE_IN_ANIMATION_DURATION);
						imgView.startAnimation(animation);
					}
					imgView.setImageBitmap(bitmap);
				}
			}
		}

		/**
		 * loadImage attaches this task's AsyncDrawable before execute, so the lookup normally
		 * finds this task itself; another task is cancelled only if the view's drawable points to
		 * a different one.
		 */
		@Override
		protected void onPreExecute() {
			final ImageView imgView = imageViewReference.get();
			final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imgView);
			if (bitmapWorkerTask != null && bitmapWorkerTask != this) {
				bitmapWorkerTask.cancel(true);
			}
		}
	}
	
	/**
	 * Placeholder that shows the empty avatar while linking the view to its loading task; the weak
	 * reference lets a finished task be collected while the drawable stays on the view.
	 */
	static class AsyncDrawable extends BitmapDrawable {
		private final WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;

		public AsyncDrawable(Bitmap bitmap, BitmapWorkerTask bitmapWorkerTask) {
			super(bitmap);
			bitmapWorkerTaskReference = new WeakReference<BitmapWorkerTask>(bitmapWorkerTask);
		}

		public BitmapWorkerTask getBitmapWorkerTask() {
			return bitmapWorkerTaskReference.get();
		}
	}
	
	private static ImageServiceHelper _instance = null;
	/**
	 * Shared by every instance and task; its capacity and sizing come from LruImageCache.
	 */
	private static final LruCache<MetaPID, Bitmap> cache = new LruImageCache();
	private static final String LOG_TAG = ImageServiceHelper.class.getSimpleName();
	
	private final Context mContext;
	private final ImageService imgService;
	private final FdpImageService fdpImgService;
	private final Bitmap noAvatar;
	private final Bitmap confAvatar;
	
	/**
	 * The first caller's context becomes the one the instance keeps and on which it registers its
	 * receiver.
	 */
	public static ImageServiceHelper getInstance(Context context) {
		if (_instance == null)
			_instance = new ImageServiceHelper(context);
		return _instance;
	}
	
	/**
	 * Registers as a feed update listener and for the low-memory broadcast, both of which clear
	 * the cache.
	 */
	private ImageServiceHelper(Context context) {
		mContext = context;
		imgService = (ImageService)context.getApplicationContext().getSystemService("images");
        noAvatar = BitmapFactory.decodeResource(context.getResources(),R.drawable.generic_avatar_small);
        confAvatar = BitmapFactory.decodeResource(context.getResources(), R.drawable.xavatar_conference_free);
        
        FdpImageService imageService = ((FdpImageService)context.getApplicationContext().getSystemService("fdpImage"));
        imageService.addUpdateListener(new ImageReaderListener(this));
        context.registerReceiver(this, new IntentFilter("com.ixtanex.widget.ACTION_LOW_MEMORY"));
        fdpImgService = (FdpImageService)context.getApplicationContext().getSystemService("fdpImage");
	}

	private Bitmap checkCache(MetaPID contactPid) {
    	Bitmap result = cache.get(contactPid);
    	if (result == null)
    		result = null;
    	return result;
    }
	
	private void clearCache() {
		cache.evictAll();
	}

	public Bitmap getEmptyAvatar() {
		return noAvatar;
	}

	public Bitmap getEmptyConfAvatar() {
		return confAvatar;
	}

	/**
	 * Synchronous lookup. A null PID returns the generic avatar; otherwise the cache is tried,
	 * then a PID whose fdp image isNull gets the generic avatar uncached, else the bytes are
	 * decoded. A damaged image caches the generic avatar under its PID so later calls skip
	 * decoding; empty bytes are not cached.
	 */
	private Bitmap getImage(MetaPID contactPid) {

		Bitmap result;
		if (contactPid == null) {
			result = getEmptyAvatar();
		}
		else {
			result = checkCache(contactPid);
			if (result == null) {
				if (fdpImgService.getFdpImage(contactPid).isNull()) {
					result = getEmptyAvatar();
				} else {
					final IImage img = imgService.getModel().getEntry(contactPid);
					final byte[] imageData = img.getByteArray();
					if ((imageData != null) && (imageData.length != 0)) {
						Bitmap bmp = GUIUtils.convertDataToBitmap(imageData, 0, 0);
						if (bmp == null) {
							cache.put(contactPid, getEmptyAvatar());
							Log.d(LOG_TAG, "The image for contact with pid = " + contactPid + " is damaged");
							result = getEmptyAvatar();
						} else {
							result = bmp;
							cache.put(contactPid, result);
						}
					} else {
						result = getEmptyAvatar();
					}
				}
			}
		}
		return result;
	}

	private void loadImage(MetaPID contactPid, ImageView imageView) {
		loadImage(contactPid, imageView, true);
	}
	
	/**
	 * Async counterpart of getImage. A null view or PID leaves the view unchanged; with animation
	 * on, any animation left on the view is cleared first.
	 */
	private void loadImage(MetaPID contactPid, ImageView imageView, boolean useAnimation) {
		if ((imageView != null) && (contactPid != null)) {
			if (useAnimation) {
				imageView.setAnimation(null);
			}
			Bitmap result = checkCache(contactPid);
			if (result != null) {
				imageView.setImageBitmap(result);
			} else {
				if (fdpImgService.getFdpImage(contactPid).isNull()) {
					imageView.setImageBitmap(getEmptyAvatar());
				} else {
					// If the view's current task already loads this PID, nothing changes and the
					// placeholder stays.
					if (BitmapWorkerTask.cancelPotentialWork(contactPid, imageView)) {
						final BitmapWorkerTask task = new BitmapWorkerTask(imageView, useAnimation);
						// The drawable must be on the view before execute so onPreExecute and
						// onPostExecute can find this task through it.
						final AsyncDrawable asyncDrawable = new AsyncDrawable(getEmptyAvatar(), task);
						imageView.setImageDrawable(asyncDrawable);
						task.execute(contactPid);
					}
				}
			}
		}
	}

	/**
	 * Called by ImageReaderListener when the image feed changes; evicts every bitmap so changed
	 * images are decoded again.
	 */
	void onChange() {
		clearCache();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.ixtanex.widget.ACTION_LOW_MEMORY".equals(intent.getAction())) {
            clearCache();
		}
	}

	public void setImage(ImageView imageView, IContact contact) {
		setImage(imageView, contact.getId());
	}

	public void setImage(ImageView imageView, MetaPID contactId) {
		setImageOld(imageView, contactId);
	}

	public void setImageAsync(ImageView imageView, IContact contact) {
		setImageAsync(imageView, contact.getId());
	}

	public void setImageAsync(ImageView imageView, MetaPID contactId) {
		loadImage(contactId, imageView);
	}

	/**
	 * Decodes on the calling thread, so a cache miss with image data blocks until decoding
	 * finishes.
	 */
	public void setImageOld(ImageView imageView, MetaPID contactId) {
		imageView.setImageBitmap(getImage(contactId));		
	}

}
