/*
 * Checks the home screen end to end against the server data. The saved player choice must be
 * restored, and the grid and date filled. The bouquets and channel lists must be fetched exactly
 * once each. The cached categories and channels must come back in the expected order, and back
 * must ask before closing.
 */
package com.ac.giptv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ac.giptv.dao.CategorieDAO;
import com.ac.giptv.dao.ChaineDAO;
import com.ac.giptv.param.Config;
import com.ac.giptv.service.Categorie;
import com.ac.giptv.service.Chaine;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTestSupport {

    /**
     * Accepts only Chaine and Categorie items; any other type fails the cast with
     * ClassCastException.
     */
    static List<Integer> ids(List<?> items) {
        List<Integer> ids = new ArrayList<Integer>();
        for (Object item : items) {
            ids.add(item instanceof Chaine ? ((Chaine) item).getId() : ((Categorie) item).getId());
        }
        return ids;
    }

    @Test
    public void homeCachesTheCatalogueRestoresThePlayerAndAsksBeforeClosing() throws Exception {
        // Saves player "1" before launch, while resetApp has set Config.PLAYER to 2, so the
        // assertion below shows that the home screen read the preference.
        app.getSharedPreferences(CategorieActivity.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(CategorieActivity.PLAYER, "1").commit();
        CategorieActivity home = syncHome("1");

        assertEquals(1, Config.PLAYER);
        assertEquals(6, home.gv.getAdapter().getCount());
        assertEquals(new SimpleDateFormat("EEE, d MMM yyyy ").format(Calendar.getInstance().getTime()).toUpperCase(),
                home.txtDate.getText().toString());
        // Exactly one request each: loading the cache must not fetch twice.
        assertEquals(1, requests("GET /getBouquets?code=" + CODE).size());
        assertEquals(1, requests("GET /getChaine?categorieId=9999").size());

        CategorieDAO categories = new CategorieDAO(app);
        assertEquals(java.util.Arrays.asList(1, 3, 6), ids(categories.getCategorieListByType("live")));
        assertEquals(2, categories.getCategorieByNom("Kids").getId());
        assertEquals(java.util.Arrays.asList(7), ids(categories.getCategorieListByType("serie")));
        // The expected order 103, 101, 102 is not sorted by id, so this checks the stored sort
        // order.
        assertEquals(java.util.Arrays.asList(103, 101, 102), ids(new ChaineDAO(app).getChaineListSortedByCategorie("1")));

        // Back first shows a dialog; only its positive button, after the looper runs, finishes the
        // activity.
        home.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(home.isFinishing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(home.isFinishing());
    }
}
