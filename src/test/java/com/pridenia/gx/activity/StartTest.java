package com.pridenia.gx.activity;

import com.pridenia.gx.AppTestBase;
import com.pridenia.gx.activity.login.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTestBase {

    @Test
    public void withoutSessionTheLauncherEndsOnLogin() throws Exception {
        start(MainActivity.class, null);
        waitForStarted(LoginActivity.class);
    }
}
