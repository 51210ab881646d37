/*
 * Checks MainActivity's start-up against the test server. It covers the device id, which is
 * written to FileGlobalCompte under Config.pathMac and read back on the next launch. It also
 * covers the version check, which chooses between the licence request and the update button, and
 * activation and demo requests that the server refuses. The exact query strings asserted show how
 * each field is URL-encoded. DemandeDemoActivity's form is checked for the request it sends and
 * for its progress dialog.
 */
package com.ac.giptv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ac.giptv.param.Config;
import com.ac.giptv.tn.R;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Device id, version check, subscription (refused) and demo requests of MainActivity and
 * DemandeDemoActivity.
 */
public class MainActivityTest extends AppTestSupport {

    /**
     * Blocks until main.rep becomes "3", the licence answer, so tests built on it start after the
     * version check and the /auth request have run.
     */
    MainActivity startMain() throws Exception {
        final MainActivity main = launch(MainActivity.class, new Intent());
        waitFor("the licence answer", new Callable<Boolean>() {
            public Boolean call() {
                return "3".equals(main.rep);
            }
        });
        return main;
    }

    @Test
    public void deviceIdIsMadeSavedAndReadBack() throws Exception {
        // The saved id must be exactly 30 letters or digits, and a second launch must reuse that
        // same id rather than make a new one.
        MainActivity first = startMain();
        String saved = new String(Files.readAllBytes(new File(Config.pathMac, "FileGlobalCompte").toPath()), "UTF-8");
        assertTrue(saved, saved.matches("[A-Za-z0-9]{30}"));
        assertEquals(saved, first.mac_address);

        assertEquals(saved, startMain().mac_address);
    }

    @Test
    public void sameVersionAsksTheLicenceWithTheDeviceId() throws Exception {
        // When the versions match, exactly one /auth request carries the device id, the activation
        // button is shown and the update button stays hidden.
        MainActivity main = startMain();
        assertEquals(1, requests("GET /auth?mac=" + main.mac_address).size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnActivation).getVisibility());
        assertEquals(View.INVISIBLE, main.btnGoogle.getVisibility());
        assertFalse(main.isFinishing());
    }

    @Test
    public void otherVersionShowsTheUpdateButtonWhichOpensTheMarket() throws Exception {
        // An older version makes the check fail: no /auth request is sent, only the message and
        // the update button are shown, and the button opens the market page for com.ac.giptv.tn.
        Config.VERSION = "0.9";
        final MainActivity main = launch(MainActivity.class, new Intent());
        waitFor("the update button", new Callable<Boolean>() {
            public Boolean call() {
                return main.btnGoogle.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.VISIBLE, main.findViewById(R.id.txtMessage).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.txtCode).getVisibility());
        assertEquals(View.INVISIBLE, main.btnActivation.getVisibility());
        assertTrue(requests("GET /auth").isEmpty());

        // Clears the queue of started activities so that the intent read next is the one the click
        // produced.
        shadowOf(app).clearNextStartedActivities();
        main.btnGoogle.performClick();
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.ac.giptv.tn", market.getDataString());
    }

    @Test
    public void activationCodeIsRefused() throws Exception {
        MainActivity main = startMain();
        ((EditText) main.findViewById(R.id.txtCode)).setText("12 34");
        main.btnActivation.performClick();
        waitForToast("Merci de vérifiez votre CODE !");
        assertEquals(1, requests("GET /addUser?mac=" + main.mac_address + "&code=12+34").size());
        shadowOf(app).clearNextStartedActivities();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void demoNeedsAValidEmailAndTheServerGivesNoCode() throws Exception {
        MainActivity main = startMain();
        // An address that is not an email makes the app show a MaterialDialog and send no request.
        main.btnDemo.performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.txtEmail)).setText("not-an-email");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertTrue(requests("GET /adduserDemo").isEmpty());

        // A valid address is sent with @ encoded as %40. The server returns no code, so /sendEmail
        // is never requested and the email toast appears.
        main.btnDemo.performClick();
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.txtEmail)).setText("ann@mail.example");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("Merci de vérifiez votre Email !");
        assertEquals(1, requests("GET /adduserDemo?email=ann%40mail.example").size());
        assertTrue(requests("GET /sendEmail").isEmpty());
    }

    @Test
    public void demoFormSendsNameEmailPhoneAndMac() throws Exception {
        // The form takes the device id from the "mac" extra. Its fields are percent-encoded with
        // %20 for a space and %2B for +, unlike the plus-encoded activation code.
        DemandeDemoActivity form = launch(DemandeDemoActivity.class, new Intent().putExtra("mac", "MAC1"));
        ((EditText) form.findViewById(R.id.txtName)).setText("Ann Lee");
        ((EditText) form.findViewById(R.id.txtEmail)).setText("ann@mail.example");
        ((EditText) form.findViewById(R.id.txtTel)).setText("+216 55");
        form.findViewById(R.id.btnValider).performClick();
        // The progress dialog is open while the request runs and must close when it ends; a
        // successful request shows no toast.
        final ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor("the progress dialog to close", new Callable<Boolean>() {
            public Boolean call() {
                return !progress.isShowing();
            }
        });
        assertEquals(1, requests("GET /addUser?nom=Ann%20Lee&email=ann%40mail.example&tel=%2B216%2055&mac=MAC1").size());
        assertNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
