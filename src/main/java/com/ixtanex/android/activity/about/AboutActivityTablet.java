/*
 * A tablet variant of the about screen that inherits all its behaviour unchanged.
 */
package com.ixtanex.android.activity.about;

public class AboutActivityTablet extends AboutActivity {
}
