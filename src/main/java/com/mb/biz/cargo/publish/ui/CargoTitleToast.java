/*
 * Shows a short toast centred on the screen. It puts a title above a content line, both in white
 * 14dp text, on a drawable background 196dp wide. When either string is empty it shows a plain
 * UiTools toast of the other one instead. If building the custom view throws, it falls back to a
 * plain toast of the content.
 */
package com.mb.biz.cargo.publish.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mb.biz.cargo.common.utils.ConvertUtil;
import com.mb.biz.cargo.publish.R;
import com.lorvonix.lib.commonbusiness.ymmbase.util.UiTools;

public class CargoTitleToast {
    public static void showTitleToast(Context context, String title, String content) {
        // An empty title sends only the content to the plain toast, even when the content is empty
        // too.
        if (TextUtils.isEmpty(title)) {
            UiTools.showToast(context, content);
            return;
        }
        if (TextUtils.isEmpty(content)) {
            UiTools.showToast(context, title);
            return;
        }
        try {
            LinearLayout llContent = new LinearLayout(context);
            llContent.setOrientation(LinearLayout.VERTICAL);
            llContent.setGravity(Gravity.CENTER_HORIZONTAL);
            llContent.setBackgroundResource(R.drawable.bg_cargo_title_toast);

            if (!TextUtils.isEmpty(title)) {
                TextView tvTitle = new TextView(context);
                tvTitle.setText(title);
                tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The spacing is a 14dp top margin for the title; the content gets 6dp on top,
                // 14dp on each side and 23dp at the bottom.
                llParams.topMargin = ConvertUtil.dp2px(14);
                llContent.addView(tvTitle, llParams);
            }

            if (!TextUtils.isEmpty(content)) {
                TextView tvContent = new TextView(context);
                tvContent.setText(content);
                tvContent.setTextColor(Color.parseColor("#FFFFFFFF"));
                tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tvContent.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams llParamsC = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                llParamsC.topMargin = ConvertUtil.dp2px(6);
                llParamsC.leftMargin = ConvertUtil.dp2px(14);
                llParamsC.rightMargin = ConvertUtil.dp2px(14);
                llParamsC.bottomMargin = ConvertUtil.dp2px(23);
                llContent.addView(tvContent, llParamsC);
            }

            FrameLayout toastRoot = new FrameLayout(context);
            // The width is fixed at 196dp, turned into pixels, and the height wraps the text, so
            // long content wraps onto more lines instead of widening the toast.
            int width = ConvertUtil.dp2px(196);
            toastRoot.addView(llContent, new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));
            Toast toast = new Toast(context);
            // Centred on screen with no offset.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(toastRoot);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
            // In the fallback the title is dropped and only the content is shown.
            UiTools.showToast(context, content);
        }
    }
}
