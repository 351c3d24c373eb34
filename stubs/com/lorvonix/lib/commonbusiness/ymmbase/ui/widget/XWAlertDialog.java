/*
 * Stand-in for the host library's alert dialog: title, message and up to two buttons, each of
 * which calls its listener and then dismisses, and an optional close button that cancels. The
 * views carry the framework ids title, message, button1 (positive), button2 (negative) and
 * closeButton.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiwei.ymm.widget.dialog.XWBaseDialog;

public class XWAlertDialog extends XWBaseDialog {

    private XWAlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private int messageGravity;
        private boolean cancelable = true;
        private boolean showCloseBtn;
        private CharSequence negativeText;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            this.messageGravity = gravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setShowCloseBtn(boolean show) {
            this.showCloseBtn = show;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public XWBaseDialog show() {
            final XWAlertDialog dialog = new XWAlertDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            if (showCloseBtn) {
                Button close = new Button(context);
                close.setId(android.R.id.closeButton);
                close.setText("×");
                close.setOnClickListener(v -> dialog.cancel());
                root.addView(close);
            }
            addText(root, android.R.id.title, title).setTextSize(18);
            addText(root, android.R.id.message, message).setGravity(messageGravity);
            LinearLayout buttons = new LinearLayout(context);
            root.addView(buttons);
            addButton(dialog, buttons, android.R.id.button2, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            addButton(dialog, buttons, android.R.id.button1, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            dialog.show();
            return dialog;
        }

        private TextView addText(LinearLayout parent, int id, CharSequence text) {
            TextView view = new TextView(context);
            view.setId(id);
            view.setText(text);
            parent.addView(view);
            return view;
        }

        private void addButton(final XWAlertDialog dialog, LinearLayout parent, int id, CharSequence text,
                               final DialogInterface.OnClickListener listener, final int which) {
            if (text == null) {
                return;
            }
            Button button = new Button(context);
            button.setId(id);
            button.setText(text);
            button.setOnClickListener((View v) -> {
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
                dialog.dismiss();
            });
            parent.addView(button);
        }
    }
}
