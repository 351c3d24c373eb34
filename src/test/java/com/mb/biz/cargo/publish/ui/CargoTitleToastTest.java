/*
 * Checks under Robolectric the two kinds of toast that CargoTitleToast.showTitleToast gives. With
 * both a title and a content it shows a centred toast with a styled box holding the two texts.
 * With one text empty or null it falls back to a plain toast of the other text.
 */
package com.mb.biz.cargo.publish.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.*;
import android.widget.*;
import com.mb.biz.cargo.publish.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CargoTitleToastTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void bothTextsGiveTheCentredTitleToast() {
        CargoTitleToast.showTitleToast(ctx, "Title", "Content");
        Toast t = ShadowToast.getLatestToast();
        assertEquals(Gravity.CENTER, t.getGravity());
        // The toast's view is a ViewGroup whose first child is the box, and the title and content
        // are the box's first two TextViews, in that order.
        ViewGroup box = (ViewGroup) ((ViewGroup) t.getView()).getChildAt(0);
        // Robolectric's shadow of the drawable gives the resource id it was loaded from.
        assertEquals(R.drawable.bg_cargo_title_toast, shadowOf(box.getBackground()).getCreatedFromResId());
        assertEquals(asList("Title", "Content"), asList(((TextView) box.getChildAt(0)).getText().toString(),
                ((TextView) box.getChildAt(1)).getText().toString()));
    }

    @Test
    public void anEmptyTextGivesAPlainToastOfTheOther() {
        CargoTitleToast.showTitleToast(ctx, "", "Content");
        assertEquals("Content", ShadowToast.getTextOfLatestToast());
        // A null content falls back the same way as an empty title, leaving the title alone.
        CargoTitleToast.showTitleToast(ctx, "Title", null);
        assertEquals("Title", ShadowToast.getTextOfLatestToast());
        // Each of the two fallback calls showed exactly one toast.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
