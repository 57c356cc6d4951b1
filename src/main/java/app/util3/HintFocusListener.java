/*
 * Clears an EditText's hint while it has focus and keeps the text in the view's tag, then restores
 * the hint from that tag when focus is lost.
 */
package app.util3;

import android.view.View;
import android.widget.EditText;

/**
 * 显示/隐藏 提示信息
 */

public class HintFocusListener implements View.OnFocusChangeListener {

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText et = (EditText) v;
        if (hasFocus) {
            et.setTag(et.getHint().toString());
            et.setHint("");
        } else {
            et.setHint(et.getTag().toString());
        }
    }
}
