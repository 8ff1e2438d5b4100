/*
 * Turns a username and password into one salted hash string. Each of the two is hashed with the
 * first salt, and the two results are joined and hashed again with the second salt. The
 * MessageDigest is made once in the constructor and shared, so hash locks on it for each digest.
 */
package com.ixtanex.fdp.auth;

import com.ixtanex.util.HUDUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Builds salted SHA1 auth strings for the API.
 */
public class AuthTools {

    private static final String SALT1 = "hws1";
    private static final String SALT2 = "hws2";

    private final MessageDigest md;
    public AuthTools() throws NoSuchAlgorithmException {
        md = MessageDigest.getInstance("SHA1");
    }

    public String createAuthString(final String username, final String password) {
        final String authPart1 = hash(SALT1 + username);
        final String authPart2 = hash(SALT1 + password);
        return hash(SALT2 + authPart1 + authPart2);
    }

    private String hash(final String clear) {
        synchronized (md) {
            // getBytes uses the platform default charset, so non-ASCII input gives bytes that
            // depend on the platform.
            final byte[] b = md.digest(clear.getBytes());
            return HUDUtils.toHexString(b);
        }
    }

}
