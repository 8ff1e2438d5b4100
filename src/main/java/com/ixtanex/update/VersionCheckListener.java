/*
 * Joins auth-process and connection callbacks and adds access to an Android Context.
 */
package com.ixtanex.update;

import android.content.Context;

import com.ixtanex.fdp.auth.AuthProcessListener;

public interface VersionCheckListener extends AuthProcessListener, ConnectionListener {

	Context getContext();
}
