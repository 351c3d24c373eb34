/*
 * Runs ShareHelper against a CargoBackend dispatcher on a MockWebServer and reads what it hands to
 * the MbShareService panel: channels and their beans, thumbnails, saved pictures, header and
 * bottom views, and the click interceptor. A share call fetches share detail, may fetch a
 * mini-program QR code, and posts share reports, all asynchronously. Tests therefore either wait
 * for the panel call through awaitCall or pull request bodies by path through take, idling the
 * main looper as they poll. Host client settings come from system properties, which tearDown
 * clears. CargoInfo's text rules are checked directly from JSON.
 */
package com.mb.biz.cargo.detail.service.share;

import static android.os.Looper.getMainLooper;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import backend.CargoBackend;
import com.google.gson.Gson;
import com.lorvonix.biz.share.bean.ShareInfoBean;
import com.lorvonix.biz.share.service.MbShareService;
import com.lorvonix.biz.share.service.ShareChannelClickInterceptor;
import com.lorvonix.biz.share.service.ShareParams;
import com.lorvonix.lib.network.core.ServiceManager;
import com.mb.biz.cargo.common.PluginContext;
import com.mb.biz.cargo.detail.R;
import com.solnorix.phantom.communication.CommunicationServiceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareHelperTest {
    /**
     * Request paths under the default prefix; client type and cargo type can choose other
     * prefixes.
     */
    private static final String STD = "/cargo-detail/wechatShare/shareDetail";
    private static final String QR = "/cargo-cm/weChatQRCode/getDriverAppletQRCodeUrl";
    private static final String REPORT = "/cargo-detail/wechatShare/shareReport";
    /**
     * Colour the tests expect to find in any picture that includes the QR code.
     */
    private static final int QR_COLOR = 0xFF203040;
    /**
     * The driver-detail entrance code, which share calls that pass no entrance also send.
     */
    private static final int DRIVER = ShareEntrance.YMM_DETAIL_DRIVER.code;

    private final MockWebServer server = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShareHelper helper = ShareHelper.getInstance();
    /**
     * The panel service from the host's registry; takeCall hands back the arguments of its next
     * recorded call of a given method.
     */
    private final MbShareService panel = (MbShareService) CommunicationServiceManager.getService("MbShareService");

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new CargoBackend());
        server.start();
        // Points ServiceManager's base URL at the mock server for this test.
        System.setProperty(ServiceManager.BASE_URL_SETTING, server.url("/").toString());
        PluginContext.attach(app);
    }

    @After
    public void tearDown() throws Exception {
        // Some tests set these host properties, and clearing them keeps later tests on the
        // defaults.
        System.clearProperty("host.app");
        System.clearProperty("host.client.type");
        server.shutdown();
    }

    @Test
    public void sharesLinksWithAdvertHeaderAndAgreement() throws Exception {
        // Cargo 1 from the driver detail succeeds with a top advert, five channels and the
        // agreement checkbox.
        assertTrue(detailResult(1, DRIVER));
        ShareParams params = awaitShare();
        List<ShareInfoBean> beans = params.getShareInfoBeanList();
        // Five channels in this order for a driver detail with an advert.
        assertEquals("1 2 4 8 11 ", codes(beans));
        Bitmap thumb = beans.get(0).getMiniProgramOption().getThumbnail();
        // Width to height about 5:4, allowing 5 between the cross products; for example, 500×400
        // gives 2000 against 2000.
        assertEquals(thumb.getWidth() * 4, thumb.getHeight() * 5, 5);
        assertEquals(0, beans.get(4).getTrackParams().get("shareMode"));
        assertEquals(1L, beans.get(4).getTrackParams().get("cargo_id"));
        // Cutting the scheme's known prefix and decoding once leaves content still encoded, so it
        // starts with %7B%22.
        String tail = URLDecoder.decode(beans.get(3).getRouteScheme().substring("ymm://motorcade/share?cargoId=1".length()), "UTF-8");
        assertTrue(tail.startsWith("&content=%7B%22"));
        // Skipping "&content=", nine characters, and decoding again yields JSON whose cargoId is
        // the string "1".
        assertEquals("1", new JSONObject(URLDecoder.decode(tail.substring(9), "UTF-8")).getString("cargoId"));
        assertNotNull(((ImageView) params.getHeaderView().findViewById(R.id.cargo_share_picture)).getDrawable());

        // Before the agreement is checked, a channel click is blocked, toasted and reported.
        ShareChannelClickInterceptor interceptor = params.getShareChannelClickInterceptor();
        assertTrue(interceptor.isNeedIntercept(beans.get(0)));
        assertEquals("请先同意感谢费分享规则", ShadowToast.getTextOfLatestToast());
        JSONObject report = take(REPORT, 5);
        assertEquals(DRIVER, report.getInt("shareEntrance"));
        // The report's shareChannel for the first bean is 5, which differs from that bean's
        // channel code 1.
        assertEquals(5, report.getInt("shareChannel"));
        // Checking the agreement in the bottom view lets the next click through, and that click is
        // still reported.
        params.getBottomView().findViewById(R.id.cargo_share_agreement_check).performClick();
        assertFalse(interceptor.isNeedIntercept(beans.get(1)));
        assertEquals(2, take(REPORT, 5).getInt("shareChannel"));
    }

    @Test
    public void blockedClickOffDriverDetailGetsDefaultToastAndNoReport() throws Exception {
        // The five-argument share with the consignor entrance.
        helper.share(app, 5, 15, ShareEntrance.YMM_DETAIL_CONSIGNOR.code, null);
        ShareParams params = awaitShare();
        assertTrue(params.getShareChannelClickInterceptor().isNeedIntercept(params.getShareInfoBeanList().get(0)));
        assertEquals("请确认并勾选感谢费分享规则", ShadowToast.getTextOfLatestToast());
        // One second passes with no report: off the driver detail, a blocked click sends nothing.
        assertNull(take(REPORT, 1));
    }

    @Test
    public void smallProgramSharesSavedMomentPicture() throws Exception {
        // With no entrance given, the detail request carries the driver code while the QR request
        // asks with 4.
        helper.share(app, 2, 13, null);
        assertEquals(DRIVER, take(STD, 5).getInt("shareEntrance"));
        JSONObject qr = take(QR, 5);
        assertEquals("2", qr.getString("cargoId"));
        assertEquals(4, qr.getInt("shareEntrance"));
        ShareParams params = awaitShare();
        ShareInfoBean moment = params.getShareInfoBeanList().get(1);
        // The moment channel shares a saved picture rather than a link; the file sits in ymm_share
        // under the external cache and includes the QR code.
        assertNull(moment.getLink());
        assertEquals(new File(app.getExternalCacheDir(), "ymm_share"), new File(moment.getImagePath()).getParentFile());
        assertTrue(hasColor(moment.getImagePath(), QR_COLOR));
        assertNotNull(params.getShareInfoBeanList().get(0).getMiniProgramOption());
        // No bottom view, so there is no agreement to check here.
        assertNull(params.getBottomView());
    }

    @Test
    public void qrFailureGivesFalseAndEntranceFallsBackByClient() throws Exception {
        // Each case gives host.app, host.client.type, and the entrance the QR request must fall
        // back to when -1 is passed.
        String[][] cases = {{"hcb", "7", "5"}, {"ymm", "2", "2"}};
        for (String[] c : cases) {
            System.setProperty("host.app", c[0]);
            System.setProperty("host.client.type", c[1]);
            // Cargo 7's QR lookup fails, so the callback gets false and the error is toasted.
            assertFalse(detailResult(7, -1));
            assertEquals(Integer.parseInt(c[2]), take(QR, 5).getInt("shareEntrance"));
            assertEquals("获取小程序二维码失败", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void failedImageLoadSharesLinksAndNoAppIdGivesNoMiniProgram() throws Exception {
        helper.share(app, 8, 13, null);
        List<ShareInfoBean> beans = awaitShare().getShareInfoBeanList();
        // When the picture can't be loaded, the moment channel falls back to the link and the
        // remote picture URL.
        assertEquals("https://m.cargo.test/share/8?from=moment", beans.get(1).getLink());
        assertEquals(server.url("/img/picture.png").toString(), beans.get(1).getImagePath());
        // No app id in the reply means no mini-program option on the first bean.
        assertNull(beans.get(0).getMiniProgramOption());
    }

    @Test
    public void routesByCargoTypeAndClientApp() throws Exception {
        // Each case gives the client type, the cargoType in the JSON, and the path prefix that
        // both share and shareScreenShot must use. Client type 7 picks by cargoType, while 54 with
        // cargoType 2 still gets the unify prefix.
        String[][] cases = {{"7", "1", "/cc-cargo-detail-unify-app"}, {"7", "2", "/ld-cargo-detail"},
                {"7", "0", "/cargo-detail"}, {"54", "2", "/cc-cargo-detail-unify-app"}};
        for (String[] c : cases) {
            System.setProperty("host.client.type", c[0]);
            String json = "{\"cargoType\":" + c[1] + "}";
            helper.share(app, 404, 13, -1, false, 0, "", "", null, null, json);
            // Reads the very next request, so the detail request must be the first one this call
            // sends.
            assertEquals(c[2] + "/wechatShare/shareDetail", server.takeRequest(5, SECONDS).getPath());
            helper.shareScreenShot(app, 404, 13, "", -1, new JSONObject(json), null);
            assertEquals(c[2] + "/wechatShare/shareDetail", server.takeRequest(5, SECONDS).getPath());
        }
    }

    @Test
    public void picksViewByShortDistanceTagAndStyle() throws Exception {
        // Cargo ids paired with the background colour their chosen picture view must paint at its
        // top-left pixel.
        long[] ids = {1, 5, 6};
        int[] backgrounds = {R.color.cargo_share_picture_bg, R.color.cargo_share_cargo_picture_bg,
                R.color.cargo_share_short_distance_bg};
        for (int i = 0; i < ids.length; i++) {
            helper.share(app, ids[i], 12, null);
            Bitmap thumb = awaitShare().getShareInfoBeanList().get(0).getMiniProgramOption().getThumbnail();
            assertEquals(app.getColor(backgrounds[i]), thumb.getPixel(0, 0));
        }
    }

    @Test
    public void noTopAdvertStillOpensThePanel() throws Exception {
        helper.share(app, 6, 13, null);
        ShareParams params = awaitShare();
        // Without a top advert only channels 1 and 2 are offered, yet the panel still opens.
        assertEquals("1 2 ", codes(params.getShareInfoBeanList()));
        ImageView header = params.getHeaderView().findViewById(R.id.cargo_share_picture);
        // The header keeps its picture view, holding a drawable with no bitmap.
        assertNull(((BitmapDrawable) header.getDrawable()).getBitmap());
    }

    @Test
    public void noDetailNoCargoInfoOrNetworkErrorGivesFalse() throws Exception {
        assertFalse(detailResult(9, -1));
        assertFalse(detailResult(10, -1));
        // Port 1 on loopback refuses the connection, giving a network error.
        System.setProperty(ServiceManager.BASE_URL_SETTING, "http://127.0.0.1:1/");
        assertFalse(detailResult(1, -1));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void sharesScreenshotInSmallProgramMode() throws Exception {
        File shot = new File(app.getCacheDir(), "shot.png");
        // A solid red 320×480 PNG serves as the screenshot, and its path goes in the JSON url
        // field.
        Bitmap red = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        JSONObject json = new JSONObject().put("cargoType", 0).put("url", shot.getPath()).put("otherParams", "{\"k\":\"v\"}");
        helper.shareScreenShot(app, 2, 13, "m1", DRIVER, json, null);
        // Screenshot sharing sends shareMode 1 and passes the moments code on to the QR request.
        assertEquals(1, take(STD, 5).getInt("shareMode"));
        assertEquals("m1", take(QR, 5).getString("shareMomentsCode"));
        // Screenshot mode calls shareWithScreenshot, whose args hold the beans at 1, the header
        // view at 5 and the panel title at 6.
        Object[] args = awaitCall("shareWithScreenshot");
        List<ShareInfoBean> beans = (List<ShareInfoBean>) args[1];
        // Channel 7 follows the five link channels.
        assertEquals("1 2 4 8 11 7 ", codes(beans));
        String png = beans.get(5).getImagePath();
        // The combined picture keeps the screenshot's red and adds the QR code.
        assertTrue(hasColor(png, Color.RED) && hasColor(png, QR_COLOR));
        // The first bean is titled from the cargo's route, goods and weight, and shares the
        // combined picture instead of a link.
        assertEquals("【找车】昆明→成都 水果 12吨", beans.get(0).getTitle());
        assertNull(beans.get(0).getLink());
        assertEquals(png, beans.get(0).getImagePath());
        assertEquals(png, beans.get(1).getImagePath());
        // otherParams, a JSON string, is merged into the tracking params beside shareMode.
        Map<String, Object> track = beans.get(5).getTrackParams();
        assertEquals("v", track.get("k"));
        assertEquals(1, track.get("shareMode"));
        assertNotNull(((ImageView) ((View) args[5]).findViewById(R.id.cargo_share_picture)).getDrawable());
        assertEquals("把截屏分享到", args[6]);
    }

    @Test
    public void cargoInfoTextRules() {
        // Truck info joins the used type, each length with 米 separated by /, the occupied length
        // as 占…米, then the truck type.
        assertEquals("A 4.2米/6.8米/占3米 B", info("useTruckType:A,truckLength:'4.2,6.8',occupyTruckLength:3,truckType:B").getTruckInfo());
        assertEquals("占3米", info("occupyTruckLength:3").getTruckInfo());
        // Cargo info gives name, packing, the weight range in 吨, then capacity in 方 after a
        // full-width comma; equal min and max collapse to one number.
        assertEquals("钢卷 裸装 28-32.5吨，20方", info("cargoName:钢卷,packingType:裸装,minTruckWeight:28,maxTruckWeight:32.5,"
                + "minCargoCapacity:20,maxCargoCapacity:20").getCargoInfo());
        assertEquals("5吨", info("minTruckWeight:5,maxTruckWeight:5").getCargoInfo());
        assertEquals("18-20方", info("minCargoCapacity:18,maxCargoCapacity:20").getCargoInfo());
        assertEquals("冷链", info("specialRequirement:冷链").getRemark());
        // An empty special requirement gives a default remark.
        assertTrue(info("specialRequirement:''").getRemark().startsWith("定金请优先"));
    }

    private static ShareHelper.CargoInfo info(String fields) {
        // Wraps the fields in braces; Gson's lenient parsing accepts the unquoted keys and
        // single-quoted values.
        return new Gson().fromJson("{" + fields + "}", ShareHelper.CargoInfo.class);
    }

    private Boolean detailResult(long id, int entrance) throws Exception {
        // One-slot array so the callback lambda can store the flag.
        Boolean[] result = {null};
        helper.share(app, id, 13, entrance, false, 0, "", "", null, flag -> result[0] = flag);
        await(() -> result[0] != null);
        return result[0];
    }

    private ShareParams awaitShare() throws Exception {
        return (ShareParams) awaitCall("share")[0];
    }

    private Object[] awaitCall(String method) throws Exception {
        Object[][] args = {null};
        // Polls until the panel has a call of that method, and keeps its arguments.
        await(() -> (args[0] = panel.takeCall(method)) != null);
        return args[0];
    }

    private static void await(BooleanSupplier done) throws Exception {
        // Fails with "timed out" after ten seconds. In between it sleeps so background work can
        // progress, and idles the main looper so posted callbacks run.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** The body of the next request to that path, skipping others; null if none comes in time. */
    private JSONObject take(String path, int seconds) throws Exception {
        for (long end = System.currentTimeMillis() + seconds * 1000L; System.currentTimeMillis() < end; ) {
            // Short polls keep the deadline checked often, and requests to other paths are
            // consumed and dropped.
            RecordedRequest r = server.takeRequest(10, MILLISECONDS);
            if (r != null && r.getPath().equals(path)) {
                // Reads a clone, so the recorded body buffer itself stays unread.
                return new JSONObject(r.getBody().clone().readUtf8());
            }
            // Lets main-thread work run, since that work may be what sends the awaited request.
            shadowOf(getMainLooper()).idle();
        }
        return null;
    }

    private static String codes(List<ShareInfoBean> beans) {
        // Puts a space after each code, so two channels read "1 2 ".
        StringBuilder codes = new StringBuilder();
        for (ShareInfoBean bean : beans) {
            codes.append(bean.getChannelCode()).append(' ');
        }
        return codes.toString();
    }

    private static boolean hasColor(String png, int color) throws Exception {
        Bitmap bitmap;
        try (FileInputStream in = new FileInputStream(png)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        // Scans every pixel for an exact ARGB match, so a blended or scaled edge pixel doesn't
        // count.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int pixel : pixels) {
            if (pixel == color) {
                return true;
            }
        }
        return false;
    }
}
