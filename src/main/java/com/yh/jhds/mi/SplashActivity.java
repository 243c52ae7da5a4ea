package com.yh.jhds.mi;

import android.app.Activity;
import android.os.Bundle;

import app.permission.AgreementHelper;
import app.permission.SplashStepListener;

/** The launcher: asks for consent, then goes on into the game or ends the app. */
public class SplashActivity extends Activity implements SplashStepListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AgreementHelper.requestAgreement(this, 0, this);
    }

    @Override
    public void onAgreed() {
        finish();
    }

    @Override
    public void onRefused() {
        finishAffinity();
    }
}
