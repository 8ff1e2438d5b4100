/*
 * Lists the version-checker states; the not-first state class returns NOT_FIRST from getType.
 */
package com.ixtanex.fdp.feed.version.check;

public enum VersionCheckerStates {
    FIRST,
    NOT_FIRST
}
