package com.ixtanex.meta;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixtanex.Log;
import com.ixtanex.util.HUDUtils;

/**
 * This structure uniquely identifies any entity inside the given source system.
 * <p/>
 * Multiple entities might have same ID only if source system is different.
 * <p/>
 * For example, PBX 1 has conferences with ID 100,500 and PBX 2 has conferences with ID 200, 500
 * but in HUD there will be 4 conferences:
 * <ul>
 * <li>[pbx_id=1, ID=100]
 * <li>[pbx_id=1, ID=500]
 * <li>[pbx_id=2, ID=200]
 * <li>[pbx_id=2, ID=500]
 * </ul>
 * The same problem is with XMPP, when PBX1 has local id 1234 and XMPP id 1234
 * 
 */
public final class MetaPID implements Comparable<MetaPID>, Parcelable
{

    /**
     * This is a different instance from FeedIdFactory.NULL. They are equal by equals but not by
     * ==.
     */
    public static final MetaPID NULL = new MetaPID(MetaSourceId.NULL, -1L);


    /**
     * Source information.
     */
    public MetaSourceId source;

    /**
     * Unique element ID in the source.
     */
    public long pid;


    public static MetaPID getFromBundle(Bundle extras)
    {
        MetaPID pid;
        // The source is stored as its encoded long and read back through MetaSourceId.get, which
        // yields a new source object.
        if (extras != null && extras.containsKey("id") && extras.containsKey("source"))
        {
            long id = extras.getLong("id");
            long source_id = extras.getLong("source");
            pid = new MetaPID(MetaSourceId.get(source_id), id);
        }
        else
        {
            // The assert fires only when assertions are enabled; otherwise DEFAULT_PID is
            // returned.
            assert false;
            Log.w("MetaPID", "cant get from bundle");
            pid = FeedIdFactory.DEFAULT_PID;
        }
        return pid;
    }


    /**
     * Parses string in format "source_id"+DELIMITER+"elementID". First delimiter in
     * string selected for parsing.
     * 
     * @param str string in format "source_id"+DELIMITER+"elementID".
     * @return MetaPID object on success, null on any parsing error.
     */
    public static MetaPID parse(String str)
    {
        // Unlike FeedIdFactory.parsePID, this returns null on every failure, including a missing
        // delimiter.
        MetaPID pid = null;
        if (!HUDUtils.isEmpty(str))
        {
            int index = str.indexOf(FeedIdFactory.DELIMITER);
            if (index != -1)
            {
                try
                {
                    // For example, "4294967298_12" gives a source of type 1, instance 2, and pid
                    // 12.
                    pid = FeedIdFactory.createPID(Long.parseLong(str.substring(0, index)), Long
                            .parseLong(str.substring(index + 1)));
                }
                catch (Throwable e)
                {
                    Log.e("MetaPID", "can't parse metapid:", e);
                }
            }
        }
        return pid;
    }

    MetaPID(MetaSourceId source, long pid)
    {
        assert source != null;
        this.source = source;
        this.pid = pid;

    }

    MetaPID(Parcel in)
    {
        assert in != null;
        // Reads id first, then source, matching the write order in writeToParcel.
        long id = in.readLong();
        long srcId = in.readLong();
        this.source = MetaSourceId.get(srcId);
        this.pid = id;
    }

    @Override
    public int compareTo(MetaPID o)
    {
        // Orders by source.encoded, then by pid. This agrees with equals, which compares the same
        // two values.
        int c = HUDUtils.compare(source, o.source);
        if (c == 0)
        {
            c = HUDUtils.compare(pid, o.pid);
        }
        return c;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;

        MetaPID other = (MetaPID) obj;
        if (this.pid != other.pid)
        {
            return false;
        }
        if (this.source == null)
        {
            if (other.source != null)
            {
                return false;
            }
        } else if (!this.source.equals(other.source))
        {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((int) (pid ^ (pid >>> 32)));
        // The source hash derives only from encoded, so this stays consistent with equals.
        result = prime * result + ((source == null) ? 0 : source.hashCode());
        return result;
    }

    public Bundle storeInBundle()
    {
        Bundle extra = new Bundle();
        extra.putLong("id", pid);
        // Uses the keys "id" and "source" that getFromBundle(Bundle) reads. source must be
        // non-null.
        extra.putLong("source", source.encoded);
        return extra;
    }
    
    public Bundle storeInBundle(Bundle extra, String postfix)
    {
        // The postfix goes on both keys and must match the postfix given to getFromBundle(Bundle,
        // String). The same bundle is returned.
        extra.putLong("id" + postfix, pid);
        extra.putLong("source" + postfix, source.encoded);
        return extra;
    }


    /**
     * @param postfix allows to pass more than one MetaPID into one bundle
     */
    public static MetaPID getFromBundle(Bundle bundle, String postfix)
    {
        String keyId = "id" + postfix;
        String keySrcId = "source" + postfix;
        MetaPID pid;
        // bundle must be non-null; unlike the one-argument version, there is no null check.
        if (bundle.containsKey(keyId) && bundle.containsKey(keySrcId))
        {
            long id = bundle.getLong(keyId);
            long source_id = bundle.getLong(keySrcId);
            pid = new MetaPID(MetaSourceId.get(source_id), id);
        }
        else
        {
            assert false;
            Log.w("MetaPID", "cant get from bundle");
            pid = FeedIdFactory.DEFAULT_PID;
        }
        return pid;
    }


    /**
     * @deprecated use {@link #string()} instead
     */
    @Deprecated
    @Override
    public String toString()
    {
        return string();
    }
    
    /**
     * @return string representation for object's data.
     * Use it for string value instead of {@link MetaPID#toString()}.
     */
    public String string()
    {
        // Gives "encoded_pid", the form both parse and FeedIdFactory.parsePID read back. PBX
        // instance 3 with pid 7 gives "4294967299_7".
        return source.encoded + "" + FeedIdFactory.DELIMITER + "" + pid;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // This order must match the reads in MetaPID(Parcel).
        parcel.writeLong(pid);
        parcel.writeLong(source.encoded);
        
    }
    
    public static final Parcelable.Creator<MetaPID> CREATOR = new Parcelable.Creator<MetaPID>() 
    {
        @Override
        public MetaPID createFromParcel(Parcel in) {
            return new MetaPID(in);
        }

        @Override
        public MetaPID[] newArray(int size)
        {
            return new MetaPID[size];
        }
    };
}
