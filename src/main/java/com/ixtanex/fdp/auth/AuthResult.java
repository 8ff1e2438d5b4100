package com.ixtanex.fdp.auth;

/**
 * Various states of the client authentication process.
 */
public enum AuthResult {        
    SUCCESS,
    UNAUTHORIZED,
    CONNECTION_ERROR,
    PAYMENT_REQUIRED,

}
