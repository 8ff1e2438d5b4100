package com.ixtanex.meta;

import com.ixtanex.util.HUDUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/**
 * Contains ID of source instance, which generated some given event.
 * 
 * Objects of this class are immutable. In case when you need a modified
 * value use static getters ({@link #get(int, int)}).
 */
public class MetaSourceId implements Comparable<MetaSourceId>
{
    private static final String STR_DEFAULT = "default";
    private static final String STR_PBX = "pbx";
    private static final String STR_XMPP = "xmpp";

    /**
     * Default source. This value may be used for entities, which do not have ID, but must have PID.
     */
    public static final int TYPE_DEFAULT = 0;

    public static final int TYPE_PBX_ASTERISK = 1;
    public static final int TYPE_XMPP = 2;

    /**
     * NULL default value. Signals that the source id is not defined.
     */
    public static final int TYPE_NULL = -1;

    public static final MetaSourceId DEFAULT = new MetaSourceId(TYPE_DEFAULT, 0);

    /**
     * Its encoded value is 2 << 32 = 8589934592.
     */
    public static final MetaSourceId XMPP = new MetaSourceId(TYPE_XMPP, 0);

    /**
     * Encodes to 0xFFFFFFFF00000000, while NULL encodes to -1L, so the two are not equal.
     */
    public static final MetaSourceId SOURCE_NULL = new MetaSourceId(TYPE_NULL, 0);

    /**
     * Arrays.asList gives a fixed-size list, so add and remove throw
     * UnsupportedOperationException.
     */
    public static final Collection<MetaSourceId> DEFAULT_AS_COLLECTION = Arrays.asList(DEFAULT);

    public static final MetaSourceId NULL = new MetaSourceId(TYPE_NULL, -1);

    static MetaSourceId get(int source_type, int instance_id)
    {
        return new MetaSourceId(source_type, instance_id);
    }


    public static MetaSourceId get(int source_type, Long id)
    {
        // A null id maps to instance 0. intValue keeps only the low 32 bits of larger values.
        return get(source_type, id == null ? 0 : id.intValue());
    }

    static MetaSourceId get(long encoded)
    {
        // Always builds a new instance and never returns the constants, so compare the result with
        // equals, not ==.
        return new MetaSourceId(encoded);
    }

    /**
     * Convenience method.
     * @param pbxId should be greater than -1.
     * @see #get(int, int)
     */
    public static MetaSourceId getPbxSourceId(int pbxId)
    {
        return get(TYPE_PBX_ASTERISK, pbxId);
    }

    /**
     * Used to generate collection which includes the given PBX sources
     * and optionally {@link #XMPP}.
     * @param withXmpp include {@link #XMPP}
     * @param pbxIds should be >= 0
     */
    public static Collection<MetaSourceId> getSources(boolean withXmpp, int[] pbxIds)
    {
        // XMPP comes first, then the PBX sources in array order.
        ArrayList<MetaSourceId> res = new ArrayList<>(pbxIds.length + (withXmpp?1:0));
        if (withXmpp)
        {
            res.add(XMPP);
        }
        for (int pbxId: pbxIds)
        {
            res.add(get(TYPE_PBX_ASTERISK, pbxId));
        }
        return res;
    }

    public static MetaSourceId getXmppSourceId(int xmppId)
    {
        return get(TYPE_XMPP, xmppId);
    }

    /**
     * Parse 64-bit encoded value which uniquely identifies source id
     */
    public static MetaSourceId parse(String val)
    {
        // Decimal only. A bad value throws NumberFormatException to the caller.
        return get(Long.parseLong(val, 10));
    }


    public static MetaSourceId[] parseCommaSeparated(String src_ids)
    {
        String[] strs = HUDUtils.splitAndTrim(src_ids, ',');
        MetaSourceId[] sources = new MetaSourceId[strs.length];
        for (int i = 0; i < strs.length; i++)
        {
            // A single bad item makes the whole call throw.
            sources[i] = parse(strs[i]);
        }

        return sources;
    }


    public static int parseType(String type)
    {
        // A null or unknown name throws. No name maps to TYPE_NULL.
        if (STR_DEFAULT.equals(type))
        {
            return TYPE_DEFAULT;
        }
        else if (STR_PBX.equals(type))
        {
            return TYPE_PBX_ASTERISK;
        }
        else if (STR_XMPP.equals(type))
        {
            return TYPE_XMPP;
        }
        else
        {
            throw new RuntimeException("Unknown source type - " + type);
        }

    }

    /**
     * Identifies type of source (pbx, xmpp, ...)
     */
    public final int type;

    /**
     * Identifies subinstance in the given source
     */
    public final int instanceId;

    /**
     * Contains all information about source id packed in long value in following format: [4 bytes source type,
     * 4 bytes source instance id] @link {@link #type} @link {@link #instanceId}
     */
    public final long encoded;


    MetaSourceId(int source_type, int instance_id)
    {
        this.type = source_type;
        this.instanceId = instance_id;
        // Type goes in the high 32 bits and instance in the low 32. (1, 3) gives 4294967299. A
        // negative instance_id is sign-extended and fills the high bits, so (-1, -1) gives -1L.
        this.encoded = ((long)source_type << 32) | instance_id;
    }


    MetaSourceId(long sourceEnc)
    {
        this.encoded = sourceEnc;
        // The unsigned shift and the mask undo the packing. -1L decodes to type -1, instance -1.
        this.type = (int)(sourceEnc >>> 32);
        this.instanceId = (int)(sourceEnc & (0xFFFFFFFFL));
    }

    @Override
    public int compareTo(MetaSourceId o)
    {
        // Orders by the whole encoded value, so type dominates and negative types sort first.
        return HUDUtils.compare(encoded, o.encoded);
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
        MetaSourceId other = (MetaSourceId)obj;


        if (encoded != other.encoded)
        {
            return false;
        }
        return true;
    }

    public long getIDPart()
    {
        return instanceId;
    }


    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + (int)(encoded ^ (encoded >>> 32));
        return result;
    }

    public boolean isPbx()
    {
        return type == TYPE_PBX_ASTERISK;
    }

    @Override
    public String toString()
    {
        // Prints encoded in decimal, the same text parse accepts.
        return Long.toString(encoded);
    }
}
