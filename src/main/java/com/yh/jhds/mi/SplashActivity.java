package com.yh.jhds.mi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velvovo.GameSdkActivity;

import app.permission.AgreementHelper;
import app.permission.SplashStepListener;

/** The launcher: asks for consent, then goes on into the game (GameSdkActivity) or ends the app. */
public class SplashActivity extends Activity implements SplashStepListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AgreementHelper.requestAgreement(this, 0, this);
    }

    @Override
    public void onAgreed() {
        startActivity(new Intent(this, GameSdkActivity.class));
        finish();
    }

    @Override
    public void onRefused() {
        finishAffinity();
    }
}
