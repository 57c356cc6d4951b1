/*
 * A dialog that collects a text reason through a Builder. create inflates dialog_remark_layout,
 * wires the optional buttons, sets the hint or swaps in a custom content view, fills any preset
 * text and returns the dialog without showing it. The Builder keeps the input field from its
 * latest create, so getText reads what the user typed in that dialog.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.taltanix.daijia.driver.app.R;

import app.util3.StringUtils;
import util.ToastUtil;

/**
 * 拒绝理由dialog
 */
public class RemarkDialog extends Dialog {
    public RemarkDialog(Context context) {
        super(context);
    }

    public RemarkDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {

        private Context context;
        private String hint, title, positiveText, negativeText;
        private DialogInterface.OnClickListener positiveListener, negativeListener;
        /**
         * Set by create; calling getText before create fails because it is still null.
         */
        private EditText editText;
        private String text;
        /**
         * Used only when no hint is set; it then replaces the dialog's default content.
         */
        private View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        /***
         * 设置提示文字
         * @param val
         * @return
         */
        public Builder setHint(String val) {
            this.hint = val;
            return this;
        }

        /***
         * 设置提示文字
         * @param id
         * @return
         */
        public Builder setHint(int id) {
            // The resource must be plain text: context.getText returns a styled CharSequence for
            // styled strings, and the String cast would fail.
            this.hint = (String) context.getText(id);
            return this;
        }

        public Builder setTitle(int id) {
            title = (String) context.getText(id);
            return this;
        }

        public Builder setTitle(String val) {
            title = val;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setText(String string) {
            this.text = string;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         * @param id
         * @param listener
         * @return
         */
        public Builder setPositiveButton(int id, DialogInterface.OnClickListener listener) {
            this.positiveText = (String) context.getText(id);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String val, DialogInterface.OnClickListener listener) {
            this.positiveText = val;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int id, DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context.getText(id);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String val, DialogInterface.OnClickListener listener) {
            this.negativeText = val;
            this.negativeListener = listener;
            return this;
        }

        public RemarkDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final RemarkDialog dialog = new RemarkDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_remark_layout, null);
            // Each create overwrites this field, so getText follows the most recent dialog built
            // by this Builder.
            editText = (EditText) layout.findViewById(R.id.edit_money);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // set the confirm button
            if (positiveText != null) {
                ((Button) layout.findViewById(R.id.positiveButton)).setText(positiveText);
                // A button with text but no listener is shown yet does nothing when tapped.
                // Neither listener closes the dialog here, so closing is left to the listener.
                if (positiveListener != null) {
                    ((Button) layout.findViewById(R.id.positiveButton)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // An empty input never reaches the listener; the user sees the
                            // refuse_reason toast instead and the dialog stays open. A custom
                            // content view that replaced the input has none to check.
                            if (editText.getParent() != null && StringUtils.isEmpty(getText())) {
                                ToastUtil.show(context, context.getResources().getString(R.string.refuse_reason));
                            } else {
                                positiveListener.onClick(dialog,
                                        DialogInterface.BUTTON_POSITIVE);
                            }
                        }
                    });
                }
            } else {
                // A null button text hides that button entirely.
                layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
            }

            // set the cancel button
            if (negativeText != null) {
                ((Button) layout.findViewById(R.id.negativeButton)).setText(negativeText);
                if (negativeListener != null) {
                    ((Button) layout.findViewById(R.id.negativeButton)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The negative button has no input check and calls through with
                            // BUTTON_NEGATIVE on any tap.
                            negativeListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
            }

            // A hint takes precedence: when both a hint and a content view are set, the content
            // view is ignored.
            if (hint != null) {
                editText.setHint(hint);
            } else if (contentView != null) {
                // no hint: replace the content with the custom view
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).
                        addView(contentView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
            }

            // Preset text fills the input before the dialog appears, and getText returns it until
            // the user edits it.
            if (text != null) {
                editText.setText(text);
            }

            // The dialog is returned unshown, so the caller must call show on it.
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Reads the input field of the latest dialog built by create.
         */
        public String getText() {
            return editText.getText().toString();
        }
    }
}
