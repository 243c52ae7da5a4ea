/*
 * Builds a full-screen, undimmed dialog around a card layout whose views are found by resource
 * name at runtime, then sizes the card, its illustration and its close icon to suit the screen's
 * orientation. The constructor does all setup through initViews, so every view field is set before
 * any setter can run. Confirm, cancel and close clicks go through fixed wrappers that read the
 * matching listener field at click time, so listeners can be swapped after construction. Only the
 * close path dismisses the dialog. A stored integer mode decides which of two panels is placed
 * below the other.
 */
package app.order.pay;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.StringDecoder;
import app.core.common.util.text.TextDecoder;
import app.config.loader.PrefsReader;
import app.task.common.util.support.DebugLog;
import app.task.common.util.ui.DimenConverter;

public class ActionDialog extends Dialog {
    /**
     * Public so callers can reach the views directly; all view fields stay null if the layout id
     * check in initViews fails, and the listener setters below need them set.
     */
    public View confirmButton;
    public ImageView illustration;
    public LinearLayout contentPanel;
    public ImageView closeIcon;
    /**
     * Read once during construction; 0 and 1 each move one panel, and any other value leaves both
     * panels with their inflated layout params.
     */
    public int layoutMode;
    /**
     * Resource ids resolved in initViews and reused there as anchors for the BELOW rules.
     */
    public int bodyId;
    public int footerId;
    public LinearLayout footerPanel;
    public LinearLayout bodyPanel;

    /**
     * Null means no callback; the click wrappers check for null before forwarding.
     */
    public View.OnClickListener confirmListener = null;
    public View.OnClickListener cancelListener = null;
    public View.OnClickListener closeListener = null;
    public View cancelButton;

    /**
     * Static accessors that the click wrappers use to read the current listener at click time,
     * rather than capturing it when the wrapper is built.
     */
    public static View.OnClickListener getCloseListener(ActionDialog dialog) {
        return dialog.closeListener;
    }

    public static View.OnClickListener getCancelListener(ActionDialog dialog) {
        return dialog.cancelListener;
    }

    public static View.OnClickListener getConfirmListener(ActionDialog dialog) {
        return dialog.confirmListener;
    }

    /**
     * Unlike the confirm and cancel setters, this leaves the close icon visible whether or not the
     * listener is null, since tapping it still dismisses.
     */
    public void setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }



    /**
     * Setup happens entirely in the constructor, so the dialog is ready to show once built.
     */
    public ActionDialog(Context context) {
        super(context);
        initViews(context);
    }


    public void initViews(Context context) {

        Resources res = context.getResources();
        String pkg = context.getPackageName();
        // Each view is located by name through getIdentifier against the app's package, so the
        // names must match resources packaged with the app.
        int layoutId = res.getIdentifier(StringDecoder.decode(new byte[]{}, 68), StringDecoder.decode(new byte[]{}, 249), pkg);
        layoutMode = PrefsReader.getInt(StringDecoder.decode(new byte[]{}, 245), TextDecoder.decode(new byte[]{}, 255), 0);
        if (layoutId != -1) {
            // Inflating with a null parent drops the root's own XML layout params; setContentView
            // below supplies MATCH_PARENT instead.
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(layoutId, null);
            int contentId = res.getIdentifier(StringDecoder.decode(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 47), pkg);
            int illId = res.getIdentifier(StringDecoder.decode(new byte[]{}, 15), TextDecoder.decode(new byte[]{}, 62), pkg);

            contentPanel = view.findViewById(contentId);
            illustration = view.findViewById(illId);
            int confirmId = res.getIdentifier(TextDecoder.decode(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 92), pkg);
            confirmButton = view.findViewById(confirmId);
            int cancelId = res.getIdentifier(TextDecoder.decode(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 85), pkg);
            cancelButton = view.findViewById(cancelId);
            int closeId = res.getIdentifier(StringDecoder.decode(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 170), pkg);
            closeIcon = view.findViewById(closeId);


            // These two ids are resolved through the dialog's own context rather than the
            // constructor argument.
            Resources dialogRes = getContext().getResources();
            String dialogPkg = getContext().getPackageName();
            bodyId = dialogRes.getIdentifier(TextDecoder.decode(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 111), dialogPkg);
            footerId = dialogRes.getIdentifier(StringDecoder.decode(new byte[]{}, 14), StringDecoder.decode(new byte[]{}, 153), dialogPkg);
            footerPanel = view.findViewById(bodyId);

            bodyPanel = view.findViewById(footerId);
            // Mode 0 puts bodyPanel under the view with id bodyId, and mode 1 puts footerPanel
            // under the view with id footerId, each full width with a 20 dp top gap; the new
            // params replace the inflated ones, so any other XML rules on that panel are lost.
            if (layoutMode == 0) {
                RelativeLayout.LayoutParams bodyParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                bodyParams.addRule(RelativeLayout.BELOW, bodyId);
                bodyParams.topMargin = DimenConverter.dpToPx(context, 20);
                bodyPanel.setLayoutParams(bodyParams);
            } else if (layoutMode == 1) {
                RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                footerParams.addRule(RelativeLayout.BELOW, footerId);
                footerParams.topMargin = DimenConverter.dpToPx(context, 20);
                footerPanel.setLayoutParams(footerParams);
            }

            // The close icon runs a 300 ms alpha animation on itself, forwards to the close
            // listener if one is set, then dismisses.
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0, 1);
                    animator.setDuration(300);
                    animator.start();
                    if (ActionDialog.this.getCloseListener(ActionDialog.this) != null) {
                        getCloseListener(ActionDialog.this).onClick(v);
                    }
                    dismiss();
                }
            });

            // Confirm and cancel only forward the click; neither dismisses, so a listener that
            // wants the dialog closed must call dismiss itself.
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getConfirmListener(ActionDialog.this) != null) {
                        getConfirmListener(ActionDialog.this).onClick(v);
                    }
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getCancelListener(ActionDialog.this) != null) {
                        getCancelListener(ActionDialog.this).onClick(v);
                    }
                }
            });

            // Screen size in pixels decides orientation: wider than tall is handled as landscape.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            int cardPreferredHeight = DimenConverter.dpToPx(context, 60);
            int cardHeight = DimenConverter.dpToPx(context, 340);
            String detailsLog = TextDecoder.decode(new byte[]{}, 199) + cardHeight + TextDecoder.decode(new byte[]{}, 154) + screenWidth + TextDecoder.decode(new byte[]{}, 159) + screenHeight;
            DebugLog.logInfo(StringDecoder.decode(new byte[]{}, 242), detailsLog);
            // Example, if dpToPx gives 2 px per dp: cardHeight is 680 and cardPreferredHeight 120.
            // On a 1280x720 screen cardHeight stays 680, so contentPanel is 560 wide and 540 tall
            // (560 minus 10 dp), centred, with a -120 bottom margin. On a 1024x600 screen
            // cardHeight is clamped to 600, giving 480 by 460.
            if (screenWidth > screenHeight) {
                // Landscape: the card is limited by the screen height
                cardHeight = (cardHeight > screenHeight) ? screenHeight : cardHeight;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cardHeight - cardPreferredHeight, cardHeight - cardPreferredHeight + (-DimenConverter.dpToPx(context, 10)));
                params.bottomMargin = -cardPreferredHeight;
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentPanel.setLayoutParams(params);

                String cardLogMessage = TextDecoder.decode(new byte[]{}, 246) + cardHeight;
                DebugLog.logInfo(StringDecoder.decode(new byte[]{}, 84), cardLogMessage);
                String heightLog = StringDecoder.decode(new byte[]{}, 220) + cardPreferredHeight;
                DebugLog.logInfo(StringDecoder.decode(new byte[]{}, 254), heightLog);

                // The illustration width is the clamped card height less 70 dp on each side, e.g.
                // 680 - 280 = 400 px at 2 px per dp; it sits above contentPanel with a negative
                // bottom margin so it overlaps the card's top edge.
                int padding = DimenConverter.dpToPx(context, 70);
                RelativeLayout.LayoutParams illusParams = new RelativeLayout.LayoutParams(cardHeight - (padding * 2), cardPreferredHeight);
                illusParams.bottomMargin = DimenConverter.dpToPx(context, -34);
                illusParams.topMargin = DimenConverter.dpToPx(context, 10);
                illusParams.addRule(RelativeLayout.ABOVE, contentId);
                illusParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                illustration.setLayoutParams(illusParams);

                // The close icon is a 40 dp square placed to the right of the illustration, with
                // small left and top offsets.
                int iconSize = DimenConverter.dpToPx(context, 40);
                RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
                closeParams.addRule(RelativeLayout.RIGHT_OF, illId);
                closeParams.leftMargin = DimenConverter.dpToPx(context, 10);
                closeParams.topMargin = DimenConverter.dpToPx(context, 18);
                closeIcon.setLayoutParams(closeParams);
            } else {
                // Portrait: the card fills the width less 30 dp on each side and keeps its full
                // 340 dp height, with no clamping to the screen; the illustration spans the width
                // less 70 dp on each side and overlaps the card by 22 dp.
                int horizontalMargin = DimenConverter.dpToPx(context, 30);
                RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, cardHeight);
                contentParams.rightMargin = horizontalMargin;
                contentParams.leftMargin = horizontalMargin;
                contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentPanel.setLayoutParams(contentParams);

                int padding = DimenConverter.dpToPx(context, 70);
                RelativeLayout.LayoutParams illusParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, cardPreferredHeight);
                illusParams.rightMargin = padding;
                illusParams.leftMargin = padding;
                illusParams.bottomMargin = DimenConverter.dpToPx(context, -22);
                illusParams.addRule(RelativeLayout.ABOVE, contentId);
                illusParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                illustration.setLayoutParams(illusParams);
            }

            // Must come before setContentView, as Android rejects window features requested after
            // content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            // A transparent background, zero decor padding, full-size layout and no dim let the
            // full-screen view show only the card over whatever is behind the dialog.
            Window window = getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0.0f);
            }
        }
    }

    /**
     * A null listener hides the confirm button with GONE so it takes no space, and a non-null one
     * shows it; confirmButton must have been found in initViews for this to work.
     */
    public void setConfirmListener(View.OnClickListener confirmListener) {
        confirmButton.setVisibility(confirmListener == null ? View.GONE : View.VISIBLE);
        this.confirmListener = confirmListener;
    }

    /**
     * Same visibility rule as the confirm setter, applied to the cancel button.
     */
    public void setCancelListener(View.OnClickListener cancelListener) {
        cancelButton.setVisibility(cancelListener == null ? View.GONE : View.VISIBLE);
        this.cancelListener = cancelListener;
    }
}
