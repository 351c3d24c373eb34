/*
 * A title bar button that inflates an image-and-text layout into itself and offers setters for
 * both parts. A subclass may supply another layout through getLayoutId, but that layout still
 * needs views with ids iv and tv for initViews to find.
 */
package com.mb.biz.cargo.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mb.biz.cargo.common.R;

public class CargoCommonTitleBtn extends RelativeLayout {

    private ImageView btnImg;
    private TextView btnTv;

    public CargoCommonTitleBtn(Context context) {
        this(context, null);
    }

    public CargoCommonTitleBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CargoCommonTitleBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getLayoutId and initViews are called from this base constructor, so an override runs
        // before the subclass's own field initializers.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        initViews();
    }

    public int getLayoutId() {
        return R.layout.cargo_widget_btn_title_bar_item;
    }

    /**
     * 初始化控件
     */
    protected void initViews() {
        btnImg = findViewById(R.id.iv);
        btnTv = findViewById(R.id.tv);
    }

    /**
     * 设置文字
     */
    public void setText(CharSequence t) {
        btnTv.setText(t);
    }

    /**
     * 设置文字
     */
    public void setText(int t) {
        // Takes a string resource id, not a number to show.
        btnTv.setText(t);
    }

    /**
     * 设置图片
     */
    public void setImage(int img) {
        btnImg.setImageResource(img);
    }
}
