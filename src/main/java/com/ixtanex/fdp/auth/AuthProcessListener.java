package com.ixtanex.fdp.auth;

/**
 * Interface to notify a authorization result status back to UI.
 */
public interface AuthProcessListener {

    void onAuthorizationResult(AuthResult authResult);

}
