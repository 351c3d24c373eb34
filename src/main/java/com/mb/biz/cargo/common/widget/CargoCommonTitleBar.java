/*
 * A vertical title bar that inflates a shared layout, colors its background and title by theme,
 * and holds image buttons in a left or a right container. Construction reads the XML attributes
 * first, because the keep-scale flag they set decides which context inflates the layout, resolves
 * child layout params and later builds buttons. Views are looked up once after inflation, and the
 * setters use those references. When the bar's context is an Activity, that Activity's manifest
 * label becomes the default title.
 */
package com.mb.biz.cargo.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mb.biz.cargo.common.PluginContext;
import com.mb.biz.cargo.common.R;
import com.lorvonix.lib.dimension.scale.ScaleDisplayUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CargoCommonTitleBar extends LinearLayout {
    /**
     * Theme values read from the title_theme attribute; only THEME_DARK switches to the dark
     * colors, the other two share the light background.
     */
    public static final int THEME_LIGHT = 0; //浅色主题
    public static final int THEME_DARK = 1; //深色主题
    public static final int THEME_BLACK_AND_WHITE = 2; //黑白主题

    @Retention(RetentionPolicy.SOURCE)
    public @interface ENUM_BTN_POSITION {
    }

    /**
     * Position flags for addImageBtn; only an exact BTN_LEFT match selects the left container, so
     * any other value, BTN_RIGHT included, goes to the right one.
     */
    public static final int BTN_LEFT = 0x0000_0001; // 左按钮
    public static final int BTN_RIGHT = 0x0000_0010; // 右按钮

    private int theme = THEME_LIGHT;
    /**
     * Stays false when no XML attributes are given; otherwise keep_scale defaults to true. It
     * decides whether inflation, child params and buttons use the keep-scaled plugin context.
     */
    private boolean mKeep = false;

    private LinearLayout vTitleLayout;
    private RelativeLayout titleBarMainRl;
    private RadioGroup radioGroup;
    private TextView tvTitle;
    private TextView tvSubTitle;
    private LinearLayout leftBtnsLl;
    private LinearLayout rightBtnsLl;
    /**
     * Label from the hosting Activity's manifest entry; stays null when the context is not an
     * Activity or the lookup fails.
     */
    private String mActivityLabel;

    public CargoCommonTitleBar(Context context) {
        this(context, null);
    }

    public CargoCommonTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CargoCommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        // Must run before inflation: it sets mKeep and theme, which the inflate call and initViews
        // read.
        initAttrs(attrs);
        final Context scaleContext = mKeep ? ScaleDisplayUtils.createKeepScaledPluginContext(context, PluginContext.getPackageName()) : context;
        LayoutInflater.from(scaleContext).inflate(R.layout.cargo_layout_widget_common_title, this, true);
        findViews();
        initViews();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Child layout params are built with the same context choice as the inflated layout, so
        // their XML dimensions are read with the same scaling.
        final Context scaleContext = mKeep ? ScaleDisplayUtils.createKeepScaledPluginContext(getContext(), PluginContext.getPackageName()) : getContext();
        return new LayoutParams(scaleContext, attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CargoCommonTitleBar);
        theme = typedArray.getInt(R.styleable.CargoCommonTitleBar_title_theme, THEME_LIGHT);
        mKeep = typedArray.getBoolean(R.styleable.CargoCommonTitleBar_keep_scale, true);
        typedArray.recycle();
        // Only an Activity context has a component name to look up; a lookup failure is logged and
        // leaves the layout's own title text.
        if (getContext() instanceof Activity) {
            PackageManager pm = getContext().getPackageManager();
            try {
                ActivityInfo info = pm.getActivityInfo(((Activity) getContext()).getComponentName(), 0);
                mActivityLabel = info.loadLabel(pm).toString();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    private void findViews() {
        vTitleLayout = findViewById(R.id.common_title_title_ll);
        titleBarMainRl = findViewById(R.id.common_title_main_layout_title_bar);
        radioGroup = findViewById(R.id.common_title_radio_group);
        tvTitle = findViewById(R.id.common_title_tv_title);
        tvSubTitle = findViewById(R.id.common_title_tv_sub_title);
        leftBtnsLl = findViewById(R.id.common_title_left_btns_ll);
        rightBtnsLl = findViewById(R.id.common_title_right_btns_ll);
    }

    private void initViews() {
        // THEME_BLACK_AND_WHITE also takes the light background, because isThemeLight excludes
        // only THEME_DARK.
        if (isThemeLight()) {//白底黑字
            setTitleBackgroundColor(R.color.cargo_common_title_bar_light_bg);
        } else {//深色背景
            setTitleBackgroundColor(R.color.cargo_common_title_bar_dark_bg);
        }

        if (!TextUtils.isEmpty(mActivityLabel)) {
            setTitle(mActivityLabel);
        }

    }

    /**
     * 设置标题栏背景色
     *
     * @param colorResId 颜色资源Id
     */
    public void setTitleBackgroundColor(int colorResId) {
        // Takes a color resource id, not a color value; it is resolved against this view's
        // resources.
        titleBarMainRl.setBackgroundColor(getResources().getColor(colorResId));
    }

    /**
     * 设置标题栏文字
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        tvTitle.setVisibility(View.VISIBLE);
        radioGroup.setVisibility(View.GONE);
        tvTitle.setText(title);
        // The text color follows the theme: the dark title color only for THEME_DARK, the light
        // one for the other two.
        tvTitle.setTextColor(getResources().getColor(isThemeLight() ? R.color.cargo_common_title_bar_light_title_color
                : R.color.cargo_common_title_bar_dark_title_color));
    }

    /**
     * 添加图片按钮
     *
     * @param position  位置（左按钮或者右按钮）
     * @param drawable  图片
     * @param listener  点击事件
     */
    public CargoCommonTitleBtn addImageBtn(@ENUM_BTN_POSITION int position, int drawable, View.OnClickListener listener) {
        // Each call adds a new button, so two calls with the same position show two buttons; the
        // returned button lets callers set text on it afterwards.
        CargoCommonTitleBtn titleBtn = generateBtn();
        titleBtn.setOnClickListener(listener);
        titleBtn.setImage(drawable);
        getBtnParentLayout(position).addView(titleBtn);
        return titleBtn;
    }

    private CargoCommonTitleBtn generateBtn() {
        // Same context choice as the constructor, so buttons are inflated at the bar's scale.
        final Context scaleContext = mKeep ? ScaleDisplayUtils.createKeepScaledPluginContext(getContext(), PluginContext.getPackageName()) : getContext();
        return new CargoCommonTitleBtn(scaleContext);
    }

    /**
     * 设置返回按钮
     */
    public void setLeftBack(final Activity activity) {
        // Light uses back_new_black, black-and-white uses back_black, dark uses the plain back
        // icon; the inner check sits inside the light branch because black-and-white counts as
        // light.
        final int resId = isThemeLight() ? (isThemeBlackAndWhite() ? R.drawable.cargo_title_btn_back_black : R.drawable.cargo_title_btn_back_new_black) : R.drawable.cargo_title_btn_back;
        addImageBtn(BTN_LEFT, resId, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the activity passed in, which need not be the one hosting the bar.
                activity.finish();
            }
        });
    }

    /**
     * 获取标题栏左按钮或者右按钮的父布局
     */
    private LinearLayout getBtnParentLayout(@ENUM_BTN_POSITION int position) {
        if (isLeft(position)) {
            return leftBtnsLl;
        } else {
            return rightBtnsLl;
        }
    }

    /**
     * 判断标题栏是否为白底黑字
     */
    private boolean isThemeLight() {
        // True for THEME_LIGHT, THEME_BLACK_AND_WHITE and any other value except THEME_DARK.
        return theme != THEME_DARK;
    }

    private boolean isThemeBlackAndWhite() {
        return theme == THEME_BLACK_AND_WHITE;
    }

    private boolean isLeft(@ENUM_BTN_POSITION int position) {
        return position == BTN_LEFT;
    }

}
