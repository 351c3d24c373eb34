/*
 * Checks CargoCommonTitleBar built from XML attributes and from code: its colours, title, back
 * icon and click, where added buttons go, and whether the title size follows the system font
 * scale. setUp attaches the plug-in context and gives the host activity a label, so a bar inflated
 * with attributes can take that label as its title. Small readers pull views out of the bar by id,
 * so each test compares one list of observed values.
 */
package com.mb.biz.cargo.common.widget;

import static com.mb.biz.cargo.common.widget.CargoCommonTitleBar.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.ComponentName;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.*;
import android.widget.*;
import com.mb.biz.cargo.common.PluginContext;
import com.mb.biz.cargo.common.R;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.AttributeSetBuilder;

@RunWith(RobolectricTestRunner.class)
public class CargoCommonTitleBarTest {
    /**
     * Opaque ARGB colours for background and text; the dark theme uses them the opposite way round
     * from the light ones.
     */
    private static final int GREY = 0xFF333333, WHITE = 0xFFFFFFFF;
    private Activity act;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        PluginContext.attach(app);
        // Registers the activity with a label so the XML-built bar has a title to read from the
        // package manager.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(app, Activity.class))
                .nonLocalizedLabel = "Cargo page";
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private CargoCommonTitleBar bar(String theme, String keep) {
        AttributeSetBuilder b = Robolectric.buildAttributeSet().addAttribute(R.attr.title_theme, theme);
        // A null keep leaves keep_scale out entirely, so its XML default is tested rather than any
        // string value.
        return new CargoCommonTitleBar(act, (keep == null ? b : b.addAttribute(R.attr.keep_scale, keep)).build());
    }

    private static List<Object> looks(View bar) {
        TextView t = bar.findViewById(R.id.common_title_tv_title);
        // Background colour, title text, title colour and radio-group visibility in that order, so
        // one equals covers a whole theme.
        return asList(((ColorDrawable) bar.findViewById(R.id.common_title_main_layout_title_bar).getBackground()).getColor(),
                t.getText().toString(), t.getCurrentTextColor(), bar.findViewById(R.id.common_title_radio_group).getVisibility());
    }

    private static ViewGroup row(View bar, boolean left) {
        return bar.findViewById(left ? R.id.common_title_left_btns_ll : R.id.common_title_right_btns_ll);
    }

    private static int backIcon(View bar) {
        // Reads the resource id the back button's icon was created from, through the shadow, since
        // the drawable doesn't expose it.
        return shadowOf(((ImageView) row(bar, true).getChildAt(0).findViewById(R.id.iv)).getDrawable()).getCreatedFromResId();
    }

    private float titleSize(View bar) {
        return ((TextView) bar.findViewById(R.id.common_title_tv_title)).getTextSize();
    }

    @Test
    public void darkBarFromXmlTitlesWithTheLabelAndBackFinishes() {
        CargoCommonTitleBar bar = bar("dark", "false");
        // The dark theme takes the activity label as its title when none is set.
        assertEquals(asList(GREY, "Cargo page", WHITE, View.GONE), looks(bar));
        bar.setLeftBack(act);
        assertEquals(R.drawable.cargo_title_btn_back, backIcon(bar));
        // The back button is the left row's first child, and clicking it finishes the activity
        // passed to setLeftBack.
        row(bar, true).getChildAt(0).performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void lightThemesAndCodeBuiltBarAreLightWithTheirBackIcon() {
        CargoCommonTitleBar code = new CargoCommonTitleBar(act);
        // A bar built in code starts with an empty title rather than the label.
        assertEquals("", looks(code).get(1));
        // Each case pairs a bar with its expected back icon. The code-built bar matches the light
        // theme, while black_and_white uses a different icon despite the same colours.
        Object[][] cases = {{bar("light", null), R.drawable.cargo_title_btn_back_new_black},
                {bar("black_and_white", null), R.drawable.cargo_title_btn_back_black},
                {code, R.drawable.cargo_title_btn_back_new_black}};
        for (Object[] c : cases) {
            CargoCommonTitleBar bar = (CargoCommonTitleBar) c[0];
            bar.setTitle("T");
            assertEquals(asList(WHITE, "T", GREY, View.GONE), looks(bar));
            bar.setLeftBack(act);
            assertEquals(c[1], backIcon(bar));
        }
    }

    @Test
    public void onlyBtnLeftGoesLeft() {
        CargoCommonTitleBar bar = new CargoCommonTitleBar(act);
        int d = R.drawable.cargo_title_btn_back;
        // Only BTN_LEFT selects the left row; BTN_RIGHT and any other value, here 0, land on the
        // right in call order.
        View l = bar.addImageBtn(BTN_LEFT, d, null), r = bar.addImageBtn(BTN_RIGHT, d, null), other = bar.addImageBtn(0, d, null);
        ViewGroup left = row(bar, true), right = row(bar, false);
        assertEquals(asList(1, l, 2, r, other), asList(left.getChildCount(), left.getChildAt(0),
                right.getChildCount(), right.getChildAt(0), right.getChildAt(1)));
    }

    @Test
    public void keepScaleIgnoresFontScaleAndIsOnByDefaultFromXml() {
        // Font scale 2 makes sp and dp sizes differ: at density d, 18dp is 18d px and 18sp is 36d
        // px.
        RuntimeEnvironment.setFontScale(2f);
        float kept = 18 * act.getResources().getDisplayMetrics().density;
        float scaled = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, act.getResources().getDisplayMetrics());
        // Guards the test itself: if both sizes matched, the next assert couldn't tell them apart.
        assertNotEquals(kept, scaled, 1f);
        // An XML bar without keep_scale keeps the unscaled size, while keep_scale false and the
        // code-built bar follow the font scale.
        assertEquals(asList(kept, scaled, scaled), asList(titleSize(bar("light", null)),
                titleSize(bar("light", "false")), titleSize(new CargoCommonTitleBar(act))));
    }
}
