/*
 * Dialog that sets its content layout and then resizes its window, converting width and height
 * from dp to pixels and centering it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.permission.AgreementHelper;

public class SizedDialog extends Dialog {
    public SizedDialog(Context childContext, float width, float height, int layoutResId, int themeResId) {

        super(childContext, themeResId);

        setContentView(layoutResId);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        //宽
        lp.width = AgreementHelper.dp2px(childContext, width);
        //高，负值直接作为布局常量使用
        if (height < 0) lp.height = (int)height;
        else lp.height = AgreementHelper.dp2px(childContext, height);
        //位置
        lp.gravity = Gravity.CENTER;
        // A negative height is cast and used directly, so -1 gives MATCH_PARENT and -2
        // WRAP_CONTENT, while width is always converted from dp.
        window.setAttributes(lp);
    }
}
