/*
 * A page indicator drawn as a row of equal circles, one per adapter page, with a darker circle
 * that slides between them as a ViewPager scrolls. setViewPager attaches one shared scroll
 * listener that stores the page position and fractional offset and requests a redraw. onMeasure
 * sizes the row from the page count, and onDraw paints the background circles and then the moving
 * one. With no pager or adapter the count falls back to one circle.
 */
package com.mb.biz.cargo.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class GuideIndicator extends View {

    private static final int DEFAULT_COUNT = 1;
    /**
     * Both sizes are in dp and are converted to pixels once in init using the display density.
     */
    private static final int DIAMETER_DP = 9;
    private static final int MARGIN_DP = 9;

    private int diameterPx;
    private int marginPx;

    private Paint mFrontMarkPaint;
    private Paint mBackMarkPaint;

    /**
     * Written only by the scroll listener; position plus offset gives the moving circle's
     * fractional place, e.g. 1 and 0.5 put it halfway between the second and third circles.
     */
    private int mCurrentPosition;
    private float mCurrentPositionOffset;

    private ViewPager mPager;
    private ViewPager.OnPageChangeListener mListener;

    public GuideIndicator(Context context) {
        super(context);
        init(context);
    }

    public GuideIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        diameterPx = dp2px(DIAMETER_DP);
        marginPx = dp2px(MARGIN_DP);

        mBackMarkPaint = new Paint();
        mBackMarkPaint.setAntiAlias(true);
        mBackMarkPaint.setColor(Color.parseColor("#CCEEEEEE"));

        mFrontMarkPaint = new Paint();
        mFrontMarkPaint.setAntiAlias(true);
        mFrontMarkPaint.setColor(Color.parseColor("#CCBBBBBB"));

        mListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mCurrentPosition = position;
                mCurrentPositionOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
    }

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        // Returning on the same pager avoids adding the listener twice; the old pager loses the
        // listener before the switch, so it stops driving redraws.
        if (mPager == pager) {
            return;
        }
        if (mPager != null) {
            mPager.removeOnPageChangeListener(mListener);
        }
        mPager = pager;
        if (mPager != null) {
            mPager.addOnPageChangeListener(mListener);
        }
    }

    private int getPageCount() {
        if (mPager != null && mPager.getAdapter() != null) {
            return mPager.getAdapter().getCount();
        }
        return DEFAULT_COUNT;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Circles sit side by side with one gap between each pair, e.g. 3 pages at an 18 px
        // diameter and 18 px margin give 18*3 + 18*2 = 90 px.
        int width = diameterPx * count + marginPx * (count - 1);
        int height = diameterPx;
        setMeasuredDimension(getSize(width, widthMeasureSpec), getSize(height, heightMeasureSpec));
    }

    /**
     * E.g. a wanted 90 px under an AT_MOST or EXACTLY spec of 60 returns 60; under a spec of 120
     * it returns 90.
     */
    public static int getSize(int size, int measureSpec) {
        // An unspecified spec takes the wanted size; any other never exceeds the spec size.
        int spec = MeasureSpec.getSize(measureSpec);
        return MeasureSpec.getMode(measureSpec) == MeasureSpec.UNSPECIFIED ? size : Math.min(size, spec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // From the last page onward both paints fade with the scroll offset, e.g. offset 0.5 gives
        // alpha (int)(255 * 0.5) = 127. Elsewhere they are reset to opaque, because the Paint
        // objects keep their alpha between draws.
        if (mCurrentPosition >= getPageCount() - 1) {
            mBackMarkPaint.setAlpha((int) (255 * (1 - mCurrentPositionOffset)));
            mFrontMarkPaint.setAlpha((int) (255 * (1 - mCurrentPositionOffset)));
        } else {
            mBackMarkPaint.setAlpha(255);
            mFrontMarkPaint.setAlpha(255);
        }
        for (int i = 0; i < getPageCount(); i++) {
            // Centers step by diameter plus margin; diameterPx / 2 is integer division, so an odd
            // diameter rounds the radius and the vertical center down.
            canvas.drawCircle((diameterPx + marginPx) * i + diameterPx / 2, diameterPx / 2, diameterPx / 2, mBackMarkPaint);
        }
        // The moving center uses the float position, e.g. position 1, offset 0.5 and 18 px sizes
        // give 36 * 1.5 + 9 = 63 px; it is drawn last so it covers the background circles.
        canvas.drawCircle((diameterPx + marginPx) * (mCurrentPosition + mCurrentPositionOffset) + diameterPx / 2, diameterPx / 2, diameterPx / 2, mFrontMarkPaint);
    }
}
