package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.autonavi.amap.app.AMapAppGlobal;
import com.autonavi.common.Callback;
import com.autonavi.server.aos.serverkey;
import com.bridarel.server.ApiServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class HttpPostTest {

    private ApiServer server;
    private Object[] answer;

    @Before
    public void startServer() throws Exception {
        // Cleared so the server does not reuse a port set by another test class.
        System.clearProperty("passenger.api.port");
        server = ApiServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so later tests sign with the same salt as the client again.
        System.clearProperty("passenger.api.salt");
    }

    private Callback.Cancelable post(String path, boolean json) throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        body.put("engine", "v0011");
        body.put("packages", new JSONObject().put("amap_bundle_passenger", new JSONObject().put("current", "5.3.9").put("base", "5.0.0"))
                .put("ajx_bundle_driver_resource", new JSONObject().put("current", "2.3.0")));
        // Reset so that await() waits for this post's answer, not the previous one.
        answer = null;
        return new HttpRequestHelper(AMapAppGlobal.getApplication()).send(serverkey.getHostAosLog() + path, body,
                new ArrayList<>(Arrays.asList("_yy_eid", "_yy_ts", "channel", "engine")), json,
                new HttpRequestHelper.ResponseCallback() {
                    @Override
                    public void onResponse(int httpCode, int code, String text, String msg) {
                        // The callback must be delivered on the main looper.
                        assertEquals(Looper.getMainLooper(), Looper.myLooper());
                        answer = new Object[]{httpCode, code, text};
                    }
                });
    }

    /**
     * Polls for at most 500 × 20 ms = 10 s, idling the main looper so the posted callback can run.
     * On timeout it returns quietly with answer still null.
     */
    private void await() throws InterruptedException {
        for (int i = 0; i < 500 && answer == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aSignedPostReachesTheServerGzippedOrAsJsonAndItsAnswerComesBack() throws Exception {
        // The same request is sent both gzipped and as JSON.
        for (boolean json : new boolean[]{false, true}) {
            post("/api/v1/common/ajx/update/web", json);
            await();
            assertEquals(200, answer[0]);
            assertEquals(1, answer[1]);
            JSONArray newer = new JSONObject((String) answer[2]).getJSONArray("data");
            // Only the passenger bundle is behind the server: 5.3.9 against 5.4.1. The driver
            // resource is not listed.
            assertEquals(1, newer.length());
            assertEquals("amap_bundle_passenger", newer.getJSONObject(0).getString("name"));
            assertEquals("5.4.1", newer.getJSONObject(0).getString("version"));
        }
    }

    @Test
    public void errorsComeBackAsTheirHttpCodes() throws Exception {
        post("/api/v1/nothing/here", true);
        await();
        assertEquals(404, answer[0]);
        assertEquals(0, answer[1]);

        // A salt different from the client's makes the signature check fail with 401.
        System.setProperty("passenger.api.salt", "the server's own salt");
        post("/api/v1/common/ajx/update/web", false);
        await();
        assertEquals(401, answer[0]);
        assertTrue(((String) answer[2]).contains("sign mismatch"));

        server.stop();
        post("/api/v1/common/ajx/update/web", true);
        await();
        // With nothing listening, the HTTP code is -1 and there is no body.
        assertEquals(-1, answer[0]);
        assertNull(answer[2]);
    }

    @Test
    public void aCancelledPostGivesNoAnswer() throws Exception {
        post("/api/v1/common/ajx/update/web", true).cancel();
        // Gives a callback that was not cancelled time to be posted before the looper is idled.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(answer);
    }
}
