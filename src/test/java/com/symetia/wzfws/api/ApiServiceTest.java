/*
 * Runs each test against a throwaway HttpServer on a loopback port, pointing the ApiService
 * singleton at it before the test and stopping it afterwards. The server thread logs every request
 * as its method, path, raw query and body, then replies with whatever answerCode and answer hold
 * at that moment. Tests call an endpoint through ApiService.service with a Recorder, spin the main
 * looper in await until a hook sets finished, and then inspect both the logged request and which
 * hook got the answer.
 */
package com.symetia.wzfws.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/** The request that ApiService's proxy sends, and how ApiResponHandler routes the answer. */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    private HttpServer server;
    /**
     * Appended on the server's handler thread under the list's own lock; each entry's indexes 0 to
     * 3 hold method, path, raw query and body, and the tests read them by index.
     */
    private final List<String[]> requests = new ArrayList<>();
    /**
     * Volatile because tests change these on the test thread while the handler reads them on the
     * server's thread; JUnit builds a new instance per test, so one test's changes never reach the
     * next.
     */
    private volatile int answerCode = 200;
    private volatile String answer = "{\"Meta\":{\"Status\":0,\"Message\":\"ok\"},\"Response\":{\"Id\":7}}";

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String query = ex.getRequestURI().getRawQuery();
            String body = read(ex.getRequestBody());
            synchronized (requests) {
                requests.add(new String[]{ex.getRequestMethod(), ex.getRequestURI().getPath(), query, body});
            }
            // The declared length is the UTF-8 byte count, so it matches what is written even for
            // non-ASCII text.
            byte[] r = answer.getBytes("UTF-8");
            ex.getResponseHeaders().add("Content-Type", "application/json");
            ex.sendResponseHeaders(answerCode, r.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(r);
            }
        });
        server.start();
        // init comes after start so the chosen port is known; every test re-points the singleton
        // at its own server.
        ApiService.getInstance().init(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // The loop ends when read returns -1 at end of stream; decoding happens once at the end so
        // multi-byte characters split across buffers stay whole.
        for (int n; (n = in.read(buf)) > 0; ) {
            b.write(buf, 0, n);
        }
        return b.toString("UTF-8");
    }

    /**
     * Finds the apiRequest field in a form-encoded string, either a POST body or a GET query,
     * URL-decodes it and parses it as JSON; fails the test if the field is absent.
     */
    private static JSONObject apiRequest(String form) throws Exception {
        for (String pair : form.split("&")) {
            if (pair.startsWith("apiRequest=")) {
                return new JSONObject(URLDecoder.decode(pair.substring("apiRequest=".length()), "UTF-8"));
            }
        }
        throw new AssertionError("no apiRequest in " + form);
    }

    /** Handler that records which hook the answer reached (loopj parses JSON after onFinish). */
    private static class Recorder extends ApiResponHandler {
        /**
         * Set by whichever hook fires: await polls finished, and data or failure show which path
         * the answer took.
         */
        JSONObject data;
        Integer failure;
        boolean finished;

        @Override
        public void onData(JSONObject response) throws JSONException {
            data = response;
            finished = true;
        }

        @Override
        public void onFailure(int statusCode) {
            // Calling super keeps the base handler's own failure handling in the path under test.
            super.onFailure(statusCode);
            failure = statusCode;
            finished = true;
        }
    }

    /**
     * Polls for up to 10 s, idling the main looper each pass so callbacks posted there run and
     * sleeping 10 ms so the network thread can progress; the final assert turns a missing answer
     * into a failure rather than a hang.
     */
    private static void await(Recorder r) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!r.finished && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", r.finished);
    }

    private static Header header() {
        Header h = new Header();
        h.setToken("tok");
        h.setUserId(5);
        h.setOSType(2);
        return h;
    }

    @Test
    public void postSendsHeaderAndDataAsOneApiRequestParameter() throws Exception {
        Recorder r = new Recorder();
        ApiService.service.phoneLogin(header(), "13800000000", "e14fcd72fc01736928c70c08a0328de5", r);
        await(r);

        // POST carries everything in the body as apiRequest holding Header and Data; the default
        // answer's Id 7 reaches onData.
        String[] req = requests.get(0);
        assertEquals("POST", req[0]);
        assertEquals("/api/user/Login", req[1]);
        JSONObject pack = apiRequest(req[3]);
        assertEquals("tok", pack.getJSONObject("Header").getString("Token"));
        assertEquals(5, pack.getJSONObject("Header").getInt("UserId"));
        assertEquals(2, pack.getJSONObject("Header").getInt("OSType"));
        assertEquals("13800000000", pack.getJSONObject("Data").getString("Phone"));
        assertEquals("e14fcd72fc01736928c70c08a0328de5", pack.getJSONObject("Data").getString("Password"));
        assertEquals(7, r.data.getJSONObject("Response").getInt("Id"));
        assertNull(r.failure);
    }

    @Test
    public void getSendsTheDataInTheQueryWithGsonValues() throws Exception {
        Recorder r = new Recorder();
        ApiService.service.GetSerRecListNew(header(), "张", 2, 20, 1000L, 2000L, 0, r);
        await(r);

        // For GET the same packing travels in the query, so index 2 is read instead of the body.
        String[] req = requests.get(0);
        assertEquals("GET", req[0]);
        assertEquals("/api/helmem/GetSerRecListNew", req[1]);
        JSONObject data = apiRequest(req[2]).getJSONObject("Data");
        assertEquals("张", data.getString("KeyWord"));
        assertEquals(2, data.getInt("pageIndex"));
        assertEquals(20, data.getInt("pageSize"));
        assertEquals(1000L, data.getLong("ServiceBegin"));
        assertEquals(2000L, data.getLong("ServiceEnd"));
    }

    @Test
    public void httpErrorsAndNonJsonAnswersReachOnFailure() throws Exception {
        // A 500, and then a 200 whose body is not JSON, both end in onFailure with that status
        // while onData never runs.
        answerCode = 500;
        Recorder r = new Recorder();
        ApiService.service.phoneLogin(header(), "1", "2", r);
        await(r);
        assertEquals(Integer.valueOf(500), r.failure);
        assertNull(r.data);

        answerCode = 200;
        answer = "not json";
        Recorder r2 = new Recorder();
        ApiService.service.phoneLogin(header(), "1", "2", r2);
        await(r2);
        assertEquals(Integer.valueOf(200), r2.failure);
        assertNull(r2.data);
    }

    @Test
    public void aJsonExceptionInOnDataIsCaught() throws Exception {
        // onData sets finished before throwing so await returns; the extra idle lets anything
        // posted after the exception run before checking that it did not become an onFailure.
        Recorder r = new Recorder() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                finished = true;
                response.getJSONObject("Missing");
            }
        };
        ApiService.service.phoneLogin(header(), "1", "2", r);
        await(r);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(r.failure);
    }
}
