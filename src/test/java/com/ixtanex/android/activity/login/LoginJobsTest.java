package com.ixtanex.android.activity.login;

import static org.junit.Assert.assertTrue;

import com.ixtanex.AppTestBase;
import com.ixtanex.android.activity.main.HUDm;

import org.junit.Test;

public class LoginJobsTest extends AppTestBase {

    @Test
    public void startWithoutCredentialsLogsInAndSyncsToMainScreen() {
        launch();
        LoginActivity login = next(LoginActivity.class);
        typeLogin(login, "sam", "sam123");
        next(FirstSyncActivity.class);
        HUDm main = next(HUDm.class);
        assertTrue(server.requests.toString(), server.requests.contains("POST /v1/sync"));
    }
}
