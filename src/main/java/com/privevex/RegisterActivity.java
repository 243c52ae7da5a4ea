/*
 * Drives a sign-up screen: onCreate binds the layout's views, then setupListeners attaches
 * debounced field checks, click handlers and agreement links. The phone, confirm-password and
 * ID-number watchers each cancel and re-post an inherited runnable on the inherited handler, so a
 * warning runs only after three seconds without further edits. The ID watcher also stores the
 * validator's result in the inherited validationMessage, which register checks later. register
 * reads the five inputs, stops at the first failed check with a toast, then shows a progress
 * dialog and passes the values to AccountClient, whose callback schedules the outcome on the
 * handler.
 */
package com.privevex;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yh.jhds.mi.R;

import app.sdk.account.idcard.AccountClient;
import app.idcard.IdCardValidator;
import app.idcard.BaseRegisterActivity;
import app.util.text.codec.strings.StringDecoder2;
import app.util.text.codec.strings.StringDecoder;

public class RegisterActivity extends BaseRegisterActivity{
    public ImageView closeButton;

    public EditText phoneInput;
    public EditText passwordInput;
    public EditText confirmPasswordInput;
    public EditText verifyCodeInput;
    /**
     * Bound to the id_number_input view; its text is what IdCardValidator checks and what register
     * sends as the fourth argument to AccountClient.
     */
    public EditText inviteCodeInput;
    public ImageView realNameView;
    public TextView agreementText;

    /**
     * This accessor and the other static ones below let the anonymous listeners reach instance
     * members through an explicit RegisterActivity reference.
     */
    public static CheckBox getAgreeCheckBox(RegisterActivity registerActivity) {
        return registerActivity.agreeCheckBox;
    }

    public CheckBox agreeCheckBox;

    public static String getLogTag(RegisterActivity registerActivity) {
        return registerActivity.logTag;
    }

    public static void triggerRegister(RegisterActivity registerActivity) {
        registerActivity.register();
    }

    public static EditText getPasswordInput(RegisterActivity registerActivity) {
        return registerActivity.passwordInput;
    }

    /**
     * Tag for the Log output written by the phone watcher.
     */
    public String logTag = StringDecoder2.decode(new byte[]{}, 28);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls, or each of them would return null.
        setContentView(R.layout.activity_realname_register);

        //初始化相关视图组件
        closeButton = findViewById(R.id.back_button);
        phoneInput = findViewById(R.id.phone_input);
        passwordInput = findViewById(R.id.password_input);
        confirmPasswordInput = findViewById(R.id.confirm_password_input);
        verifyCodeInput = findViewById(R.id.verify_code_input);
        inviteCodeInput = findViewById(R.id.id_number_input);
        realNameView = findViewById(R.id.tv_realname_register);
        agreementText = findViewById(R.id.tv_agreement);
        agreeCheckBox = findViewById(R.id.agree_checkbox);

        //设置几个回调函数
        handler = new Handler();

        // Listeners are attached only after every view and the handler exist, because
        // setupListeners and the watchers dereference all of them.
        setupListeners();
    }

    /**
     * Runs when the register view is clicked with the agreement box checked, or after the dialog's
     * positive button checks it.
     */
    public final void register() {
        String phoneNumber = phoneInput.getText().toString().trim();
        // Each empty check runs on trimmed text, so input of only spaces counts as empty; the
        // order decides which single toast appears, e.g. an empty phone and an empty password show
        // only the phone message.
        if (phoneNumber.length() == 0) {
            showToast(StringDecoder2.decode(new byte[]{}, 214));
            return;
        }
        String passwordInputText = passwordInput.getText().toString().trim();
        if (passwordInputText.length() == 0) {
            showToast(StringDecoder.decode(new byte[]{}, 242));
            return;
        }
        String confirmPasswordInputText = confirmPasswordInput.getText().toString().trim();
        if (confirmPasswordInputText.length() == 0) {
            showToast(StringDecoder.decode(new byte[]{}, 200));
            return;
        }
        String verifyCodeInputText = verifyCodeInput.getText().toString().trim();
        if (verifyCodeInputText.length() == 0) {
            showToast(StringDecoder.decode(new byte[]{}, 156));
            return;
        }
        String inviteCodeInputText = inviteCodeInput.getText().toString().trim();
        if (inviteCodeInputText.length() == 0) {
            showToast(StringDecoder2.decode(new byte[]{}, 126));
            return;
        }
        // A substring test only, so any phone text that contains the decoded value passes this
        // step.
        if (!phoneNumber.contains(StringDecoder.decode(new byte[]{}, 145))) {
            showToast(StringDecoder2.decode(new byte[]{}, 169));
            return;
        }
        // Compares the trimmed values, so a trailing space in just one field does not cause a
        // mismatch here.
        if (!passwordInputText.equals(confirmPasswordInputText)) {
            showToast(StringDecoder.decode(new byte[]{}, 215));
            return;
        }

        // validationMessage holds the ID-number watcher's latest result; registration goes on only
        // when it equals the expected decoded value, otherwise that result itself is shown as the
        // toast.
        if (!validationMessage.equals(StringDecoder.decode(new byte[]{}, 193))) {
            showToast(validationMessage);
            return;
        }

        // The dialog is kept in the inherited field so the callback below can dismiss it once a
        // result arrives.
        progressDialog = ProgressDialog.show(this,
                "",
                StringDecoder2.decode(new byte[]{}, 180));
        AccountClient.instance().register(phoneNumber,passwordInputText,verifyCodeInputText,inviteCodeInputText,new AccountClient.ResultCallback() {
            @Override
            public void onResult(final int code, final String message,final int sponsor) {
                progressDialog.dismiss();
                // The outcome is posted with a one-second delay; on success a second one-second
                // delay follows, so the phone number is recorded in loginState and the screen
                // closes about two seconds after the result arrives.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (code == 0) {
                            showToast(StringDecoder.decode(new byte[]{}, 26));
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    BaseRegisterActivity.loginState.record(phoneNumber);
                                    finish();
                                }
                            }, 1000);
                        } else {
                            // The failure toast appends the message returned by AccountClient to a
                            // fixed prefix; the code value itself is not shown.
                            showToast(StringDecoder2.decode(new byte[]{}, 18) + message);
                        }
                    }
                }, 1000);
            }
        });
    }

    /**
     * Each watcher below acts only in afterTextChanged; the other two callbacks are left empty.
     */
    public final void setupListeners() {
        /*
            手机号输入框的内容监听，分离定时任务
         */
        phoneInput.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable edit) {
                Log.i(logTag, StringDecoder.decode(new byte[]{}, 195)
                        + edit.toString().trim());
                //不断取消调用，就始终运行不了
                handler.removeCallbacks(toastFirstMessage);
                // The check uses the trimmed text; typing three characters within a second cancels
                // twice and leaves one pending run, three seconds after the last key.
                String text = edit.toString().trim();
                if (!text.contains(StringDecoder2.decode(new byte[]{}, 228))) {
                    handler.postDelayed(toastFirstMessage, 3000);
                }
            }
        });
        /*
            确认密码输入框的内容监听，分离定时任务
         */
        confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable edit) {
                //cancel any scheduled delayed works
                handler.removeCallbacks(toastSecondMessage);
                // Reads the password field through the static accessor and compares untrimmed
                // text, so a trailing space on either side is enough to schedule the warning.
                String passwordText = RegisterActivity.getPasswordInput(RegisterActivity.this).getText().toString();
                String confirmPasswordText = edit.toString();
                if (!passwordText.equals(confirmPasswordText)) {
                    handler.postDelayed(toastSecondMessage, 3000);
                }
            }
        });
        /*
            推荐码输入框的内容监听，分离定时任务
         */
        inviteCodeInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable edit) {
                //cancel any scheduled delayed works
                handler.removeCallbacks(toastText);
                String text = edit.toString().trim();
                // The result is stored even when the number is valid, so register always sees the
                // value for the field's current text.
                validationMessage = IdCardValidator.validateIdNumber(text);
                if (!validationMessage.equals(StringDecoder2.decode(new byte[]{}, 128))) {
                    handler.postDelayed(toastText, 3000);
                }
            }
        });
        /*
            返回按钮监听事件
         */
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 透明度动画
                ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f);
                animator.setDuration(300);
                animator.start();
                // With the box unchecked, a non-cancelable dialog asks first: the neutral button
                // only closes it, while the positive button checks the box, closes the dialog and
                // then closes the screen.
                if (!getAgreeCheckBox(RegisterActivity.this).isChecked()) {
                    new AlertDialog.Builder(RegisterActivity.this)
                            .setTitle(StringDecoder2.decode(new byte[]{}, 229))
                            .setMessage(StringDecoder2.decode(new byte[]{}, 198))
                            .setCancelable(false)
                            .setNeutralButton(StringDecoder2.decode(new byte[]{}, 40), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {   //点击后hi自动销毁
                                    dialog.dismiss(); //关闭alertDialog
                                }
                            })
                            .setPositiveButton(StringDecoder.decode(new byte[]{}, 81), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getAgreeCheckBox(RegisterActivity.this).setChecked(true);  //同意点击框变化
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .create().show();
                } else {
                    finish();
                }
            }
        });
        /*
            注册按钮监听事件
         */
        realNameView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 透明度动画
                ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f);
                animator.setDuration(300);
                animator.start();
                // Same dialog flow as the back button, except the positive button starts
                // registration instead of closing the screen.
                if (!getAgreeCheckBox(RegisterActivity.this).isChecked()) {
                    new AlertDialog.Builder(RegisterActivity.this)
                            .setTitle(StringDecoder2.decode(new byte[]{}, 143))
                            .setMessage(StringDecoder2.decode(new byte[]{}, 184))
                            .setCancelable(false)
                            .setNeutralButton(StringDecoder.decode(new byte[]{}, 149), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {   //点击后hi自动销毁
                                    dialog.dismiss(); //关闭alertDialog
                                }
                            })
                            .setPositiveButton(StringDecoder.decode(new byte[]{}, 116), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getAgreeCheckBox(RegisterActivity.this).setChecked(true);  //同意点击框变化
                                    dialog.dismiss();
                                    triggerRegister(RegisterActivity.this);
                                }
                            })
                            .create().show();
                } else {
                    triggerRegister(RegisterActivity.this);
                }
            }
        });

        // Link spans are built last; they depend only on agreementText, which onCreate has already
        // bound.
        setupAgreementSpans();
    }

    public final void setupAgreementSpans() {
        // Copies the text as a plain string, so any styling already on the view is replaced when
        // the spannable is set back.
        SpannableStringBuilder spannable = new SpannableStringBuilder(agreementText.getText().toString());

        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                app.sdk.ui.web.nav.PageNavigator.getNavigator().openUserAgreement();
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the color is set and super is not called, so unlike the default
                // ClickableSpan look no underline is drawn.
                ds.setColor(Color.RED);
            }
        };

        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                app.sdk.ui.web.nav.PageNavigator.getNavigator().openPrivacyPolicy();
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);
            }
        };

        // 协议文本中两段文字设为可点击链接
        spannable.setSpan(userAgreementSpan, 6, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Offsets are fixed character positions: the first span covers characters 6 to 9 and this
        // one 11 to 14 (end exclusive), so the text must be at least 15 characters long or setSpan
        // throws.
        spannable.setSpan(privacyPolicySpan, 11, 15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // LinkMovementMethod is what routes touches on the text to each ClickableSpan's onClick;
        // without it the spans would only be drawn.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(spannable);
    }
}
