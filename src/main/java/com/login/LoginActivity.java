/*
 * Shows the activity_login layout and wires its two buttons. login_register opens
 * com.privevex.RegisterActivity and login_realname opens com.account.RegisterActivity. This screen
 * never finishes itself, so it stays below either one on the back stack.
 */
package com.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.yh.jhds.mi.R;

/** The account screen: leads to the two sign-up screens. */
public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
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
}
