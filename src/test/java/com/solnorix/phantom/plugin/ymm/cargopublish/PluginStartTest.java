/*
 * Drives the cargo plug-in under Robolectric and checks what it hands to the host's services. It
 * covers the start-up log order and scheme routing, and the detail service's share and
 * screenshot-share calls, which run against a local CargoBackend and are read back from
 * MbShareService. It also checks which screenshot reports and long-connection messages come out as
 * lines under the IRNService tag. Tests that call CargoDetail.init first reset the shared activity
 * count, screenshot listeners and account receivers through freshHost.
 */
package com.solnorix.phantom.plugin.ymm.cargopublish;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;

import backend.CargoBackend;

import com.amh.lib.base.util.screenshot.ScreenshotHelper;
import com.lorvonix.lib.account.AccountService;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ActivityStack;
import com.lorvonix.biz.share.service.MbShareService;
import com.lorvonix.biz.share.service.ShareParams;
import com.lorvonix.lib.componentcore.ApiManager;
import com.lorvonix.lib.longconnection.LongConnectionService;
import com.lorvonix.lib.scheme.Router;
import com.mb.biz.cargo.common.PluginConstant;
import com.mb.biz.cargo.common.PluginContext;
import com.mb.biz.cargo.detail.CargoDetail;
import com.mb.biz.cargo.detail.activity.CargoDetailHelperActivity;
import com.mb.biz.cargo.detail.service.CargoDetailService;
import com.mb.biz.cargo.detail.service.share.ShareEntrance;
import com.mb.biz.cargo.detail.service.share.ShareHelper;
import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.IService;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PluginStartTest {

    /**
     * Expected IRNService line for a forwarded screenshot, where %s takes the file name;
     * String.format(SHOT, "a.png") is the exact line the first screenshot test expects.
     */
    private static final String SHOT = "ACTIVITY ymmcargo YMMDetailScreenShotsPostNotiToRN {\"result\":\"ScreenShots_Detail\",\"url\":\"%s\"}";

    private final Application app = RuntimeEnvironment.getApplication();
    private final AccountService account = ApiManager.getImpl(AccountService.class);
    private final ScreenshotHelper screenshots = ScreenshotHelper.getInstance();
    /**
     * It reads cargoes.json when built, but its server only runs once detailService starts it.
     */
    private final CargoBackend backend = new CargoBackend();

    /**
     * Runs after every test, also those that never started the backend. Clearing host.app keeps
     * the "hcb" setting of one test from reaching the next.
     */
    @After
    public void tearDown() throws Exception {
        backend.stop();
        account.logout();
        System.clearProperty("host.app");
    }

    private static List<String> logs(String tag) {
        // Keeps only the messages, in logged order, so a test can compare the whole sequence.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** A new host process: no shown activity, screenshot listener or account receiver of earlier tests. */
    private void freshHost() throws Exception {
        // With zero started activities the app counts as not shown until a test builds one.
        // Emptying the lists drops listeners and receivers that an earlier test's init left on
        // these shared instances.
        field(ActivityStack.class, "started").setInt(ActivityStack.getInstance(), 0);
        ((List<?>) field(ScreenshotHelper.class, "listeners").get(screenshots)).clear();
        ((List<?>) field(AccountService.class, "receivers").get(account)).clear();
    }

    private static Field field(Class<?> type, String name) throws Exception {
        // getDeclaredField finds only fields declared on that exact class, not inherited ones, and
        // setAccessible lets the test reach private state.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Test
    public void startsFromTheManifestAndRegistersItsParts() throws Exception {
        // The application Robolectric built from the manifest must be the same object the plug-in
        // keeps.
        assertSame(app, PluginContext.get());
        assertEquals(asList("PluginApplication onCreate.", "CargoCommon init.", "CargoPublish init.",
                "Blackboard init.", "CargoDetail init.", "PluginApplication onCreate end."), logs(PluginConstant.PLUGIN_NAME));
        // The detail scheme has to resolve to the helper activity, so the route table must have
        // been registered at start.
        assertEquals(CargoDetailHelperActivity.class.getName(),
                Router.route(app, Uri.parse("ymm://cargo/cargostandard?cargoId=1")).getComponent().getClassName());

        // A one-slot array lets the lambda store the flag. If the callback never runs it stays
        // null, and assertTrue then fails on unboxing.
        Boolean[] result = {null};
        // The arguments go by position: cargo id 1, the driver detail entrance code, and empty,
        // zero or null values for the rest.
        detailService().call("share", new Object[]{app, 1L, 13, ShareEntrance.YMM_DETAIL_DRIVER.code, false, 0, "", "",
                null, (ShareHelper.RequestCallback) flag -> result[0] = flag, null});
        // The first argument recorded for the panel's share call carries cargo id 1 as its
        // business id.
        assertEquals("1", ((ShareParams) awaitCall("share")[0]).getBusinessId());
        assertTrue(result[0]);
    }

    @Test
    public void theDetailServiceSharesAScreenshot() throws Exception {
        detailService().call("shareScreenShot", new Object[]{app, 2L, 13, "", ShareEntrance.YMM_DETAIL_DRIVER.code,
                new JSONObject().put("cargoType", 0).put("url", "shot.png"), null});
        // Only the seventh recorded argument of shareWithScreenshot is checked.
        assertEquals("把截屏分享到", awaitCall("shareWithScreenshot")[6]);
    }

    private IService detailService() throws Exception {
        // The server starts before the service is fetched, so the base URL setting already points
        // at it when the plug-in sends requests.
        backend.start();
        return CommunicationServiceManager.getService(CargoDetailService.SERVICE_NAME);
    }

    private static Object[] awaitCall(String method) throws Exception {
        MbShareService panel = (MbShareService) CommunicationServiceManager.getService("MbShareService");
        // Wall-clock deadline of ten seconds; once it passes, the loop fails with "timed out".
        long end = System.currentTimeMillis() + 10_000;
        for (Object[] args; ; ) {
            // takeCall gives null until the panel has recorded a call of that name.
            if ((args = panel.takeCall(method)) != null) {
                return args;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            // Runs the tasks posted to the main looper in the meantime. Under Robolectric they
            // wait until the test idles the looper, so without this step the call may never be
            // recorded.
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void screenshotsOfTheShownAppReachTheRnContainerOncePerFile() throws Exception {
        freshHost();
        account.login(1);
        CargoDetail.init();
        // No activity has started yet, so this file must not be forwarded.
        screenshots.onScreenshotTaken("hidden.png");
        // setup takes the activity through create, start and resume, so the app counts as shown
        // from here.
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        screenshots.onScreenshotTaken("a.png");
        // The same file reported a second time must give no second line.
        screenshots.onScreenshotTaken("a.png");
        // After stop no activity is started any more, so stopped.png is dropped.
        page.pause().stop();
        screenshots.onScreenshotTaken("stopped.png");
        assertEquals(asList(String.format(SHOT, "a.png")), logs("IRNService"));
    }

    @Test
    public void loggedOutAtStartItForwardsFromTheFirstLogin() throws Exception {
        freshHost();
        // CargoDetail.init runs here while logged out, so before.png is expected to give no line.
        CargoDetail.init();
        Robolectric.buildActivity(Activity.class).setup();
        screenshots.onScreenshotTaken("before.png");
        assertEquals(emptyList(), logs("IRNService"));
        account.login(1);
        // A second login must not add another forwarder; the single expected line for after.png
        // checks this.
        account.login(2);
        screenshots.onScreenshotTaken("after.png");
        assertEquals(asList(String.format(SHOT, "after.png")), logs("IRNService"));
    }

    @Test
    public void outsideTheYmmAppItNeverStarts() throws Exception {
        freshHost();
        // Marks a host other than the YMM app; tearDown clears the setting again.
        System.setProperty("host.app", "hcb");
        CargoDetail.init();
        account.login(1);
        // Even a second init after login must start nothing.
        CargoDetail.init();
        Robolectric.buildActivity(Activity.class).setup();
        screenshots.onScreenshotTaken("hcb.png");
        assertEquals(emptyList(), logs("IRNService"));
    }

    @Test
    public void longConnectionMessagesReachTheRnContainer() {
        ApiManager.getImpl(LongConnectionService.class).deliver("cargoStatusChanged", "{\"cargoId\":1}");
        // Checks only that this line is among those logged, not that it is the only one.
        assertTrue(logs("IRNService").contains("ACTIVITY ymmcargo cargoStatusChanged {\"cargoId\":1}"));
    }
}
