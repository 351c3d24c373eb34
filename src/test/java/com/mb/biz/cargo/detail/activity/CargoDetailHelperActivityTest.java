/*
 * Drives CargoDetailHelperActivity end to end against a MockWebServer. The router maps the cargo
 * standard scheme to the helper, and the helper posts the cargo id to getSchemeFromDetail. The
 * reply decides whether it forwards to a detail scheme, shows a dialog, runs an action, toasts an
 * error or simply finishes. setUp points the backend URL at the local server and registers the
 * parser before any test routes or launches. open and await enqueue one reply, create the
 * activity, then poll the main looper until it finishes or a condition holds.
 */
package com.mb.biz.cargo.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;


import com.lorvonix.lib.commonbusiness.ymmbase.YmmIntentConst;
import com.lorvonix.lib.scheme.Router;
import com.mb.biz.cargo.common.CargoCommon;
import com.mb.biz.cargo.common.PluginContext;
import com.mb.biz.cargo.detail.parser.CargoParser;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CargoDetailHelperActivityTest {

    /**
     * Carries cargo id 5 to match the request body that await expects, plus a URL-encoded pRec, a
     * channel and three refer names.
     */
    private static final String STANDARD = "ymm://cargo/cargostandard?cargoId=5&pRec=%7B%22ti%22%3A%22t1%22%7D"
            + "&channel=3&referPageName=list&referTabName=tab&referFloorName=floor";
    /**
     * Reply template with a showDialog dynamic action; format it with the result code, the message
     * and the raw JSON of the buttons array.
     */
    private static final String DIALOG = "{\"result\":%d,\"ext\":{\"dynamicAction\":{\"action\":\"showDialog\","
            + "\"model\":\"ALWAYS\",\"params\":{\"dialogData\":{\"title\":\"T\",\"message\":\"%s\",\"cancelable\":true,"
            + "\"buttons\":[%s]}}}}}";

    /**
     * A new server per test instance, which setUp starts and tearDown shuts down.
     */
    private final MockWebServer server = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Points the helper's backend at the local server for this test.
        System.setProperty("cargo.backend.url", server.url("/").toString());
        PluginContext.attach(app);
        CargoCommon.init();
        PluginContext.getCargoCoreContext().router().register("cargo", new CargoParser());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private Activity open(Intent intent, MockResponse reply, BooleanSupplier done) throws Exception {
        server.enqueue(reply);
        // Only create() is driven; the reply is enqueued first so the request made from the new
        // activity finds one.
        return await(Robolectric.buildActivity(CargoDetailHelperActivity.class, intent).create().get(), done);
    }

    private Activity await(Activity activity, BooleanSupplier done) throws Exception {
        // Waits up to 5 seconds for the one request, and a null here fails on the next line. Every
        // caller must use cargo id 5, since the body is compared exactly.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/ymm-cargo-app/cargoes/getSchemeFromDetail", request.getPath());
        assertEquals("{\"cargoId\":5}", request.getBody().readUtf8());
        // Polls for up to 5 seconds, sleeping so the network thread can deliver and idling the
        // main looper so posted callbacks run. It stops early once the activity finishes or done
        // holds, and never fails on timeout, leaving that to the caller's asserts.
        long end = System.currentTimeMillis() + 5000;
        while (!activity.isFinishing() && !done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private Activity open(Intent intent, String reply) throws Exception {
        // With done always false, this waits for the activity to finish or for the timeout.
        return open(intent, new MockResponse().setBody(reply), () -> false);
    }

    private Intent helperIntent() {
        // Cargo id 5 and the refer names list, tab and floor, which the forwarded intent must
        // carry.
        return CargoDetailHelperActivity.buildIntent(app, 5, null, 0, "list", "tab", "floor");
    }

    private Activity openDialog(String message, String buttons) throws Exception {
        // Result 1 with a dialog; waiting stops once that dialog is showing, because the activity
        // stays open.
        return open(helperIntent(), new MockResponse().setBody(String.format(DIALOG, 1, message, buttons)),
                () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void routesTheCargoStandardSchemeToTheHelper() {
        Uri uri = Uri.parse(STANDARD);
        Intent intent = Router.route(app, uri);
        // Query values come through typed: cargoId as a long, channel as an int, pRec decoded, and
        // the whole URI under KEY_ORIGIN_URL.
        assertEquals(CargoDetailHelperActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(5L, intent.getLongExtra("cargoId", 0));
        assertEquals("{\"ti\":\"t1\"}", intent.getStringExtra("pRec"));
        assertEquals(3, intent.getIntExtra("channel", 0));
        assertEquals("list", intent.getStringExtra("referPageName"));
        assertEquals("tab", intent.getStringExtra("referTabName"));
        assertEquals("floor", intent.getStringExtra("referFloorName"));
        assertEquals(uri, intent.getParcelableExtra("KEY_ORIGIN_URL"));
        // Another path under the cargo host routes to nothing.
        assertNull(Router.route(app, Uri.parse("ymm://cargo/other?cargoId=5")));
    }

    @Test
    public void forwardsToTheDetailSchemeWithTheHelpersExtras() throws Exception {
        // Adds the extras the forward maps: caseId, detailFromWhere, extraInfo and the refer pRec.
        Intent intent = helperIntent()
                .putExtra("caseId", "c9").putExtra("detailFromWhere", 4)
                .putExtra("extraInfo", "{\"cargoVersion\":\"7\"}")
                .putExtra(YmmIntentConst.EXTRA_REFER_PREC, "prec");
        // The reply is held back 300 ms so the loading dialog can be observed before the forward.
        server.enqueue(new MockResponse().setBody("{\"result\":1,\"schemeStr\":\"ymm://rn.cargo/detail?x=1\"}")
                .setBodyDelay(300, TimeUnit.MILLISECONDS));
        Activity activity = Robolectric.buildActivity(CargoDetailHelperActivity.class, intent).create().get();
        // Advances the main looper's clock 600 ms, so the loading dialog is showing while the
        // reply is still pending.
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The same wait as open, done by hand because the delayed reply and the dialog check had
        // to come first.
        await(activity, () -> false);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("ymm://rn.cargo/detail?x=1", started.getDataString());
        assertEquals("list", started.getStringExtra(YmmIntentConst.EXTRA_REFER_PAGE));
        assertEquals("tab", started.getStringExtra(YmmIntentConst.EXTRA_REFER_TAB));
        assertEquals("floor", started.getStringExtra(YmmIntentConst.EXTRA_REFER_FLOOR));
        // extra_refer is built from the cargo id, so 5 gives cargo_detail_5.
        assertEquals("cargo_detail_5", started.getStringExtra("extra_refer"));
        // Renamings: detailFromWhere 4 becomes entrance, the refer page becomes traceFrom, and
        // caseId becomes caseid.
        assertEquals(4, started.getIntExtra("entrance", 0));
        assertEquals("list", started.getStringExtra("traceFrom"));
        assertEquals("c9", started.getStringExtra("caseid"));
        // cargoVersion is read from the extraInfo JSON string "7" and passed on as the int 7.
        assertEquals(7, started.getIntExtra("cargoVersion", 0));
        assertEquals("prec", started.getStringExtra(YmmIntentConst.EXTRA_REFER_PREC));
        // The data map joins the scheme's own query (x = 1) with caseid and source.
        HashMap<?, ?> data = (HashMap<?, ?>) started.getSerializableExtra("data");
        assertEquals("1", data.get("x"));
        assertEquals("c9", data.get("caseid"));
        assertEquals("list", data.get("source"));
        assertTrue(activity.isFinishing());
        // Forwarding dismisses the loading dialog and finishes the helper.
        assertFalse(loading.isShowing());
    }

    @Test
    public void appendsTheRoutedQueryUnlessTransmissionIsDisabled() throws Exception {
        // The routed intent carries the origin URI, whose query the forward passes on.
        Intent routed = Router.route(app, Uri.parse(STANDARD));
        Activity activity = open(routed, "{\"result\":1,\"schemeStr\":\"ymm://rn.cargo/detail\"}");
        Intent started = shadowOf(activity).getNextStartedActivity();
        // A scheme without a query gains noParams=true, then the original encoded query, and no
        // data map.
        assertEquals("ymm://rn.cargo/detail?noParams=true&" + Uri.parse(STANDARD).getEncodedQuery(), started.getDataString());
        assertNull(started.getSerializableExtra("data"));

        // With disableParamsTransmission true, the scheme passes through untouched; the same
        // routed intent starts a second, fresh helper.
        activity = open(routed, "{\"result\":1,\"schemeStr\":\"ymm://rn.cargo/detail?x=2\",\"disableParamsTransmission\":true}");
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals("ymm://rn.cargo/detail?x=2", started.getDataString());
    }

    @Test
    public void startsNothingForACargoStandardOrEmptyScheme() throws Exception {
        // Both the helper's own scheme and an empty one end with no launch, only a finish.
        for (String scheme : new String[]{STANDARD, ""}) {
            Activity activity = open(helperIntent(), "{\"result\":1,\"schemeStr\":\"" + scheme + "\"}");
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void oneButtonDialogOpensItsLinkAndDismissingFinishes() throws Exception {
        Activity activity = openDialog("M", "{\"text\":\"OK\",\"action\":\"ymm://rn.cargo/list\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("T", text(dialog, android.R.id.title));
        assertEquals("M", text(dialog, android.R.id.message));
        // One button in the JSON gives only the positive button.
        assertNull(dialog.findViewById(android.R.id.button2));
        dialog.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The link is started from the application context, so it is read from the app's shadow.
        assertEquals("ymm://rn.cargo/list", shadowOf(app).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void twoButtonLicenseDialogRunsTheActionAndLogsItsEvents() throws Exception {
        // Buttons in order No then Go: the first becomes the negative button2, and the second
        // becomes the positive button1, whose action is a dynamic action object rather than a
        // link.
        Activity activity = openDialog("请及时更新证件", "{\"text\":\"No\",\"action\":\"ymm://x\"},"
                + "{\"text\":\"Go\",\"action\":{\"action\":\"openLicense\",\"model\":\"ONCE\"}}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("No", text(dialog, android.R.id.button2));
        dialog.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the action button runs openLicense ONCE through ActionHelper and logs both the
        // popup's view event and its update tap.
        assertTrue(logged("ActionHelper", "openLicense ONCE"));
        assertTrue(logged("YmmLogger", "six_license_check_popup_show view"));
        assertTrue(logged("YmmLogger", "six_license_check_popup_update tap"));
        assertTrue(activity.isFinishing());

        // A second helper with the same message; cancelling its dialog must log the close tap.
        openDialog("请及时更新证件", "{\"text\":\"OK\",\"action\":\"ymm://x\"}");
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("YmmLogger", "six_license_check_popup_close tap"));
    }

    private static boolean logged(String tag, String text) {
        // Matches on a substring of any message logged under the tag.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void errorsAreToastedAndFinish() throws Exception {
        // Result 0 toasts errorMsg verbatim and finishes.
        Activity activity = open(helperIntent(), "{\"result\":0,\"errorMsg\":\"no such cargo\"}");
        assertEquals("no such cargo", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // An HTTP failure toasts the status and launches nothing.
        activity = open(helperIntent(), new MockResponse().setResponseCode(500), () -> false);
        assertEquals("HTTP 500", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aNonDialogActionRunsAndTheJumpStillHappens() throws Exception {
        // A dynamic action other than showDialog doesn't stop the forward.
        Activity activity = open(helperIntent(), "{\"result\":1,\"schemeStr\":\"ymm://rn.cargo/detail?x=1\","
                + "\"ext\":{\"dynamicAction\":{\"action\":\"toast\",\"model\":\"ONCE\"}}}");
        // The logged line names the action, its model, null, and after @ the request URL.
        assertTrue(logged("ActionHelper", "toast ONCE null @" + server.url("/ymm-cargo-app/cargoes/getSchemeFromDetail")));
        assertEquals("ymm://rn.cargo/detail?x=1", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void noPositiveCargoIdSendsNothing() {
        // Zero and negative ids finish straight away, and nothing is enqueued because no request
        // may go out.
        for (long id : new long[]{0, -1}) {
            Activity activity = Robolectric.buildActivity(CargoDetailHelperActivity.class,
                    CargoDetailHelperActivity.buildIntent(app, id, null, 0, null, null, null)).create().get();
            assertTrue(activity.isFinishing());
        }
        // Zero requests across both ids shows the helper never called the backend.
        assertEquals(0, server.getRequestCount());
    }
}
