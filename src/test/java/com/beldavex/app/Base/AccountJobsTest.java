package com.beldavex.app.Base;

import android.app.Activity;
import android.widget.TextView;

import com.beldavex.app.AppTest;
import com.beldavex.app.Base.Activity.LoginActivity;
import com.beldavex.app.Base.Activity.MainActivity;
import com.beldavex.app.R;
import com.beldavex.app.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Start and account jobs (issue 7), from WelcomeActivity against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() throws Exception {
        AppTest.startBackend();
    }

    @Test
    public void startGoesToLoginWithoutTokenAndToTabsWithOne() throws Exception {
        Activity first = AppTest.follow(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        assertTrue(first instanceof LoginActivity);

        AppTest.loginAs("13800000002");
        Activity main = AppTest.follow(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        assertTrue(main instanceof MainActivity);
        AppTest.settle();
        TextView firstTab = (TextView) ((MainActivity) main).findViewById(R.id.tab_layout).findViewById(R.id.tab_text);
        assertEquals("问答", firstTab.getText().toString());
    }
}
