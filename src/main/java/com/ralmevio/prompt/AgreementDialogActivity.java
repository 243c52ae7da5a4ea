/*
 * Shows a centered consent prompt with clickable agreement links, and reports whether the user
 * accepted or refused to the listener held by AgreementHelper. onCreate reads XmlConfig and
 * RemoteConfig to pick which sections show, the age-rating image and whether the negative button
 * appears, then sends all three buttons and the image to onClick, which dispatches on each view's
 * tag. A refusal, depending on getAgreementFlag, either ends at once through closeDialog or opens
 * a second confirm dialog from createConfirmDialog, and hides rootView while that dialog is up.
 * The main text and the confirm text both come from createSpannableString, whose links pass
 * companyIndex to RemoteConfig. The back key is consumed, and finish is called only from the
 * button handlers.
 */
package com.ralmevio.prompt;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.yh.jhds.mi.R;

import app.config.sdk.core.ConsentTracker;
import app.config.RemoteConfig;
import app.config.sdk.core.xml.XmlConfig;
import app.config.loader.AppUtils;
import app.config.sdk.loader.util.Logger2;
import app.core.device.io.strings.StringDecoder;
import app.core.device.io.strings.StringDecoder2;
import app.permission.AgreementHelper;
import app.dialog.SizedDialog;

/**
 * 隐私协议对话框
 */
public class AgreementDialogActivity extends FragmentActivity implements View.OnClickListener{
    /**
     * Shown only when flag is 1, 2 or 3; tapping it opens the link XmlConfig returns for the
     * current flag.
     */
    private ImageView ageAppropriateTips;
    private Button closeBtn;
    private Button positiveBtn;
    private Button negativeBtn;

    /**
     * Kept in a field so the anonymous listeners in showCancelDialog can cancel it; they read it
     * at click time, after it has been assigned.
     */
    private Dialog cancelDialog;
    /**
     * Null until onCreate finds it. It is made INVISIBLE while the confirm dialog shows and
     * VISIBLE again when the user goes back to the main prompt.
     */
    private View rootView = null;
    /**
     * Copied from XmlConfig.getFlag in onCreate; chooses the age-rating image and the link that
     * onClick opens for it.
     */
    public int flag = 0;
    /**
     * Read from the launch intent in onCreate, defaulting to 0, and passed to each RemoteConfig
     * document opener.
     */
    public int companyIndex = 0;
    private final String TAG = StringDecoder.decode(new byte[]{}, 25);

    /**
     * Clears stored consent before calling onRefused, so the listener already sees the refused
     * state; with no listener registered it only clears and finishes.
     */
    private void closeDialog() {
        AgreementHelper.getInstance(this).clearAgreed();
        if (AgreementHelper.getInstance(this).listener != null) {
            AgreementHelper.getInstance(this).listener.onRefused();
        }
        finish();
    }

    /**
     * A null listener leaves that button or the close image without a handler. The message is
     * always the short spannable text from createSpannableString(1).
     */
    private Dialog createConfirmDialog(Context context, String title, String positiveText, String negativeText, View.OnClickListener positiveButtonListener,     View.OnClickListener negativeButtonListener, View.OnClickListener imageClickListener) {

        Dialog dialog = new SizedDialog(context, 330.0F, -2.0F, R.layout.dialog_agreement_confirm, R.style.AgreementDialog);


        dialog.setContentView(R.layout.dialog_agreement_confirm);
        // These lookups assume dialog_agreement_confirm defines all four ids; a missing id yields
        // null and the calls below throw.
        TextView textView = dialog.findViewById(R.id.dialog_message);
        Button btnPos = dialog.findViewById(R.id.btn_positive);
        Button btnNeg = dialog.findViewById(R.id.btn_negative);
        ImageView imgClose = dialog.findViewById(R.id.dialog_close);



        // 设置title 标题
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // LinkMovementMethod is needed for the ClickableSpans in the text to receive taps.
        textView.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);


        btnPos.setText(positiveText);
        btnNeg.setText(negativeText);

        if (positiveButtonListener != null) {
            btnPos.setOnClickListener(positiveButtonListener);
        }

        if (negativeButtonListener != null) {
            btnNeg.setOnClickListener(negativeButtonListener);
        }

        if (imageClickListener != null) {
            imgClose.setOnClickListener(imageClickListener);
        }

        return dialog;
    }

    /**
     * Type 0 builds the full text for the main screen and type 1 the short text for the confirm
     * dialog. Span ranges are fixed character offsets that must match the string resources: type 0
     * covers 7–13, 14–20 and 21–29, and type 1 covers 2–6, 7–11 and 12–18 (end exclusive). If a
     * resource is shorter than an end offset, setSpan throws IndexOutOfBoundsException.
     */
    private SpannableStringBuilder createSpannableString(int type) {

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ClickableSpan clickableSpanAgreement;
        ClickableSpan clickableSpanPrivacy;
        String tips = XmlConfig.getInstance().getTips();
        // An empty tips value selects the standard text; any other value selects the child
        // variant, which is the only one given a third link range.
        String str = TextUtils.isEmpty(tips) ? getResources().getString(R.string.agreement_tips) : getResources().getString(R.string.agreement_tips_child);
        int agreementStartIndex = 7;
        int privacyStartIndex = 14;
        int recordStartIndex = 21;
        int agreementTxtLength = 6;
        int privacyTxtLength = 6;
        int recordTxtLength = 8;
        if (type == 1) {

            str = TextUtils.isEmpty(tips) ? getResources().getString(R.string.agreement_tips_short) : getResources().getString(R.string.agreement_tips_short_child);
            agreementStartIndex = 2;
            privacyStartIndex = 7;
            recordStartIndex = 12;
            privacyTxtLength = 4;
            agreementTxtLength = 4;
            recordTxtLength = 6;
        }

        ssb.append(str);
        // The standard text gets only two colored ranges, while the child text also colors the
        // record range.
        if (TextUtils.isEmpty(tips)) {
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[]{}, 116))), agreementStartIndex, agreementStartIndex + agreementTxtLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 142))), privacyStartIndex, privacyStartIndex + privacyTxtLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            //用户协议
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[]{}, 59))), agreementStartIndex, agreementStartIndex + agreementTxtLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            //隐私协议
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[]{}, 227))), privacyStartIndex, privacyStartIndex + privacyTxtLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            //信息收集
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[]{}, 168))), recordStartIndex, recordStartIndex + recordTxtLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        //用户协议清单
        clickableSpanAgreement = new ClickableSpan() {
            // Tracks the tap, then opens the user agreement for companyIndex.
            @Override
            public void onClick(View widget) {
                ConsentTracker.track(StringDecoder2.decode(new byte[]{}, 128));
                RemoteConfig.getInstance().openUserAgreement(AgreementDialogActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Replaces the default link color and removes the underline that ClickableSpan
                // would otherwise draw.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 89)));    //设置文件字体颜色
                ds.setUnderlineText(false);      //设置无下划线
            }
        };
        // The agreement link spans the same range as its color span above.
        ssb.setSpan(clickableSpanAgreement, agreementStartIndex, agreementStartIndex + agreementTxtLength, 0);
        //隐私政策清单
        clickableSpanPrivacy = new ClickableSpan() {
            // Opens the privacy policy for companyIndex, then tracks the tap.
            @Override
            public void onClick(View widget) {
                RemoteConfig.getInstance().openPrivacyPolicy(AgreementDialogActivity.this, companyIndex);
                ConsentTracker.track(StringDecoder.decode(new byte[]{}, 25));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 41)));    //设置文件字体颜色
                ds.setUnderlineText(false);      //设置无下划线
            }
        };
        // The privacy link spans the same range as its color span.
        ssb.setSpan(clickableSpanPrivacy, privacyStartIndex, privacyStartIndex + privacyTxtLength, 0);
        //信息收集清单
        if (!TextUtils.isEmpty(tips)) {
            ClickableSpan clickableSpanRecord = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Opens the child information page for companyIndex, then tracks the tap.
                    RemoteConfig.getInstance().openChildInfo(AgreementDialogActivity.this, companyIndex);
                    ConsentTracker.track(StringDecoder.decode(new byte[]{}, 134));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 222)));    //设置文件字体颜色
                    ds.setUnderlineText(false);      //设置无下划线
                }
            };
            ssb.setSpan(clickableSpanRecord, recordStartIndex, recordStartIndex + recordTxtLength, 0);
        }
        return ssb;
    }

    /**
     * Maps RemoteConfig's -1 to 6 and passes every other value through; for example -1 gives 6 and
     * 4 gives 4.
     */
    private int getAgreementFlag() {
        int agreementFlag = RemoteConfig.getInstance().getAgreementType();
        if (agreementFlag == -1){
            agreementFlag = 6;
        }
        return agreementFlag;
    }

    /**
     * The positive button stores consent, notifies onAgreed and finishes. The negative button
     * either refuses for good or returns to the main prompt, depending on agreementFlag. The close
     * image always returns to the main prompt.
     */
    private void showCancelDialog(final int agreementFlag) {
        ConsentTracker.track(StringDecoder2.decode(new byte[]{}, 56));
        cancelDialog = createConfirmDialog(this, "", getString(R.string.agree_and_continue), getString(R.string.disagree), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsentTracker.track(StringDecoder.decode(new byte[]{}, 138));
                cancelDialog.cancel();
                // Consent is saved before the callback, so the listener sees the agreed state.
                AgreementHelper.getInstance(AgreementDialogActivity.this).saveAgreed();
                if (AgreementHelper.getInstance(AgreementDialogActivity.this).listener != null) {
                    AgreementHelper.getInstance(AgreementDialogActivity.this).listener.onAgreed();
                }
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsentTracker.track(StringDecoder2.decode(new byte[]{}, 158));
                // Traced: with the close button under flag 2 or 5, a second refusal returns to the
                // prompt, while flag 3 or 6 exits. With the negative button under flag 5 it
                // returns, and under flag 6 it exits.
                if (agreementFlag == 3 || agreementFlag == 6) {
                    cancelDialog.cancel();
                    closeDialog();
                } else {
                    cancelDialog.cancel();
                    // Restores the main prompt that was hidden when this dialog opened.
                    rootView.setVisibility(View.VISIBLE);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsentTracker.track(StringDecoder.decode(new byte[]{}, 11));
                cancelDialog.cancel();
                rootView.setVisibility(View.VISIBLE);
            }
        });
        // Back and outside touches cannot dismiss the dialog, so rootView is restored only through
        // one of the three handlers above.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // Hides the main content while the confirm dialog covers it.
        rootView.setVisibility(View.INVISIBLE);
    }

    /**
     * Tags set in onCreate choose the branch: 1 close, 2 positive, 3 negative. An untagged view is
     * handled only if it is the age-rating image.
     */
    @Override
    public void onClick(View view) {
        if (view.getTag() != null){
            // The cast unboxes the tag, so any tag that is not an Integer would throw
            // ClassCastException.
            switch ((int)view.getTag()){
                case 1:     //拒绝 、退出应用
                    ConsentTracker.track(StringDecoder.decode(new byte[]{}, 53));
                    int agreementFlag = getAgreementFlag();
                    // The close button asks for confirmation under flags 2, 3, 5 and 6 and refuses
                    // at once under any other flag.
                    if (agreementFlag == 2 || agreementFlag == 3 || agreementFlag == 5 || agreementFlag == 6) {
                        showCancelDialog(agreementFlag);
                    } else {
                        closeDialog();
                    }
                    break;
                case 2:     //同意
                    ConsentTracker.track(StringDecoder.decode(new byte[]{}, 39));
                    // Saves consent before notifying, matching the confirm dialog's positive path.
                    AgreementHelper.getInstance(this).saveAgreed();
                    if (AgreementHelper.getInstance(this).listener != null) {
                        AgreementHelper.getInstance(this).listener.onAgreed();
                    }
                    finish();
                    break;
                case 3:     //拒绝
                    ConsentTracker.track(StringDecoder2.decode(new byte[]{}, 120));
                    int agreementFlag2 = getAgreementFlag();
                    // The negative button is visible only for flags 4 to 6. Flags 5 and 6 ask for
                    // confirmation, and flag 4 refuses at once.
                    if (agreementFlag2 == 5 || agreementFlag2 == 6) {
                        showCancelDialog(agreementFlag2);
                    } else {
                        closeDialog();
                    }
                    break;
            }
        } else if (view.getId() == R.id.age_rating) {
            // An empty link leaves the tap with no effect.
            String link = XmlConfig.getInstance().getLink(this,flag);
            if (!TextUtils.isEmpty(link)){
                 XmlConfig.getInstance().openLink(this,link);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On API 26 and 27, when the app targets 28 or higher, the requested orientation is
        // skipped and only a log entry is written.
        if (getApplicationInfo().targetSdkVersion >= 28 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < 28) {
            Logger2.logInfo(StringDecoder.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 3));
        } else {
            setRequestedOrientation(XmlConfig.getInstance().getOrientation());
        }
        // Initialised with this activity before the section and flag reads below.
        XmlConfig.getInstance().init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);


        rootView = findViewById(R.id.agreement_root);

        // A full-width, wrap-height, centered window makes the activity look like a dialog over
        // the previous screen.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        TextView scrAgreement = findViewById(R.id.agreement_section);
        TextView scrPrivacy = findViewById(R.id.privacy_section);
        TextView scrChild = findViewById(R.id.child_section);

        // All three sections start hidden and appear only when a configured section matches.
        scrAgreement.setVisibility(View.GONE);
        scrPrivacy.setVisibility(View.GONE);
        scrChild.setVisibility(View.GONE);

        String[] sections = XmlConfig.getInstance().getSections();
        // With no configured sections, only the privacy section is shown.
        if (sections == null || sections.length <= 0) {    //本地自定弹框
            scrPrivacy.setVisibility(View.VISIBLE);
            scrPrivacy.setText(getResources().getString(R.string.privacy_policy) + getResources().getString(R.string.privacy_policy_summary));
        } else {
            // Each section string is tested against all three markers, so one entry can reveal
            // several views.
            for (int i = 0; i < XmlConfig.getInstance().getSections().length; i++) {
                String section = XmlConfig.getInstance().getSections()[i];
                if (section.contains(StringDecoder2.decode(new byte[]{}, 128))) {
                    scrPrivacy.setVisibility(View.VISIBLE);
                    scrPrivacy.setText(getResources().getString(R.string.privacy_policy) + getResources().getString(R.string.privacy_policy_summary));
                }

                if (section.contains(StringDecoder.decode(new byte[]{}, 255))) {
                    scrAgreement.setVisibility(View.VISIBLE);
                    scrAgreement.setText(getResources().getString(R.string.user_agreement) + getResources().getString(R.string.user_agreement_summary));
                }

                if (section.contains(StringDecoder2.decode(new byte[]{}, 93))) {
                    scrChild.setVisibility(View.VISIBLE);
                    scrChild.setText(getResources().getString(R.string.child_protection) + getResources().getString(R.string.child_protection_summary));
                }
            }
        }

        Intent intent = getIntent();
        // Defaults to 0 when the launcher passed no extra.
        companyIndex = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 16), 0);

        TextView tv = findViewById(R.id.agreement_text);
        //使文本可点击
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // Type 0 gives the full text with its link ranges.
        tv.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);
        closeBtn = findViewById(R.id.close_button);
        // These tag values are what onClick switches on; changing one needs the matching case
        // changed.
        closeBtn.setTag(1);

        negativeBtn = findViewById(R.id.negative_button);
        negativeBtn.setTag(3);

        positiveBtn = findViewById(R.id.positive_button);
        positiveBtn.setTag(2);

        ageAppropriateTips = findViewById(R.id.age_rating);

        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 185), StringDecoder2.decode(new byte[]{}, 213) + XmlConfig.getInstance().getFlag());

        // Values 1 to 3 pick an age image, and any other value hides it.
        flag = XmlConfig.getInstance().getFlag();
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.age_rating_1));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.age_rating_2));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.age_rating_3));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }

        closeBtn.setOnClickListener(this);
        negativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);

        // The negative button shows only for flags 4, 5 and 6; since -1 maps to 6, an unset type
        // also shows it.
        int agreeFlag = getAgreementFlag();
        if (agreeFlag == 4 || agreeFlag == 5 || agreeFlag == 6) {
            negativeBtn.setVisibility(View.VISIBLE);
        } else {
            negativeBtn.setVisibility(View.GONE);
        }
        //隐藏系统导航栏
        AppUtils.setImmersiveMode(this);
        // Records that the prompt was displayed once setup is complete.
        ConsentTracker.track(StringDecoder2.decode(new byte[]{}, 14));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the prompt open until a button resolves it; all other keys
        // go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity and were not handled by any view are left unconsumed.
        return false;
    }

}
