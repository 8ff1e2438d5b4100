package com.ixtanex.meta;

import com.ixtanex.Log;
import com.ixtanex.fdp.model.IEntry;
import com.ixtanex.util.HUDUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Use this class to create publisher IDs
 *
 */
public final class FeedIdFactory
{
    private static final String THIS_FILE = "FeedIdFactory";

    /** Default source and id. */
    public static final MetaPID DEFAULT_PID = new MetaPID(MetaSourceId.DEFAULT, -1L);

    public static final MetaPID NULL = new MetaPID(MetaSourceId.NULL, -1L);

    /**
     * value used as delimiter in string representation
     * for MetaPID/MetaKey
     */
    static final char DELIMITER = '_';

    /** @see #DEFAULT_PID */
    public static MetaPID createDefaultNewPID()
    {
        return DEFAULT_PID;
    }

    /**
     * @return true if source is {@link MetaSourceId#NULL}
     */
    public static boolean isFake(MetaPID pid)
    {
        // Compares by identity, so only the MetaSourceId.NULL instance counts. A source decoded
        // from a long is always a new object, so it returns false here even with the same encoded
        // value. isNull compares with equals instead.
        return pid.source == MetaSourceId.NULL;
    }

    /**
     * Convenience method.
     * Checks if entry is provided and not null.
     * @param entry may be null.
     */
    public static boolean isFake(IEntry<?> entry)
    {
        // A null entry, or one whose isNull() is true, counts as not fake.
        return (entry != null && !entry.isNull())? isFake(entry.getId()) : false;
    }

    /**
     * Shortcut method to create {@link MetaPID} with null source.
     */
    public static MetaPID getFakePid(long id)
    {
        // Passes the MetaSourceId.NULL instance itself, so isFake(MetaPID) is true for the result.
        return createPID(MetaSourceId.NULL, id);
    }

    /**
     * Parses string which contains multiple {@link MetaPID} objects.
     * @param str_pid_list a string in format X1_Y1,X2_Y2,...,XN_YN
     * where X* are encoded source IDs and Y* are element IDs.
     * @return a non-null list of PIDs.
     */
    public static List<MetaPID> parseMetaPidList(String str_pid_list)
    {
        List<MetaPID> meta_pids;
        if (HUDUtils.isBlank(str_pid_list))
        {
            meta_pids = Collections.emptyList();
        }
        else
        {
            // Each comma-separated item goes through parsePID. The list can therefore hold null
            // for a blank item, DEFAULT_PID for an item without '_', or NULL for a bad number.
            List<String> src_pid_list = HUDUtils.split(str_pid_list, ",".charAt(0));
            if (src_pid_list.size() == 0)
            {
                meta_pids = Collections.emptyList();
            }
            else
            {
                meta_pids = new ArrayList<MetaPID>();
                for (String pid : src_pid_list)
                {
                    MetaPID meta_pid = parsePID(pid);
                    meta_pids.add(meta_pid);
                }
            }
        }
        return meta_pids;
    }

    /**
     * This function create unique id for publisher instance
     * @param sourceId unique id identifying source of an event
     * @param key identifier of the entity inside a source
     */
    public static MetaKey createKey(MetaSourceId sourceId, String key)
    {
        return new MetaKey(sourceId, key);
    }

    /**
     * This function create unique id for publisher instance
     * @param source encoded source id
     * @param id unique id of entity inside source
     */
    public static MetaPID createPID(long source, long id)
    {
        return createPID(MetaSourceId.get(source), id);
    }

    public static MetaPID createPID(MetaSourceId sourceId, long id)
    {
        return new MetaPID(sourceId, id);
    }

    public static long parseId(String src_pid)
    {
        return Long.parseLong(src_pid);
    }


    public static MetaKey parseKey(String src_pid)
    {
        // Precondition: src_pid contains DELIMITER. With index -1, substring(0, -1) throws. The
        // key is everything after the first '_' and may contain more of them.
        int index = src_pid.indexOf(DELIMITER);
        MetaSourceId sourceId = MetaSourceId.parse(new String(src_pid.substring(0, index)));
        String key = new String(src_pid.substring(index + 1));

        return createKey(sourceId, key);
    }

    /**
     * Facility to create PID from a previously generated string
     * PID str format: SOURCE_ID
     */
    public static MetaPID parsePID(String src_pid)
    {
        MetaPID pid;
        // Only NumberFormatException is caught. Both the source part and the id part are parsed as
        // decimal longs.
        try {
            if (HUDUtils.isBlank(src_pid))
            {
                pid = null;
            }
            else
            {
                // The split is at the first '_'. For "1_2_3", parsing the id "2_3" fails and the
                // result is NULL.
                int index = src_pid.indexOf(DELIMITER);
                if (index == -1)
                {
                    Log.e(THIS_FILE, "parsePID(). Trying to parse wrong src_pid = " + src_pid);
                    pid = FeedIdFactory.DEFAULT_PID;
                }
                else{
                    // The source part is the encoded long. For example, "4294967299_7" gives type
                    // 1, instance 3, id 7.
                    MetaSourceId sourceId = MetaSourceId.parse(new String(src_pid.substring(0, index)));
                    long id = parseId(new String(src_pid.substring(index + 1)));
                    pid = createPID(sourceId, id);
                }
            }
        } catch (NumberFormatException e) {
            Log.e(THIS_FILE, "parsePID(). Unable to parse pid = " + src_pid, e);
            pid = FeedIdFactory.NULL;
        }
        return pid;
    }

    private FeedIdFactory()
    {
    }

    public static boolean isNull(MetaPID val)
    {
        // Uses equals, so a PID rebuilt from a string, bundle or parcel with source encoded -1 and
        // id -1 also counts as null.
        return val == null || NULL.equals(val);
    }
}
