/*
 * Stops the stub server while the home card is online and waits for the reconnect button. It then
 * restarts a server on the same port with the default data and checks that reconnect logs in
 * again, hides the button and leaves the screen open.
 */
package com.ixtanex.android.activity.me;

import static org.junit.Assert.assertFalse;

import android.view.View;

import com.ixtanex.AppTestBase;
import com.ixtanex.hudm.R;

import org.junit.Test;

import fdpstub.FdpStubServer;

/** Home screen: reconnect after a lost connection. */
public class ReconnectJobsTest extends AppTestBase {

    @Test
    public void reconnectLogsInAgainAfterTheServerWasGone() throws Exception {
        MeActivity me = home();
        View reconnect = me.findViewById(R.x_me.btn_reconnect);
        // Online means the button is gone and the app has already talked to the server.
        waitFor("online", () -> reconnect.getVisibility() == View.GONE && !server.requests.isEmpty());

        // The port is kept so the new server listens where the app's stored host points.
        int port = server.getPort();
        server.stop();
        waitFor("the lost connection", () -> reconnect.getVisibility() == View.VISIBLE && reconnect.isEnabled());
        // Replaces the base class's server field, so later checks read the new server's request
        // log.
        server = FdpStubServer.start(port, FdpStubServer.DEFAULT_DATA);

        reconnect.performClick();
        waitFor("a new login", () -> server.requests.contains("GET /accounts/ClientLogin"));
        waitFor("online again", () -> reconnect.getVisibility() == View.GONE);
        assertFalse(me.isFinishing());
    }
}
