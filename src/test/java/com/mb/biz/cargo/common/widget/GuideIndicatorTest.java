/*
 * Draws GuideIndicator into real bitmaps with native graphics, to check its measured size and that
 * its front dot moves with a three-page ViewPager. setUp lays out the pager, starts a fake drag so
 * tests can scroll it by pixels, and attaches the indicator. Each test then measures or draws, and
 * samples one pixel in the gap between the first two dots.
 */
package com.mb.biz.cargo.common.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.*;
import android.os.Looper;
import android.view.*;
import androidx.viewpager.widget.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuideIndicatorTest {
    private ViewPager p;
    private GuideIndicator g;
    /**
     * Converted to pixels once in setUp from the display density.
     */
    private int dot; // 9dp, dots and margins alike

    @Before
    public void setUp() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        p = new ViewPager(a);
        p.setAdapter(new PagerAdapter() {
            public int getCount() { return 3; }
            public boolean isViewFromObject(View v, Object o) { return v == o; }
            public Object instantiateItem(ViewGroup c, int i) { View v = new View(a); c.addView(v); return v; }
            public void destroyItem(ViewGroup c, int i, Object o) { c.removeView((View) o); }
        });
        a.setContentView(p);
        // Runs pending layout so the pager has a width before tests drag by half of it.
        shadowOf(Looper.getMainLooper()).idle();
        // fakeDragBy only works between beginFakeDrag and endFakeDrag.
        p.beginFakeDrag();
        g = new GuideIndicator(a);
        g.setViewPager(p);
        dot = (int) (9 * a.getResources().getDisplayMetrics().density);
    }

    private int measuredWidth(int specSize) {
        // AT_MOST for both dimensions, so the indicator may come out smaller than specSize but
        // never larger.
        int spec = View.MeasureSpec.makeMeasureSpec(specSize, View.MeasureSpec.AT_MOST);
        g.measure(spec, spec);
        return g.getMeasuredWidth();
    }

    private int pixelBetweenFirstDots() {
        // Five dots wide: three dots and two equal gaps.
        Bitmap b = Bitmap.createBitmap(5 * dot, dot, Bitmap.Config.ARGB_8888);
        g.draw(new Canvas(b));
        // The centre of the first gap, which lies between x = dot and x = 2·dot; for example, with
        // dot 27 it samples (40, 13). A fully transparent pixel reads as 0.
        return b.getPixel(dot + dot / 2, dot / 2);
    }

    @Test
    public void measuresThreeDotsAndTheFrontDotFollowsTheScroll() {
        // Three dots plus two gaps gives 5·dot, and a 20 px limit clamps the width to exactly 20.
        assertEquals(5 * dot, measuredWidth(1000));
        assertEquals(dot, g.getMeasuredHeight());
        assertEquals(20, measuredWidth(20));
        assertEquals(0, pixelBetweenFirstDots());
        // Dragging left by half the pager's width scrolls half a page forward, which must bring
        // the front dot over the gap.
        p.fakeDragBy(-p.getWidth() / 2f);
        assertEquals(0xFFBBBBBB, pixelBetweenFirstDots());
    }

    @Test
    public void aDetachedPagerNoLongerMovesTheDotsAndNoPagerMeasuresOneDot() {
        // Detaching drops the pager, so the later drag must no longer move anything.
        g.setViewPager(null);
        // With no pager, the indicator sizes itself for a single dot.
        assertEquals(dot, measuredWidth(1000));
        p.fakeDragBy(-p.getWidth() / 2f);
        assertEquals(0, pixelBetweenFirstDots());
    }
}
