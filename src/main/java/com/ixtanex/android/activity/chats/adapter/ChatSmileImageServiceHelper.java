/*
 * Loads chat smile bitmaps by smile id or by smile code through a single process-wide instance.
 * Images come from the chat_smiles_images system service and are decoded once, then kept in a
 * static map of soft references. The collector may reclaim them, and a later call then decodes
 * again. A code-to-id map is filled lazily from the chatsmiles service's model when it is empty. A
 * listener registered on that service calls onChange, which empties both maps so the next lookup
 * rebuilds them from current data.
 */
package com.ixtanex.android.activity.chats.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixtanex.Log;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.fdp.feed.chatsmiles.ChatSmilesImageService;
import com.ixtanex.fdp.feed.chatsmiles.IChatSmileImage;
import com.ixtanex.fdp.feed.chatsmiles.IFdpChatSmile;
import com.ixtanex.fdp.feed.chatsmiles.model.FdpChatSmileService;
import com.ixtanex.fdp.model.EntryVisitor;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.util.HUDUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A Helper class that helps retrieve chat smile images from ChatSmilesImageService
 *
 */
public class ChatSmileImageServiceHelper {

    private static final String LOG_TAG = "ChatSmileImageServiceHelper";

    /**
     * Static, so entries outlive any instance; a cleared soft reference counts as a miss.
     */
    private final static Map<MetaPID, SoftReference<Bitmap>> cache = new HashMap<MetaPID, SoftReference<Bitmap>>();
    private static final Map<String, MetaPID> code2pid = new HashMap<String, MetaPID>();

    private static ChatSmileImageServiceHelper _instance = null;

    private final ChatSmilesImageService imgService;
    private final FdpChatSmileService chatSmileService;

    /**
     * Created on the first call from the application context of the Context passed in; contexts
     * passed later are ignored.
     */
    public static ChatSmileImageServiceHelper getInstance(Context context) {
        if (_instance == null) {
            _instance = new ChatSmileImageServiceHelper(context);
        }
        return _instance;
    }

    private ChatSmileImageServiceHelper(Context context) {
        imgService = (ChatSmilesImageService) context.getApplicationContext().getSystemService("chat_smiles_images");
        chatSmileService = (FdpChatSmileService) context.getApplicationContext().getSystemService("chatsmiles");
        // Changes in the smile feed reach onChange through this listener.
        chatSmileService.addUpdateListener(new ChatSmileReaderListener(this));
    }

    private Bitmap checkCache(MetaPID contactPid) {
        Bitmap resultBitmap = null;
        SoftReference<Bitmap> softReference = cache.get(contactPid);
        if (softReference != null) {
            resultBitmap = softReference.get();
            if (resultBitmap == null) {
                resultBitmap = null;
            }
        }
        return resultBitmap;
    }

    private void fillIds() {
        // Only an empty map triggers a rebuild, so after onChange the first lookup refills it.
        if (code2pid.isEmpty()) {
            chatSmileService.getModel().visit(new EntryVisitor<IFdpChatSmile>() {
                @Override
                public boolean visit(IFdpChatSmile entry) {
                    code2pid.put(entry.getSmileCode(), entry.getId());
                    return false;
                }
            });
        }
    }

    public synchronized Bitmap getImage(MetaPID id) {

        Bitmap result;
        // A null id, as from an empty or unknown code, yields null. An empty or undecodable image
        // also yields null and is not cached, so it is fetched again on the next call.
        if (id == null) {
            result = null;
        } else {
            result = checkCache(id);
            if (result == null) {
                IChatSmileImage img = imgService.getModel().getEntry(id);
                byte[] byteArray = img.getByteArray();
                if (byteArray == null || byteArray.length == 0) {
                    result = null;
                } else {
                    Bitmap bitmap = GUIUtils.convertDataToBitmap(byteArray, 0, 0);
                    if (bitmap == null) {
                        Log.d(LOG_TAG, "The image for contact with pid = " + id + "is damaged");
                        result = null;
                    } else {
                        result = bitmap;
                        // store image to cache
                        cache.put(id, new SoftReference<Bitmap>(result));
                    }
                }
            }
        }
        return result;
    }

    /**
     * An empty code, or one not in the smile list, resolves to a null id and so returns null.
     */
    public synchronized Bitmap getImage(String code) {
        return getImage(getPid(code));
    }

    private MetaPID getPid(String code) {
        if (HUDUtils.isEmpty(code)) {
            return null;
        }
        fillIds();
        return code2pid.get(code);
    }

    /**
     * This is a copy of the shared map's keys, so onChange does not change a set a caller
     * still holds.
     */
    public synchronized Set<String> getSmileCodes() {
        fillIds();
        return new HashSet<String>(code2pid.keySet());
    }

    synchronized void onChange() {
        cache.clear();
        code2pid.clear();
    }
}
