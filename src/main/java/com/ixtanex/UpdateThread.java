package com.ixtanex;

/**
 * Performs the doActionChangeSlice() action.
 */
public interface UpdateThread {
    /**
     * Takes no arguments and returns nothing; any state it needs comes from the implementer.
     */
    public void doActionChangeSlice();
}
