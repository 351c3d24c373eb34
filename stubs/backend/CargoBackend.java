/*
 * Stand-in for the cargo backend, a server that can't be had: a MockWebServer on this machine
 * that answers the endpoints the plug-in calls from the cargo data file cargoes.json beside it.
 * start() points the setting "cargo.backend.url" at it.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvonix.lib.network.core.ServiceManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class CargoBackend extends Dispatcher {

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
        return new MockResponse().setResponseCode(404);
    }

    private JsonObject schemeFromDetail(String cargoId) {
        JsonObject cargo = cargoes.getAsJsonObject(cargoId);
        JsonObject reply = new JsonObject();
        if (cargo == null) {
            reply.addProperty("result", 0);
            reply.addProperty("errorMsg", "货源不存在");
            return reply;
        }
        reply.addProperty("result", 1);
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
        return JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
    }

    private static MockResponse json(JsonObject body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString());
    }
}
