/*
 * Builds the ringtone choices offered to the user and turns a choice back into something playable.
 * The list runs: default ringtone, silent, each system ringtone read from RingtoneManager in init,
 * then each downloaded ringtone whose data is present. getRingtoneEntries returns the titles, and
 * getRingtoneEntrieValues returns matching values in the same order. System titles and URIs are
 * cached at construction, while the downloaded list is built lazily and dropped whenever
 * saveFdpRingtone or deleteFdpRingtone changes the stored files. Downloaded ringtones are
 * app-private files named with the FDP_ prefix, and that prefixed name is both their list value
 * and what getFdpRingtone opens.
 */
package com.ixtanex.fdp.softphone.sip;

import android.content.Context;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.ixtanex.Log;
import com.ixtanex.fdp.database.CursorVisitor;
import com.ixtanex.fdp.feed.ringtones.IFdpRingtone;
import com.ixtanex.fdp.feed.ringtones.data.RingtoneDataService;
import com.ixtanex.fdp.feed.ringtones.model.FdpRingtoneService;
import com.ixtanex.fdp.feed.utils.DBUtils;
import com.ixtanex.fdp.model.EntryVisitor;
import com.ixtanex.util.HUDUtils;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RingtoneHelper {
    private static final String LOG_TAG = "RingtoneHelper";
    
    /**
     * Null means the list is rebuilt on the next getFdpRingtones call.
     */
    private List<IFdpRingtone> fdpRingtones;
    
    private static String FDP_PREFIX = "FDP_";

    private final Context context;

    private final RingtoneManager ringtoneManager;

    /**
     * Titles and URIs of the system ringtones at matching indexes. init always leaves both arrays
     * the same length, and both are empty if the cursor could not be read.
     */
    private CharSequence[] mEntries;
    private CharSequence[] mEntryValues;
    
    /**
     * Counts the two fixed choices at positions 0 and 1, ahead of the system ringtones.
     */
    private static final int ADDITIONAL_RINGTONE_STATES_COUNT = 2;
    
    public static final String RINGTONE_DEFAULT =       "Default Ringtone";
    public static final String RINGTONE_SILENT =        "Silent";
    
    private static final String ID_DELIMITER = "/";
    
    public RingtoneHelper(Context context) {
        this.context = context;

        ringtoneManager = new RingtoneManager(context);
        
        init(context);
    }
    
    public synchronized void deleteFdpRingtone(String fileName) {
        if (context == null) {
            Log.e(LOG_TAG, "can't delete file: context = null");
        }
        
        // Uses the same FDP_ naming as saveFdpRingtone, so fileName is passed without the prefix.
        String ringtoneFile = FDP_PREFIX + fileName;
        
        Log.i(LOG_TAG, "deleting file " + ringtoneFile);
        context.deleteFile(ringtoneFile);
        
        // Dropping the cache makes the list show the removal on its next read.
        resetFdpRingtones();
    }
    
    public synchronized CustomRingtone getCustomRingtone(int position) {
        // Example: with 3 system ringtones and 2 downloaded ones, position 5 gives 5 - (3 + 2) =
        // 0, the first downloaded ringtone. Positions below 5, or 7 and above, give null.
        int nonFdpSize = getNotFdpRingtonesSize();
        int fdpRingtonePos = position - nonFdpSize;
        if (fdpRingtonePos < 0 || fdpRingtonePos >= getFdpRingtones().size()) {
            return null;
        }
        
        // The list holds bare names, so the prefix is added to reach the stored file.
        return getFdpRingtone(getFdpRingtoneName(fdpRingtones.get(fdpRingtonePos).getName()));
    }
    
    private int getNotFdpRingtonesSize() {
        return mEntries.length + ADDITIONAL_RINGTONE_STATES_COUNT; // Hard coded default & silent
    }
    
    public synchronized CharSequence[] getRingtoneEntries() {
        List<IFdpRingtone> fdpRingtones = getFdpRingtones();
        // Example: 3 system ringtones and 2 downloaded ones give 2 + 3 + 2 = 7 entries.
        int rCount = mEntries.length + ADDITIONAL_RINGTONE_STATES_COUNT + getFdpRingtones().size();
        CharSequence[] ringtones = new CharSequence[rCount];
        
        int idx = 0;
        ringtones[idx] = RINGTONE_DEFAULT;
        idx++;
        ringtones[idx] = RINGTONE_SILENT;
        
        for (int i=0 ; i < mEntries.length ; i++) {
            idx++;
            ringtones[idx] = mEntries[i];
        }
        
        for (int i=0 ; i < getFdpRingtones().size() ; i++) {
            idx++;
            ringtones[idx] = fdpRingtones.get(i).getName();
        }
        
        return ringtones;
    }
    
    public synchronized CharSequence[] getRingtoneEntrieValues() {
        List<IFdpRingtone> fdpRingtones = getFdpRingtones();
        int rCount = mEntryValues.length + ADDITIONAL_RINGTONE_STATES_COUNT + getFdpRingtones().size();
        CharSequence[] entries = new CharSequence[rCount];
        
        int idx = 0;
        // Position 0 holds the system default ringtone URI rather than a name. Position 1 holds
        // "Silent", which Ringer checks for before ringing.
        entries[idx] = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE).toString();
        idx++;
        entries[idx] = RINGTONE_SILENT;
        
        for (int i=0 ; i < mEntryValues.length ; i++) {
            idx++;
            entries[idx] = mEntryValues[i];
        }
        
        for (int i=0 ; i < getFdpRingtones().size(); i++) {
            idx++;
            // Downloaded values carry the FDP_ prefix, so getFdpRingtone can tell them apart from
            // URIs.
            entries[idx] = getFdpRingtoneName(fdpRingtones.get(i).getName());
        }
        
        return entries;
    }
    
    public synchronized CustomRingtone getFdpRingtone(String ringtoneName) {
        CustomRingtone remoteRingtone = null;
        
        if (isFdpRingtone(ringtoneName)) {
            FileInputStream fis = null;
            try {
                // Names without the prefix are never opened. The stream stays open once a
                // CustomRingtone is built, because that ringtone is given its descriptor. It is
                // closed here only when none was built, for example for an empty file or an
                // invalid descriptor.
                fis = context.openFileInput(ringtoneName);
                int size = fis.available();

                FileDescriptor fd = fis.getFD();
                            
                if (fd.valid() && size > 0) {
                    remoteRingtone  = new CustomRingtone(context, fd, ringtoneName);
                }
            } catch (Throwable t) {
                Log.e(LOG_TAG, "Can't get file descriptor for ringtone", t);
            } finally {
                if (remoteRingtone == null) {
                    HUDUtils.close(fis);
                }
            }
        }
                
        return remoteRingtone;
    }    
    
    private String getFdpRingtoneName(String ringtoneName) {
        return FDP_PREFIX + ringtoneName;
    }
    
    private synchronized List<IFdpRingtone> getFdpRingtones() {
        if (fdpRingtones == null) {
            fdpRingtones = new ArrayList<IFdpRingtone>();
            
            Context applicationContext = context.getApplicationContext();
            // Both services are looked up by name. The ringtone model is walked, and an entry is
            // kept when the data service holds a non-null record for its id.
            FdpRingtoneService rs = (FdpRingtoneService) applicationContext.getSystemService("ringtones");
            final RingtoneDataService rds = (RingtoneDataService) context.getSystemService("ringtone_data");
            
            // Only ringtones that have downloaded data are listed
            rs.getModel().visit(new EntryVisitor<IFdpRingtone>() {
                @Override
                public boolean visit(IFdpRingtone data) {
                    if (!rds.getModel().getEntry(data.getId()).isNull()) {
                        fdpRingtones.add(data);
                            
                    }
                    return false;
                }});
        }
        
        return fdpRingtones;
    }
    
    public synchronized Ringtone getRingtone(int position) {
        Ringtone ringtone = null;
        
        // Positions follow getRingtoneEntries. Position 0 plays the system default, position 1
        // (silent) gives null, and later positions up to the system count map to system index
        // position - 2; for example, position 3 gives system ringtone 1. Downloaded positions also
        // give null here and are served by getCustomRingtone.
        if (position == 0) {
            Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            ringtone = RingtoneManager.getRingtone(context, defaultUri);
        } else {
            if (position == 1) {
                // Silent
            } else {
                int ringtonePos = position - ADDITIONAL_RINGTONE_STATES_COUNT;
                if (ringtonePos >= 0 && ringtonePos < mEntries.length) {
                    ringtone = ringtoneManager.getRingtone(ringtonePos);
                }
            }
        } 
        return ringtone;
    }
    
    private void init(Context context) {
        Cursor cursor = null;
        try {
            // Each row's title from column 1 is stored at the row's cursor position, and the URI
            // for the same index comes from RingtoneManager, so the two arrays line up.
            cursor = ringtoneManager.getCursor();
            int rCount = cursor.getCount();

            mEntries = new CharSequence[rCount];
            mEntryValues = new CharSequence[rCount];

            final StringBuilder retValBuilder = new StringBuilder();
            
            DBUtils.processCursor2(cursor, new CursorVisitor() {
                @Override
                public void visit(Cursor c) {
                    c.getString(0);
                    String title = c.getString(1);
                    int position = c.getPosition();

                    mEntries[position] = title;
                }});

            
            for (int i = 0; i < rCount; i++) {
                mEntryValues[i] = ringtoneManager.getRingtoneUri(i).toString();
            }
        }
        catch (Throwable t) {
            // Any failure leaves both arrays empty, so the index arithmetic elsewhere still works,
            // with zero system ringtones.
            mEntries = new CharSequence[0];
            mEntryValues = new CharSequence[0];

            Log.e(LOG_TAG, "Unable to init RingtoneHelper", t);
        }
        finally {          
            // The cursor is handed to DBUtils.deactivate whether or not reading succeeded.
            DBUtils.deactivate(cursor);                    
        }                
    }
    
    private boolean isFdpRingtone(String ringtoneName) {
        // Empty names are rejected before the prefix test.
        if(HUDUtils.isEmpty(ringtoneName)) {
            return false;
        }
        
        return ringtoneName.startsWith(FDP_PREFIX);
    }
    
    private void resetFdpRingtones() {
        fdpRingtones = null;
    }

    public synchronized void saveFdpRingtone(String fileName, byte[] data) {
        if (context == null) {
            Log.e(LOG_TAG, "can't save data into file: context = null");
        }
        
        String ringtoneFile = FDP_PREFIX + fileName;
        
        FileOutputStream stream = null;

        try {
            Log.i(LOG_TAG, "saving file " + ringtoneFile);
            
            // Mode 0 is Context.MODE_PRIVATE, so an existing file with the same name is replaced.
            stream = context.openFileOutput(ringtoneFile, 0);
            stream.write(data);
        } catch (Throwable t) {
            Log.e(LOG_TAG, "can't save file", t);
        } finally {
            try {
                // The cache is reset in the finally block, so it is rebuilt even when writing
                // failed.
                resetFdpRingtones();
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                Log.e(LOG_TAG, "close file output stream", e);
            }
        }
    }
}
