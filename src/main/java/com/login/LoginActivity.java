package com.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.yh.jhds.mi.R;

import app.core.sdk.account.login.AppHolder;

/** The account screen: shows the account recorded here and leads to the two sign-up screens. */
public class LoginActivity extends Activity {

    private EditText accountInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        accountInput = findViewById(R.id.login_account);
        findViewById(R.id.login_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, com.privevex.RegisterActivity.class));
            }
        });
        findViewById(R.id.login_realname).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, com.account.RegisterActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        accountInput.setText(AppHolder.getInstance().getAccount());
    }
}
