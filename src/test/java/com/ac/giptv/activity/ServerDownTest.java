/*
 * Points one Config URL at a time to DEAD_SERVER to check how the screens react when the service
 * does not answer. MainActivity offers a retry-or-close dialog when the version check fails.
 * CategorieActivity shows a connection toast and never asks for channels. The demo form shows an
 * error toast and closes its progress dialog.
 */
package com.ac.giptv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.ac.giptv.param.Config;
import com.ac.giptv.tn.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the screens do when the service does not answer.
 */
public class ServerDownTest extends AppTestSupport {

    @Test
    public void noVersionAnswerOffersRetryAndClose() throws Exception {
        // The failed version check opens a dialog. The URL is restored before the positive button
        // is pressed, so the retry succeeds and goes on to /auth with the device id.
        Config.getVersion = DEAD_SERVER + "/getVersion";
        final MainActivity main = launch(MainActivity.class, new Intent());
        waitFor("the retry dialog", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        final AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        Config.getVersion = Config.SERVER + "/getVersion";
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForRequest("GET /auth?mac=" + main.mac_address);

        // Runs the version task again against the dead server. The wait compares against the first
        // dialog, so it waits for a new dialog, and that dialog's negative button finishes
        // MainActivity.
        Config.getVersion = DEAD_SERVER + "/getVersion";
        main.new JSONAsyncTaskVersion().execute(Config.getVersion);
        waitFor("another retry dialog", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != retry && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeWithoutCatalogueToastsTheConnection() throws Exception {
        // Without a category answer, CategorieActivity sends no /getChaine request.
        Config.getCategorie = DEAD_SERVER + "/getCategorie";
        launch(CategorieActivity.class, homeIntent("1"));
        waitForToast("Merci de vérifier votre connexion Internet !");
        assertEquals(0, requests("GET /getChaine").size());
    }

    @Test
    public void demoFormToastsWhenTheServerIsDown() throws Exception {
        // The form is sent with empty fields. The failed request shows the fetch toast and leaves
        // the progress dialog closed.
        Config.addUser = DEAD_SERVER + "/addUser";
        DemandeDemoActivity form = launch(DemandeDemoActivity.class, new Intent().putExtra("mac", "MAC1"));
        form.findViewById(R.id.btnValider).performClick();
        waitForToast("Unable to fetch data from server");
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }
}
