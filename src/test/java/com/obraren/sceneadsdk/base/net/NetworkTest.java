/*
 * Robolectric tests of the network layer against a server object started before each test and
 * stopped after it, with ServerEnvironment supplying the API base address. Requests complete
 * asynchronously, so each test collects results in lists and waits with MainLooper.await until one
 * arrives. The tests cover the signed POST, the plain GET, the channel config request, the OkHttp
 * request, a TopicApi call, RequestFactory error and connection-failure answers, and
 * SecureVerifier's header handling.
 */
package com.obraren.sceneadsdk.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.base.net.okhttp.OkhttpNetRequest;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.tool.network.RequestFactory;
import com.obraren.tool.network.response.IResponse;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;
import backend.MainLooper;
import unnamed.ChannelConfigRequest;
import unnamed.ServerEnvironment;
import unnamed.TopicApi;

/** The network layer against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /**
     * JUnit creates a new instance for each test method, so the server and the result lists are
     * fresh in every test.
     */
    private final BackendStandIn server = new BackendStandIn();
    private final List<Object> answers = new ArrayList<>();
    private final List<VolleyError> errors = new ArrayList<>();
    private Application app;
    private String api;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server.start(app);
        api = ServerEnvironment.getApiServer(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Both listeners add to the same list, and the first entry is cast to String and returned.
     */
    private String get(String url) throws Exception {
        List<Object> got = new ArrayList<>();
        GETNetRequest.requestBuilder(app).Url(url).Success(got::add).Fail(got::add).build().request();
        MainLooper.await(() -> !got.isEmpty());
        return (String) got.get(0);
    }

    @Test
    public void signedPostStopsAtItsHiddenHeaderName() throws Exception {
        SecurityNetRequest.requestBuilder(app).Url(api + "step").Json(new JSONObject().put("stepNum", 42))
                .Success(answers::add).Fail(errors::add).build().request();
        // Waits only for an error, so a success here would leave the wait to time out and fail.
        MainLooper.await(() -> !errors.isEmpty());
        // the public params go under a hidden ("") header name, which no HTTP server takes
        assertTrue(answers.isEmpty());
        assertEquals(400, errors.get(0).networkResponse.statusCode);
        // The GET afterwards answers code 404, which shows the POST stored no step record.
        assertEquals(404, new JSONObject(get(api + "step")).getInt("code"));
    }

    @Test
    public void getHandsTheAnswerTextToItsListener() throws Exception {
        // A missing path still answers as success text, a JSON body with code 404 and a msg that
        // names the path.
        JSONObject answer = new JSONObject(get(api + "nothing-here"));
        assertEquals(404, answer.getInt("code"));
        assertEquals("no record at /nothing-here", answer.getString("msg"));
    }

    @Test
    public void channelConfigStopsAtItsHiddenAddressParts() throws Exception {
        List<JSONObject> configs = new ArrayList<>();
        // Passes null as the first argument; configs and errors are separate lists, so the wait
        // ends on whichever one fills first.
        ChannelConfigRequest.getInstance().requestConfig(null, configs::add, errors::add);
        MainLooper.await(() -> !configs.isEmpty() || !errors.isEmpty());
        // its address is built from empty hidden parts: "<server>/" + "" + "/" + ..., whose "//" no server path takes
        assertTrue(configs.isEmpty());
        assertEquals(404, errors.get(0).networkResponse.statusCode);
    }

    @Test
    public void okhttpRequestStopsAtItsHiddenHeaderName() {
        // The exception comes out of request synchronously, before any listener is called.
        assertThrows(IllegalArgumentException.class,
                () -> OkhttpNetRequest.request(app, api + "step", new JSONObject(), answers::add, errors::add));
    }

    /**
     * Builds an IResponse that adds successes to the shared answers list and adds failures as
     * "code msg" to the given list; for example, code 404 and msg "x" give "404 x".
     */
    private <T> IResponse<T> into(List<Object> failures) {
        return new IResponse<T>() {
            @Override
            public void onSuccess(T t) {
                answers.add(t);
            }

            @Override
            public void onFailure(String code, String msg) {
                failures.add(code + " " + msg);
            }
        };
    }

    @Test
    public void topicCallSendsItsParamsAndGetsTheStoredRecordBack() throws Exception {
        List<Object> failures = new ArrayList<>();
        // The answer is the record the server stored, and the assertions expect topicId 7 and
        // likeUnLike 0 for a true flag.
        TopicApi.likeOrUnlike(7, 9, true, into(failures));
        MainLooper.await(() -> !answers.isEmpty() || !failures.isEmpty());
        com.alibaba.fastjson.JSONObject data = (com.alibaba.fastjson.JSONObject) answers.get(0);
        assertEquals(7, data.getIntValue("topicId"));
        assertEquals(0, data.getIntValue("likeUnLike"));
    }

    @Test
    public void anErrorAnswerReachesOnFailureWithItsCodeAndMessage() throws Exception {
        List<Object> failures = new ArrayList<>();
        RequestFactory.newRequest(api + "unknown").execute(into(failures));
        MainLooper.await(() -> !answers.isEmpty() || !failures.isEmpty());
        assertEquals(List.of("404 no record at /unknown"), failures);
    }

    @Test
    public void aServerThatIsGoneReachesOnFailureWithoutACode() throws Exception {
        List<Object> failures = new ArrayList<>();
        String url = api + "step";
        // Stopping the server before sending makes the connection itself fail.
        server.stop();
        RequestFactory.newRequest(url).addParam("stepNum", 1).execute(into(failures));
        MainLooper.await(() -> !answers.isEmpty() || !failures.isEmpty());
        assertTrue(answers.isEmpty());
        // With no HTTP answer there is no code, so into writes the null code as the text "null".
        assertTrue(String.valueOf(failures.get(0)).startsWith("null "));
    }

    @Test
    public void verifierAddsNoSignatureWhileItsKeyAndAlgorithmAreHidden() throws Exception {
        // Registers fixed ak and sk values so SecureVerifier has values to read.
        ModuleService.register(IModuleSceneAdService.class, new IModuleSceneAdService() {
            @Override
            public String getAk() {
                return "ak";
            }

            @Override
            public String getSk() {
                return "sk";
            }
        });
        JSONObject head = new JSONObject().put("pkgName", "p");
        SecureVerifier.SecureVerifyAdHead(head);
        // The head still holds only its original field, so no signature field was added.
        assertEquals("{\"pkgName\":\"p\"}", head.toString());
        assertNull(head.opt(""));
    }
}
