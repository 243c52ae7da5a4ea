/*
 * Builds a registration screen that collects a phone number, a password typed twice and an ID
 * number, checks them while the user types and again on submit, and then passes them to
 * AppHolder.instance().register. onCreate must run first: it inflates the layout, looks up every
 * view, creates the Handler and only then calls bindInputWatchers, which attaches the text
 * watchers and click listeners. Each watcher uses the shared handler to schedule a warning three
 * seconds after the last failing edit. submitRegistration reads the validationMessage that the ID
 * watcher leaves behind, and the register result is posted back through the same handler before
 * any view is touched.
 */
package com.account;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.yh.jhds.mi.R;

import core.base.ui.common.AppHolder;
import app.idcard.IdCardValidator;
import app.idcard.BaseRegisterActivity;
import core.support.text.codec.strings.StringDecoder;
import core.support.text.codec.strings.StringDecoder2;

//====================注册页====================
public class RegisterActivity extends BaseRegisterActivity
{
    public EditText phoneEdit;
    public EditText passwordEdit;
    public EditText confirmEdit;
    public EditText codeEdit;
    public ImageView backButton;
    public ImageView realNameLoginButton;
    /**
     * Log tag for the phone watcher's output, built from a decoded string.
     */
    public String logTag = StringDecoder.decode(new byte[0], 107);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_register);
        backButton = findViewById(R.id.back_button);
        phoneEdit = findViewById(R.id.phone_input);
        passwordEdit = findViewById(R.id.password_input);
        confirmEdit = findViewById(R.id.confirm_password_input);
        codeEdit = findViewById(R.id.id_number_input);
        realNameLoginButton = findViewById(R.id.tv_realname_login);

        // Created with the no-argument constructor, so it is bound to the looper of the thread
        // running onCreate, the main thread; all delayed warnings and the register result run
        // there.
        handler = new Handler();
        // Must come after the findViewById calls, because bindInputWatchers dereferences every
        // view field.
        bindInputWatchers();
    }

    public final void bindInputWatchers()
    {
        phoneEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                Log.i(logTag, StringDecoder.decode(new byte[0], 101) + s.toString().trim());
                // Removing before reposting makes this a debounce: each edit cancels the pending
                // warning, so toastFirstMessage fires only after the text has stayed failing the
                // check for 3000 ms; typing five characters in quick succession schedules it once,
                // after the fifth.
                handler.removeCallbacks(toastFirstMessage);
                // The check uses the trimmed text, so leading or trailing spaces never decide
                // whether the warning is scheduled.
                if (!s.toString().trim().contains(StringDecoder2.decode(new byte[0], 66)))
                {
                    handler.postDelayed(toastFirstMessage, 3000L);
                }
            }
        });

        confirmEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                handler.removeCallbacks(toastSecondMessage);
                // Compares the untrimmed confirmation with the untrimmed password, whereas
                // submitRegistration trims both before comparing.
                if (!passwordEdit.getText().toString().equals(s.toString()))
                {
                    handler.postDelayed(toastSecondMessage, 3000L);
                }
            }
        });

        codeEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                handler.removeCallbacks(toastText);
                // Stores the validator's result in the shared validationMessage so
                // submitRegistration can reuse it; it is recomputed on every edit of the ID field.
                validationMessage = IdCardValidator.validateIdNumber(s.toString().trim());
                if (!validationMessage.equals(StringDecoder2.decode(new byte[0], 103)))
                {
                    handler.postDelayed(toastText, 3000L);
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Fades the pressed view from transparent to opaque over 300 ms, while finish is
                // called at once without waiting for the animation.
                ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).setDuration(300L).start();
                finish();
            }
        });

        realNameLoginButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).setDuration(300L).start();
                // Clicking this view submits the registration after the same fade animation.
                submitRegistration();
            }
        });
    }

    public final void submitRegistration()
    {
        // Fields are checked in a fixed order and the first failure shows one toast and returns,
        // so only the earliest problem is reported; an empty phone together with an empty password
        // reports just the phone.
        String phone = phoneEdit.getText().toString().trim();
        if (phone.length() == 0)
        {
            showToast(StringDecoder2.decode(new byte[0], 27));
            return;
        }
        String password = passwordEdit.getText().toString().trim();
        if (password.length() == 0)
        {
            showToast(StringDecoder.decode(new byte[0], 59));
            return;
        }
        String confirm = confirmEdit.getText().toString().trim();
        if (confirm.length() == 0)
        {
            showToast(StringDecoder.decode(new byte[0], 146));
            return;
        }
        String code = codeEdit.getText().toString().trim();
        if (code.length() == 0)
        {
            showToast(StringDecoder2.decode(new byte[0], 171));
            return;
        }
        // Beyond being non-empty, the phone must contain a particular decoded substring before the
        // passwords are compared.
        if (!phone.contains(StringDecoder.decode(new byte[0], 221)))
        {
            showToast(StringDecoder.decode(new byte[0], 16));
            return;
        }
        if (!password.equals(confirm))
        {
            showToast(StringDecoder2.decode(new byte[0], 34));
            return;
        }
        // The ID check relies on validationMessage as left by the ID watcher rather than
        // validating code here.
        if (!validationMessage.equals(StringDecoder2.decode(new byte[0], 150)))
        {
            showToast(validationMessage);
            return;
        }
        // The progress dialog stays up until the result callback dismisses it.
        progressDialog = ProgressDialog.show(this, "", StringDecoder.decode(new byte[0], 180));
        AppHolder.instance().register(phone, password, code, new AppHolder.ResultCallback()
        {
            @Override
            public void onResult(final int errorCode, final String errorMsg, final int timeRemaining)
            {
                // The work is posted to handler so the dialog and toasts are touched on the thread
                // that owns the handler, whichever thread delivers onResult.
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        progressDialog.dismiss();
                        // An errorCode of 0 counts as success; any other value shows a decoded
                        // prefix followed by errorMsg, and timeRemaining is not used.
                        if (errorCode == 0)
                        {
                            showToast(StringDecoder.decode(new byte[0], 216));
                            // Waits one second so the success toast can be seen before the phone
                            // is recorded in loginState and the screen closes.
                            handler.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    loginState.record(phone);
                                    finish();
                                }
                            }, 1000L);
                        }
                        else
                        {
                            showToast(StringDecoder.decode(new byte[0], 177) + errorMsg);
                        }
                    }
                });
            }
        });
    }
}
