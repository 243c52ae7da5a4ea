package com.yh.jhds.mi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ralmevio.prompt.AgreementDialogActivity;
import com.velvovo.GameSdkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

import app.config.sdk.core.xml.XmlConfig;
import app.permission.AgreementHelper;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    private SplashActivity splash;
    private Intent dialogIntent;

    @Before
    public void firstStart() {
        AgreementHelper.instance = null;
        splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        dialogIntent = shadowOf(splash).getNextStartedActivity();
    }

    /** Builds the consent dialog from the intent the launcher sent; its onCreate stops at the hidden link colour. */
    private AgreementDialogActivity dialog(String agreementType) {
        ActivityController<AgreementDialogActivity> c = Robolectric.buildActivity(AgreementDialogActivity.class, dialogIntent);
        Throwable stop = assertThrows(RuntimeException.class, c::create);
        assertTrue(Log.getStackTraceString(stop).contains("Color.parseColor"));
        XmlConfig.getInstance().parser.settings = new HashMap<>();
        XmlConfig.getInstance().parser.settings.put("agreementType", agreementType);
        return c.get();
    }

    private static View tagged(AgreementDialogActivity a, int tag) {
        View v = new View(a);
        v.setTag(tag);
        return v;
    }

    @Test
    public void firstStartShowsTheConsentDialogUpToItsHiddenColours() {
        assertEquals(AgreementDialogActivity.class.getName(), dialogIntent.getComponent().getClassName());
        assertFalse(splash.isFinishing());
        AgreementDialogActivity a = dialog("6");
        TextView privacy = a.findViewById(R.id.privacy_section);
        assertEquals(View.VISIBLE, privacy.getVisibility());
        assertEquals(a.getString(R.string.privacy_policy_title) + a.getString(R.string.privacy_policy_summary), privacy.getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.agreement_section).getVisibility());
    }

    @Test
    public void agreeGoesOnAndTheNextStartSkipsTheDialog() {
        AgreementDialogActivity a = dialog("6");
        AgreementHelper.instance.contextRef.clear(); // the launcher that made the helper is gone
        a.onClick(tagged(a, 2));
        assertTrue(a.isFinishing());
        assertTrue(splash.isFinishing());
        SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(GameSdkActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        assertTrue(next.isFinishing());
    }

    @Test
    public void closeAndRejectFollowTheAgreementType() {
        AgreementDialogActivity a = dialog("4");
        a.onClick(tagged(a, 1));
        assertTrue(a.isFinishing());
        assertTrue(splash.isFinishing());
        assertFalse(AgreementHelper.getInstance(splash).isAgreed());
        AgreementDialogActivity b = dialog("6");
        Throwable stop = assertThrows(RuntimeException.class, () -> b.onClick(tagged(b, 3)));
        assertTrue(Log.getStackTraceString(stop).contains("showCancelDialog"));
    }

    @Test
    public void loggersReachTheDispatcher() {
        ShadowLog.clear();
        renbezo.core.framework.base.log.Logger2.logDebug("plugin", "started");
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("started")));
    }
}
