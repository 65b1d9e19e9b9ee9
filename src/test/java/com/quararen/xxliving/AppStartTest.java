/*
 * Launches the app from its manifest with no stored login and follows it until no new screen has
 * opened for six seconds, or thirty pass. It then prints the visited screens and the screen's
 * texts and writes a PNG, before checking that the login screen is current with the protocol
 * dialog on it.
 */
package com.quararen.xxliving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calrovel.module_login.LoginActivity;
import com.calrovel.module_login.dialog.ProtocolDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** The start: the app launches from its manifest and reaches the login screen with the protocol dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTest {

    @Test
    public void startReachesLoginWithProtocolDialog() throws Exception {
        AppRun run = new AppRun().start(6000, 30000);
        List<String> texts = run.screenTexts();
        System.out.println("Visited: " + run.visited);
        System.out.println("Screen " + run.current.getClass().getName() + ": " + texts);
        File png = run.screenshot(new File("target/screenshots/" + run.current.getClass().getSimpleName() + ".png"));
        System.out.println("Screenshot: " + png.getAbsolutePath());

        assertEquals(LoginActivity.class, run.current.getClass());
        boolean dialogShown = false;
        // The protocol dialog is a fragment of the login activity, so it is looked for among the
        // support fragment manager's fragments, and a second check asks Robolectric for any dialog
        // window showing.
        for (Fragment f : ((FragmentActivity) run.current).getSupportFragmentManager().getFragments()) {
            dialogShown |= f instanceof ProtocolDialog && f.isAdded();
        }
        assertTrue("protocol dialog shown", dialogShown);
        assertTrue(AppRun.shownDialogs().size() > 0);
    }
}
