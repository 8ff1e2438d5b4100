/*
 * Keeps one state object for each VersionCheckerStates value, plus an enum that marks which one is
 * current, starting at FIRST. getState looks the current object up in the map. Switching states
 * therefore reuses the same two instances, along with their builders and abort flags, rather than
 * creating new ones.
 */
package com.ixtanex.fdp.feed.version.check;

import com.ixtanex.prefernces.PreferenceProviderSimple;
import com.ixtanex.update.VersionCheckListener;

import java.util.HashMap;
import java.util.Map;

public class VersionCheckHandler {
    private VersionCheckerStates currentState = VersionCheckerStates.FIRST;
    private final Map<VersionCheckerStates, VersionCheckerState> states = new HashMap<VersionCheckerStates, VersionCheckerState>();

    public VersionCheckHandler(VersionCheck checker, VersionCheckListener listener, PreferenceProviderSimple preferences) {
        states.put(VersionCheckerStates.FIRST, new VersionCheckerStateFirst(checker, listener,preferences));
        states.put(VersionCheckerStates.NOT_FIRST, new VersionCheckerStateNotFirst(checker, listener,preferences));
    }

    public void doActionChangeSlice() {
        getState().doActionChangeSlice();
    }

    public VersionCheckerStates getCurrentState() {
        return currentState;
    }

    public VersionCheckerState getState() {
        return states.get(currentState);
    }

    /**
     * Returns true only when the state differs; setting the current state again changes nothing
     * and returns false.
     */
    public boolean setCurrentState(VersionCheckerStates state) {
        final boolean changed = currentState != state;
        currentState = state;
        return changed;
    }
}
