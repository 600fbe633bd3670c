/*
 * Drives the demo screens under Robolectric: MainActivity's buttons are clicked, each resulting
 * dialog is answered, and the outcome is read from the result text view. Lifecycle forwarding is
 * checked through the messages Dorrevik logs under its tag, in call order. WebActivity is checked
 * for the page its WebView loads.
 */
package com.sdk.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrevik.Dorrevik;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Clicks a button on the latest dialog, then idles so the work the click queued runs.
     */
    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void buttonsReachSdkAndShowResults() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Idling delivers the init callback before any button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = controller.get();
        TextView result = main.findViewById(R.id.tv_result);

        main.findViewById(R.id.btn_login).performClick();
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("tom");
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(result.getText().toString().startsWith("登录成功 umid:umid_tom token:"));

        main.findViewById(R.id.btn_pay).performClick();
        // setPaid is never called here, so the payment is expected to fail.
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("支付失败:支付失败", result.getText().toString());

        main.findViewById(R.id.btn_exit).performClick();
        click(DialogInterface.BUTTON_POSITIVE);
        // Confirming exit finishes the activity; the destroy below then releases the SDK.
        assertTrue(main.isFinishing());
        controller.destroy();
    }

    @Test
    public void forwardsLifecycleAndDestroysSdk() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Clears the init logs so that only lifecycle calls are compared.
        ShadowLog.clear();
        // Android runs onStart after onRestart, which is why onStart appears in the expected list
        // without being called here.
        controller.pause().stop().restart().resume().newIntent(new Intent());
        controller.get().onActivityResult(7, 0, null);
        controller.pause().stop().destroy();
        // Destroying the activity is expected to destroy Dorrevik, whose destroy clears the
        // instance.
        assertNull(Dorrevik.getInstance());
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Dorrevik")) {
            calls.add(item.msg);
        }
        assertEquals(List.of("pause", "onStop", "onRestart", "onStart", "resume", "onNewIntent", "onActivityResult 7", "pause", "onStop", "destroy"), calls);
    }

    @Test
    public void webActivityLoadsConfiguredPage() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        // The WebView is expected to be the first child of the content view.
        ViewGroup content = web.findViewById(android.R.id.content);
        assertEquals("http://127.0.0.1:8080/index.html", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
    }
}
