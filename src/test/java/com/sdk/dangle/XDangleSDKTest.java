/*
 * Drives the SDK that XDangleSDKFactory builds, with this test class passed as the listener to
 * init, login, pay and exit, so each callback appends a short string to results. setUp sets a
 * built Activity as current and inits a fresh SDK. That init completes only once the main looper
 * is idled, because Dorrevik.initDorrevik posts onInitComplete. Login, pay and exit are answered
 * by clicking the latest AlertDialog, and role uploads are checked through the messages Dorrevik
 * logs under its own tag.
 */
package com.sdk.dangle;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Looper;
import android.widget.EditText;

import com.dorrevik.Dorrevik;
import com.xd.XParam;
import com.xd.android.XAndroidManager;
import com.xd.result.ErrorMsg;
import com.xd.sdk.AnalysisData;
import com.xd.sdk.AnalysisScene;
import com.xd.sdk.SDKInitListener;
import com.xd.sdk.login.SDKExitListener;
import com.xd.sdk.login.SDKLoginListener;
import com.xd.sdk.login.SDKLoginResult;
import com.xd.sdk.pay.SDKPayListener;
import com.xd.sdk.pay.SDKPayParams;
import com.xd.sdk.pay.SDKPaySignParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 通过XDangleSDKFactory和蛋卷替身测试初始化、登录、注销、支付、角色上报和退出。
 */
@RunWith(RobolectricTestRunner.class)
public class XDangleSDKTest implements SDKInitListener, SDKLoginListener, SDKPayListener, SDKExitListener {

    /**
     * Callbacks in arrival order; index 0 is normally the init success, so the later tests read
     * from index 1 onward.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * Last argument of needGetPaySign, kept for inspection instead of being added to results.
     */
    private SDKPaySignParams signParams;
    private XDangleSDK sdk;

    /** 没有配置文件的Activity */
    public static class NoConfigActivity extends Activity {
        /**
         * With no assets, the SDK has nothing to read its config from; initWithoutConfigFails
         * expects INIT_FAIL and a visible dialog.
         */
        @Override
        public AssetManager getAssets() {
            return null;
        }
    }

    @Before
    public void setUp() {
        // Must come before createSDK: initWithoutConfigFails swaps in another activity before
        // re-creating the SDK and gets a different outcome, so init uses whatever activity is
        // current at that moment.
        XAndroidManager.getIns().setCurrActivity(Robolectric.buildActivity(Activity.class).setup().get());
        sdk = createSDK();
    }

    @After
    public void tearDown() {
        sdk.destroy();
    }

    private XDangleSDK createSDK() {
        // The cast ties these tests to the factory returning an XDangleSDK; init(this) makes this
        // test the init listener.
        XDangleSDK created = (XDangleSDK) new XDangleSDKFactory().createSDK();
        created.init(this);
        return created;
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, such as the onInitComplete that initDorrevik
        // posts, so init is recorded only after this call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(int button) {
        // Acts on the most recently shown dialog, so each click must follow the call that opened
        // it; idling then runs what the click queued.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    private void login(String userName, int button) {
        sdk.login(this, new ArrayList<XParam>());
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(userName);
        click(button);
    }

    @Test
    public void initOnFirstAndLaterStart() {
        // Before idling, the posted onInitComplete has not run, so nothing is recorded.
        assertEquals(List.of(), results);
        idle();
        assertEquals(List.of("init"), results);
        // A second SDK created after the first init has completed is expected to report success at
        // once, with no idle.
        createSDK();
        assertEquals(List.of("init", "init"), results);
    }

    @Test
    public void initWithoutConfigFails() {
        // The setUp instance is destroyed first, so only the new one, built on the activity
        // without assets, runs init.
        sdk.destroy();
        XAndroidManager.getIns().setCurrActivity(Robolectric.buildActivity(NoConfigActivity.class).setup().get());
        results.clear();
        sdk = createSDK();
        idle();
        assertEquals(List.of("initFail INIT_FAIL"), results);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void loginSucceedsFailsOrCancels() {
        idle();
        // A name answers 2000 and records a login, an empty name answers 2001 (LOGIN_FAIL), and
        // the cancel button answers 2002 (LOGIN_CANCEL).
        login("tom", BUTTON_POSITIVE);
        login("", BUTTON_POSITIVE);
        login("tom", BUTTON_NEGATIVE);
        // The token is a random UUID, so only its presence is matched; the umid is the name
        // prefixed with umid_.
        assertTrue(results.get(1).matches("login umid_tom .+"));
        assertEquals(List.of("loginFail LOGIN_FAIL", "loginFail LOGIN_CANCEL"), results.subList(2, 4));
    }

    @Test
    public void logoutFromGameOrDorrevikReachesListener() {
        idle();
        // Before any login, neither a game-side logout nor a logout from Dorrevik's menu is
        // expected to record anything.
        sdk.logout();
        Dorrevik.getInstance().logoutFromMenu();
        assertEquals(List.of("init"), results);
        login("tom", BUTTON_POSITIVE);
        sdk.logout();
        Dorrevik.getInstance().logoutFromMenu();
        assertEquals(List.of("logout", "logout"), results.subList(2, 4));
    }

    @Test
    public void payWithoutSignAsksForSignWithRoleFallback() {
        idle();
        login("tom", BUTTON_POSITIVE);
        // The reported role (z1, r1) is used later for payment; the second report has an empty
        // roleId and is expected not to replace it.
        sdk.uploadData(new AnalysisData(AnalysisScene.ROLE_LOGIN.getKey(), "z1", "一区", "r1", "角色", 1));
        sdk.uploadData(new AnalysisData(AnalysisScene.ROLE_LOGIN.getKey(), "z2", "二区", "", "角色", 1));
        // Without a sign, pay is expected to request one through needGetPaySign. roleId comes from
        // the stored role, and money 650 becomes 6.50 (650 / 100, two decimals). ext repeats the
        // cpOrder.
        sdk.pay(new SDKPayParams("o1", 650, "p1", "钻石", null, "", "", "", ""), this);
        assertEquals(Map.of("cpOrder", "o1", "ext", "o1", "money", "6.50", "roleId", "r1", "umid", "umid_tom"),
                signParams.getSignParams());
    }

    @Test
    public void payWithSignOpensPaymentDialog() {
        idle();
        login("tom", BUTTON_POSITIVE);
        SDKPayParams params = new SDKPayParams("o1", 650, "p1", "钻石", null, "z1", "一区", "r1", "角色");
        // With a sign set, pay goes straight to Dorrevik's payment dialog.
        params.setPaySign("sign");
        sdk.pay(params, this);
        // paid is still false, so the pay button answers 2001, which is recorded as PAY_FAIL; the
        // cancel button below answers 2002, recorded as CANCEL_PAY.
        click(BUTTON_POSITIVE);
        sdk.pay(params, this);
        click(BUTTON_NEGATIVE);
        // Only after this does the pay button answer 2000, which reaches onSucceed.
        Dorrevik.getInstance().setPaid(true);
        sdk.pay(params, this);
        click(BUTTON_POSITIVE);
        assertEquals(List.of("payFail PAY_FAIL", "payFail CANCEL_PAY", "paid"), results.subList(2, 5));
    }

    @Test
    public void uploadSubmitsThreeScenesAndSkipsOthers() {
        idle();
        // Drops the log lines from init so that only the submissions below are collected.
        ShadowLog.clear();
        // Expected dataType mapping: ROLE_REGIST 2, ROLE_LOGIN 1, ROLE_LEVEL_UP 3; an unknown key
        // such as roleLogout submits nothing.
        for (String key : new String[]{AnalysisScene.ROLE_REGIST.getKey(), AnalysisScene.ROLE_LOGIN.getKey(),
                AnalysisScene.ROLE_LEVEL_UP.getKey(), "roleLogout"}) {
            sdk.uploadData(new AnalysisData(key, "z1", "一区", "r1", "角色", 2));
        }
        // An empty roleId is expected to be skipped too, leaving exactly three submissions.
        sdk.uploadData(new AnalysisData(AnalysisScene.ROLE_LOGIN.getKey(), "z1", "一区", "", "角色", 2));
        List<String> submitted = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Dorrevik")) {
            submitted.add(item.msg);
        }
        assertEquals(List.of("submitGameRoleData dataType=2 roleId=r1 serverCode=z1",
                "submitGameRoleData dataType=1 roleId=r1 serverCode=z1",
                "submitGameRoleData dataType=3 roleId=r1 serverCode=z1"), submitted);
    }

    @Test
    public void exitConfirmEndsGameCancelKeepsIt() {
        idle();
        sdk.exitSDK(this);
        click(BUTTON_NEGATIVE);
        assertEquals(List.of("init"), results);
        sdk.exitSDK(this);
        click(BUTTON_POSITIVE);
        assertEquals(List.of("init", "exit"), results);
    }

    @Test
    public void exitAndUploadBeforeInitAreSkipped() {
        // No idle has run yet, so init is incomplete and exit and upload are expected to be
        // ignored.
        sdk.exitSDK(this);
        sdk.uploadData(new AnalysisData(AnalysisScene.ROLE_LOGIN.getKey(), "z1", "一区", "r1", "角色", 2));
        idle();
        assertEquals(List.of("init"), results);
    }

    @Override
    public void initSucceed() {
        results.add("init");
    }

    @Override
    public void initFail(ErrorMsg msg) {
        results.add("initFail " + msg.getCode());
    }

    @Override
    public void loginSucceed(SDKLoginResult result) {
        // Records the umid and token auth params, the shape that loginSucceedsFailsOrCancels
        // matches.
        results.add("login " + result.getAuthParam("umid") + " " + result.getAuthParam("token"));
    }

    @Override
    public void loginFail(ErrorMsg msg) {
        results.add("loginFail " + msg.getCode());
    }

    @Override
    public void onLogout() {
        results.add("logout");
    }

    @Override
    public void onSucceed() {
        results.add("paid");
    }

    @Override
    public void onFail(ErrorMsg msg) {
        results.add("payFail " + msg.getCode());
    }

    @Override
    public void needGetPaySign(SDKPaySignParams signParams) {
        this.signParams = signParams;
    }

    @Override
    public void onGameExit() {
        results.add("exit");
    }
}
