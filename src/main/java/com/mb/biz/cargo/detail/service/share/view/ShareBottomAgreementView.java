/*
 * Share-panel footer with an agreement check box and its text. bindView sets the initial state and
 * the text. isChecked returns the box's current state, which includes any taps by the user after
 * bindView.
 */
package com.mb.biz.cargo.detail.service.share.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mb.biz.cargo.detail.R;

/**
 * The share panel's bottom: a check box to accept the share rules, with their text.
 */
public class ShareBottomAgreementView extends FrameLayout {

    /**
     * Looked up once after inflation, so the layout must contain this id.
     */
    private final CheckBox checkBox;

    public ShareBottomAgreementView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cargo_share_bottom_agreement_view, this);
        checkBox = findViewById(R.id.cargo_share_agreement_check);
    }

    public void bindView(boolean checked, String text) {
        checkBox.setChecked(checked);
        ((TextView) findViewById(R.id.cargo_share_agreement_text)).setText(text);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }
}
