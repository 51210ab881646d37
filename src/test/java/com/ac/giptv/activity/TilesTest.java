/*
 * Checks the home tiles by position. Tile 0 opens the live categories with the account code, and
 * tile 3 opens the films of category 2 in movie mode. Tile 5 opens a dialog that depends on the
 * value passed to syncHome. With "1" the dialog shows the subscription and the player choice,
 * which is stored both in Config.PLAYER and as a string in shared preferences. With "2" it shows a
 * reactivation form whose code the server refuses.
 */
package com.ac.giptv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.ac.giptv.param.Config;
import com.ac.giptv.tn.R;

import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The six home tiles: live, movie, serie, kids, sport, info.
 */
public class TilesTest extends AppTestSupport {

    @Test
    public void liveAndKidsTilesOpenTheirScreens() throws Exception {
        CategorieActivity home = syncHome("1");
        clickItem(home.gv, 0);
        Intent live = nextStarted(SousCategorieActivity.class);
        assertEquals("live", live.getStringExtra("type"));
        assertEquals(CODE, live.getStringExtra("code"));

        clickItem(home.gv, 3);
        Intent kids = nextStarted(ListFilmActivity.class);
        assertEquals(2, kids.getIntExtra("categorieId", 0));
        assertEquals("movie", kids.getStringExtra("mode"));
    }

    @Test
    public void infoShowsTheSubscriptionAndSavesThePlayerChoice() throws Exception {
        // With PLAYER at 1 the first segment starts selected. Clicking the second segment stores 2
        // in Config and "2" in the preferences.
        Config.PLAYER = 1;
        CategorieActivity home = syncHome("1");
        clickItem(home.gv, 5);
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = ((TextView) info.findViewById(R.id.txtDescription)).getText().toString();
        assertTrue(text, text.contains("Code : " + CODE) && text.contains("Expiration date: Unlimited"));

        SegmentedButtonGroup choice = (SegmentedButtonGroup) info.findViewById(R.id.segmentedButtonGroup);
        assertTrue(choice.getChildAt(0).isSelected());
        choice.getChildAt(1).performClick();
        assertEquals(2, Config.PLAYER);
        assertEquals("2", app.getSharedPreferences(CategorieActivity.PREFERENCES, Context.MODE_PRIVATE)
                .getString(CategorieActivity.PLAYER, null));

        // A DPAD_LEFT key-up sent to the dialog moves the choice back to the first segment and
        // saves 1 in both places.
        info.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(1, Config.PLAYER);
        assertTrue(choice.getChildAt(0).isSelected());
        assertEquals("1", app.getSharedPreferences(CategorieActivity.PREFERENCES, Context.MODE_PRIVATE)
                .getString(CategorieActivity.PLAYER, null));
    }

    @Test
    public void reactivationFromTheInfoTileIsRefused() throws Exception {
        // With "2" the info tile opens the reactivation dialog. The new code is sent with the
        // device id MAC, the server refuses it, and CategorieActivity.code keeps the current code.
        CategorieActivity home = syncHome("2");
        clickItem(home.gv, 5);
        AlertDialog activation = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Date d'expiration : Unlimited",
                ((TextView) activation.findViewById(R.id.txtDate)).getText().toString());
        ((EditText) activation.findViewById(R.id.txtNewCode)).setText("9876");
        activation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("Merci de vérifiez votre CODE !");
        assertEquals(1, requests("GET /adduserReactivation?mac=MAC&code=9876").size());
        assertEquals(CODE, CategorieActivity.code);
    }
}
