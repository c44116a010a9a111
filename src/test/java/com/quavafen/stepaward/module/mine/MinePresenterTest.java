/*
 * Runs MinePresenter against a local BackendStandIn HTTP server under Robolectric and records
 * every call the presenter makes on its MineView through a dynamic proxy. A seeded user-info
 * record is expected to reach the view as updateUserInfo. A request to a path with no record is
 * expected to come back as commonNetworkFail carrying the server's message.
 */
package com.quavafen.stepaward.module.mine;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.module.mine.view.MineView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;
import backend.MainLooper;
import backend.Records;
import unnamed.MinePresenter;

/** The Mine page's presenter against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class MinePresenterTest {

    private final BackendStandIn server = new BackendStandIn();
    /**
     * Each entry is {view method name, first argument}, in call order; the test polls its size to
     * know when an answer has reached the view.
     */
    private final List<Object[]> calls = new ArrayList<>();
    private Application app;
    private MineView view;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server.start(app);
        // Every MineView call is only recorded, not performed, and the handler keeps just args[0].
        view = (MineView) Proxy.newProxyInstance(MineView.class.getClassLoader(), new Class<?>[]{MineView.class},
                (proxy, method, args) -> calls.add(new Object[]{method.getName(), args[0]}));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void userInfoFromTheServerReachesThePageAndAMissingConfigIsANetworkFailure() throws Exception {
        // Seeds the server's record for the user-info path, so the presenter's request gets coin
        // 12000 and signCount 2 back as the answer's data.
        Records.store("currency-service-api/api/user/getUserInfo", "coin", 12000, "signCount", 2);

        MinePresenter presenter = new MinePresenter(app, view);
        presenter.loadUserInfo();
        // The answer arrives asynchronously, so the test waits for the first view call instead of
        // asserting right after loadUserInfo.
        MainLooper.await(() -> calls.size() == 1);
        assertEquals("updateUserInfo", calls.get(0)[0]);
        UserInfo userInfo = (UserInfo) calls.get(0)[1];
        assertEquals(12000, userInfo.getCoin());
        assertEquals(2, userInfo.getSignCount());

        // No record is seeded for the withdraw-config path, so BackendStandIn answers code 404
        // with "no record at" plus the path, and the presenter is expected to pass that message on
        // as a failure.
        presenter.loadWithdrawConfig();
        MainLooper.await(() -> calls.size() == 2);
        assertEquals("commonNetworkFail", calls.get(1)[0]);
        assertEquals("no record at /currency-service-api/api/withdraw/getWithdrawConfig", calls.get(1)[1]);
    }
}
