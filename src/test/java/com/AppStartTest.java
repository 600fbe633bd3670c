/*
 * Robolectric tests that launch the app the way the home screen does, by resolving the launcher
 * activity through the package manager. Agreeing to the dialog must start MainActivity, whose SDK
 * init then reports success; a second launch must skip the dialog; disagreeing must start nothing
 * and finish; and a launch that isn't task root must finish at once. launch and clickAndWait hold
 * the shared steps.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sdk.XApplication;
import com.sdk.demo.MainActivity;
import com.sdk.demo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * 启动：和点击图标一样，通过PackageManager找到LAUNCHER启动，同意隐私协议后进入MainActivity。
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @SuppressWarnings("unchecked")
    private static Activity launch(boolean taskRoot) throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.sdk.demo");
        // The class is loaded by name, so the test follows whichever activity the manifest marks
        // as launcher.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent);
        // Set before setup runs the lifecycle, so the activity sees it from the start; false
        // stands for a second copy opened inside an existing task.
        shadowOf(controller.get()).setIsTaskRoot(taskRoot);
        return controller.setup().get();
    }

    private static Intent clickAndWait(int button, Activity splash) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Advancing the fake clock 300 ms runs work the click posted, including anything delayed
        // up to that long, before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void startAgreeReachesMainActivity() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof XApplication);
        Activity splash = launch(true);
        assertTrue(splash instanceof SplashActivity);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        Intent next = clickAndWait(DialogInterface.BUTTON_POSITIVE, splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // Runs posted main-looper work, so an init result that is posted rather than delivered at
        // once is shown before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("初始化成功", ((TextView) main.get().findViewById(R.id.tv_result)).getText().toString());
        main.destroy();
    }

    @Test
    public void secondStartSkipsDialog() throws Exception {
        clickAndWait(DialogInterface.BUTTON_POSITIVE, launch(true));
        // The first launch's dialog is kept so the second launch can be shown to add none, because
        // the stored agreement persists across launches in the same test.
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        Activity splash = launch(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertSame(consent, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeCloses() throws Exception {
        Activity splash = launch(true);
        assertNull(clickAndWait(DialogInterface.BUTTON_NEGATIVE, splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void copyInExistingTaskCloses() throws Exception {
        assertTrue(launch(false).isFinishing());
    }
}
