/*
 * Checks what each category type opens from SousCategorieActivity. A live category opens the
 * player chosen by Config.PLAYER (2 gives ChaineActivity, 1 gives ExoPlayerActivity) with an empty
 * link, and that player opens the channel list for the same category. Series categories open
 * SerieCategorieActivity and movie categories open ListFilmActivity, each with its category id.
 * The three category adapters are also checked with rows whose icon URL is null or empty.
 */
package com.ac.giptv.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.ac.giptv.adapter.CategorieAdapter;
import com.ac.giptv.adapter.CategorieHAdapter;
import com.ac.giptv.adapter.SerieCategorieAdapter;
import com.ac.giptv.param.Config;
import com.ac.giptv.service.Categorie;
import com.ac.giptv.service.CategorieMovie;
import com.ac.giptv.tn.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * The categories of a type and what a category opens.
 */
public class SousCategorieTest extends AppTestSupport {

    /**
     * The mode is always "live" and nomCat is empty; only the type changes which categories are
     * listed and what a tap opens.
     */
    static Intent typeIntent(String type) {
        return new Intent().putExtra("code", CODE).putExtra("password", PASSWORD).putExtra("mode", "live")
                .putExtra("nomCat", "").putExtra("type", type);
    }

    @Test
    public void liveCategoryOpensTheChosenPlayerWhichOpensTheChannelList() throws Exception {
        syncHome("1");
        // Runs the same flow for each player value, paired by index with the activity class it
        // should start.
        int[] players = {2, 1};
        Class<?>[] kinds = {ChaineActivity.class, ExoPlayerActivity.class};
        for (int i = 0; i < players.length; i++) {
            Config.PLAYER = players[i];
            SousCategorieActivity live = launch(SousCategorieActivity.class, typeIntent("live"));
            assertEquals(3, live.gv.getAdapter().getCount());
            // The second live category has id 3, and both the player intent and the channel list
            // it opens carry that id.
            clickItem(live.gv, 1);
            Intent player = nextStarted(kinds[i].asSubclass(Activity.class));
            assertEquals("", player.getStringExtra("lien"));
            assertEquals(3, player.getIntExtra("categorieId", 0));

            launch(kinds[i].asSubclass(Activity.class), player);
            assertEquals(3, nextStarted(ListChannelActivity.class).getIntExtra("categorieId", 0));
        }
    }

    @Test
    public void serieAndMovieCategoriesOpenTheirLists() throws Exception {
        syncHome("1");
        SousCategorieActivity serie = launch(SousCategorieActivity.class, typeIntent("serie"));
        clickItem(serie.gv, 0);
        assertEquals(7, nextStarted(SerieCategorieActivity.class).getIntExtra("categorieId", 0));

        SousCategorieActivity movie = launch(SousCategorieActivity.class, typeIntent("movie"));
        assertEquals(3, movie.gv.getAdapter().getCount());
        clickItem(movie.gv, 2);
        assertEquals(5, nextStarted(ListFilmActivity.class).getIntExtra("categorieId", 0));
    }

    @Test
    public void rowsWithoutAnIconShowNoOtherImage() {
        // A null icon URL and a CategorieMovie with no cover must still produce a row without
        // failing.
        Categorie noIcon = new Categorie();
        noIcon.setUrl(null);
        new CategorieAdapter(app, R.layout.list_cat, new ArrayList<Categorie>(Arrays.asList(noIcon)))
                .getView(0, null, null);
        CategorieMovie noCover = new CategorieMovie();
        new SerieCategorieAdapter(app, R.layout.list_serie_cat, new ArrayList<CategorieMovie>(Arrays.asList(noCover)))
                .getView(0, null, null);

        // A tile with an empty URL is rendered into a recycled view that already holds an image,
        // and it must clear that image so the reused row shows no other category's icon.
        Categorie emptyIcon = new Categorie();
        emptyIcon.setUrl("");
        CategorieHAdapter tiles = new CategorieHAdapter(app, R.layout.list_cath,
                new ArrayList<Categorie>(Arrays.asList(emptyIcon)));
        View row = tiles.getView(0, null, null);
        ImageView icon = (ImageView) row.findViewById(R.id.iconCat);
        icon.setImageDrawable(new ColorDrawable(Color.RED));
        tiles.getView(0, row, null);
        assertEquals(null, icon.getDrawable());
    }
}
