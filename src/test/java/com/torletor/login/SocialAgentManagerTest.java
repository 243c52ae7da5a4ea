/*
 * Tests SocialAgentManager's sign-in, user info, share and logout answers with GuestSocialAgent.
 * The agent is added through the private loadAgent method, called by reflection. It also tests how
 * the WeChat appid reaches its callbacks. setUp clears the static singleton by reflection, so each
 * test works on a manager built without earlier agents or listeners. Answers arrive through posted
 * callbacks, so tests idle the main looper before reading them.
 */
package com.torletor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.plugin.guest.GuestSocialAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.core.callback.CallbackResult;

/**
 * Social sign-in through the manager, with the guest stand-in agent loaded the way the manager loads agents
 * (the agent list itself comes from an encrypted config under hidden names, which gives none here).
 */
@RunWith(RobolectricTestRunner.class)
public class SocialAgentManagerTest {

    private SocialAgentManager manager;

    @Before
    public void setUp() throws Exception {
        // instance is a private static field; nulling it keeps getInstance below from handing back
        // the previous test's manager.
        Field instance = SocialAgentManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        manager = SocialAgentManager.getInstance();
    }

    private GuestSocialAgent loadGuest() throws Exception {
        Method load = SocialAgentManager.class.getDeclaredMethod("loadAgent", String.class);
        load.setAccessible(true);
        load.invoke(manager, GuestSocialAgent.class.getName());
        // The guest agent is taken from type 1; the cast fails if something else is held there.
        return (GuestSocialAgent) manager.getAgent(1);
    }

    @Test
    public void loginUserInfoShareAndLogoutAnswerThroughTheirCallbacks() throws Exception {
        loadGuest();
        // Resuming passes this activity to the manager before any login call.
        manager.activityOnResume(Robolectric.buildActivity(Activity.class).setup().get()); // the agent signs in over it
        final List<CallbackResult> answers = new ArrayList<>();
        // Type 1 is the guest; type 2 has no agent, and its callback receives null.
        manager.login(1, answers::add);
        manager.login(2, answers::add);
        ShadowLooper.idleMainLooper();
        assertEquals(0, answers.get(0).getCode());
        String account = answers.get(0).getData().get("account");
        // The guest account must be all digits; the account is also used as the failure message.
        assertTrue(account, account.matches("[0-9]+"));
        assertNull(answers.get(1));
        assertEquals(account, manager.getUserInfo(1).get("account"));
        assertEquals("0", manager.getLoginResult(1).get("code"));

        final List<String> handedOn = new ArrayList<>();
        // The result listener gets the call's name and its data; absent keys print as "null".
        manager.setResultListener((call, data) -> handedOn.add(call + " " + data.get("account") + " " + data.get("title")));
        HashMap<String, String> share = new HashMap<>();
        share.put("", "1");
        share.put("title", "t");
        // This login overload takes no callback, so its answer goes to the result listener.
        manager.login(1);
        manager.updateUserInfo(1, 0);
        manager.share(share);
        manager.askPeopleForSomething(1, new String[]{"a"}, "a", "?", 1);
        ShadowLooper.idleMainLooper();
        // askPeopleForSomething is called last, but its entry comes first, ahead of the answers
        // that need the looper to run.
        assertEquals(Arrays.asList("askPeopleForSomething null null", "login " + account + " null",
                "updateUserInfo " + account + " null", "share null t"), handedOn);

        // After logout, isLogined is false and the stored login result is gone.
        manager.logout(1);
        ShadowLooper.idleMainLooper();
        assertFalse(manager.isLogined(1));
        assertNull(manager.getLoginResult(1));
    }

    @Test
    public void theWeChatAppidReachesWaitingAndLaterCallbacks() {
        final List<String> got = new ArrayList<>();
        // A callback registered before any appid is set is not called; setWxAppid then calls it,
        // and a callback registered later gets the appid at once.
        manager.registerWxConfigCallback(got::add);
        assertTrue(got.isEmpty());
        manager.setWxAppid("wx1");
        manager.registerWxConfigCallback(id -> got.add(id + "!"));
        assertEquals(Arrays.asList("wx1", "wx1!"), got);
    }
}
