/*
 * List-screen contract adding a searchable flag and a resource-id title setter.
 */
package com.ixtanex.android.activity;

public interface HUDListActivity extends HUDActivity {

	boolean isSearchable();

    void setTitle(int title);


}
