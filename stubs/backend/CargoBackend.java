/*
 * Stand-in for the cargo backend, a server that can't be had: a MockWebServer on this machine
 * that answers the endpoints the plug-in calls from the cargo data file cargoes.json beside it.
 * start() points the setting "cargo.backend.url" at it. A cargo's "share" is its share detail; a
 * string in it that starts with "/" is a path on this server, sent as a URL on the request's own
 * base, and the server serves the placeholder images of img/ beside it under /img/.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.lorvonix.lib.network.core.ServiceManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class CargoBackend extends Dispatcher {

    private static final List<String> SHARE_DETAIL = Arrays.asList("/cargo-detail/wechatShare/shareDetail",
            "/cc-cargo-detail-unify-app/wechatShare/shareDetail", "/ld-cargo-detail/wechatShare/shareDetail");

    private final MockWebServer server = new MockWebServer();
    private final JsonObject cargoes;

    public CargoBackend() {
        cargoes = JsonParser.parseReader(new InputStreamReader(
                CargoBackend.class.getResourceAsStream("cargoes.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        server.setDispatcher(this);
    }

    /** Starts the server and points the plug-in's network setting at it; returns its base URL. */
    public String start() throws IOException {
        server.start();
        String url = server.url("/").toString();
        System.setProperty(ServiceManager.BASE_URL_SETTING, url);
        return url;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        if ("/ymm-cargo-app/cargoes/getSchemeFromDetail".equals(path)) {
            return json(schemeFromDetail(body(request).get("cargoId").getAsString()));
        }
        if (SHARE_DETAIL.contains(path)) {
            return json(shareDetail(body(request).get("cargoId").getAsString(), request.getRequestUrl()));
        }
        if ("/cargo-cm/weChatQRCode/getDriverAppletQRCodeUrl".equals(path)) {
            return json(appletQRCode(body(request).get("cargoId").getAsString(), request.getRequestUrl()));
        }
        if ("/cargo-detail/wechatShare/shareReport".equals(path)) {
            return json(shareable(body(request).get("cargoId").getAsString()) ? success() : failure("货源不存在"));
        }
        if (path.startsWith("/img/")) {
            return image(path.substring(1));
        }
        return new MockResponse().setResponseCode(404);
    }

    /** The cargo's share detail; a cargo whose share is null answers without detail. */
    private JsonObject shareDetail(String cargoId, HttpUrl url) {
        if (!shareable(cargoId)) {
            return failure(cargoes.has(cargoId) ? "该货源不可分享" : "货源不存在");
        }
        JsonObject reply = success();
        reply.add("detail", onServer(cargoes.getAsJsonObject(cargoId).get("share").deepCopy(), url));
        return reply;
    }

    /** The QR code of the mini program page of a shared cargo, by its share id. */
    private JsonObject appletQRCode(String shareId, HttpUrl url) {
        if (!shareable(shareId)) {
            return failure("二维码生成失败");
        }
        JsonObject reply = success();
        reply.addProperty("url", url.resolve("/img/qr.png").toString());
        return reply;
    }

    private boolean shareable(String cargoId) {
        JsonObject cargo = cargoes.getAsJsonObject(cargoId);
        return cargo != null && cargo.has("share");
    }

    private static JsonElement onServer(JsonElement element, HttpUrl url) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> member : element.getAsJsonObject().entrySet()) {
                member.setValue(onServer(member.getValue(), url));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, onServer(array.get(i), url));
            }
        } else if (element.isJsonPrimitive() && element.getAsString().startsWith("/")) {
            return new JsonPrimitive(url.resolve(element.getAsString()).toString());
        }
        return element;
    }

    private static MockResponse image(String name) {
        try (InputStream in = CargoBackend.class.getResourceAsStream(name)) {
            if (in == null) {
                return new MockResponse().setResponseCode(404);
            }
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new okio.Buffer().write(in.readAllBytes()));
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    private static JsonObject success() {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", 1);
        return reply;
    }

    private static JsonObject failure(String errorMsg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", 0);
        reply.addProperty("errorMsg", errorMsg);
        return reply;
    }

    private JsonObject schemeFromDetail(String cargoId) {
        JsonObject cargo = cargoes.getAsJsonObject(cargoId);
        if (cargo == null) {
            return failure("货源不存在");
        }
        JsonObject reply = success();
        if (cargo.has("dialog")) {
            JsonObject params = new JsonObject();
            params.add("dialogData", cargo.get("dialog"));
            JsonObject action = new JsonObject();
            action.addProperty("action", "showDialog");
            action.addProperty("model", "ALWAYS");
            action.add("params", params);
            JsonObject ext = new JsonObject();
            ext.add("dynamicAction", action);
            reply.add("ext", ext);
        } else {
            reply.add("schemeStr", cargo.get("scheme"));
            reply.add("disableParamsTransmission", cargo.get("disableParamsTransmission"));
        }
        return reply;
    }

    private static JsonObject body(RecordedRequest request) {
        return JsonParser.parseString(request.getBody().clone().readUtf8()).getAsJsonObject();
    }

    private static MockResponse json(JsonObject body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString());
    }
}
