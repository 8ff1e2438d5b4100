/*
 * Classifies a signal level: getSingnalQuality returns GOOD when the level is at least 3 and BAD
 * otherwise, so it never returns NONE; a level of 2 gives BAD.
 */
package com.ixtanex.fdp.feed.calls;

public enum CallQuality
{
    GOOD(3), BAD(0), NONE(-1);

    public static final CallQuality getSingnalQuality(final int level)
    {
        if (level >= GOOD.getMinLevel())
            return GOOD;
        else
            return BAD;
    }

    private final int minLevel;

    private CallQuality(final int minLevel)
    {
        this.minLevel = minLevel;
    }

    public int getMinLevel()
    {
        return minLevel;
    }
}
