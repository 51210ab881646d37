/*
 * Checks the movie screens. ListFilmActivity opens on category 2 with its first sub-category
 * selected, and the sub-category changes through D-pad keys on the menu or through the category
 * buttons. DetailFilmActivity shows the chosen film, and its play button starts FilmActivity or
 * ExoFilmActivity depending on Config.PLAYER. The fixture text contains accented characters, so it
 * also checks how non-ASCII text is displayed.
 */
package com.ac.giptv.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.VideoView;

import com.ac.giptv.param.Config;
import com.ac.giptv.service.Chaine;
import com.ac.giptv.tn.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Movie categories, the film detail and its players.
 */
public class MoviesTest extends AppTestSupport {

    /**
     * Reads ids from filmList, the data behind the grid, in list order.
     */
    static List<Integer> films(ListFilmActivity list) {
        List<Integer> ids = new ArrayList<Integer>();
        for (Chaine film : list.filmList) {
            ids.add(film.getId());
        }
        return ids;
    }

    /**
     * Opens category 2 in movie mode with an empty "category" extra; the list then starts on its
     * first sub-category, Animation.
     */
    ListFilmActivity openKids() throws Exception {
        syncHome("1");
        CategorieActivity.mode = "movie";
        return launch(ListFilmActivity.class, new Intent().putExtra("category", "").putExtra("categorieId", 2)
                .putExtra("titreCat", "MOVIE").putExtra("mode", "movie"));
    }

    @Test
    public void filmsOfTheFirstSubCategorySwitchAndPlay() throws Exception {
        ListFilmActivity list = openKids();
        // The header shows the full path on the first load but only "MOVIE> Family" after a
        // switch.
        assertEquals("G-IPTV> MOVIE> Animation", list.txtCategorie.getText().toString());
        assertEquals(Arrays.asList(202, 201), films(list));

        // The menu row is given focus first, and the arrow keys then change the sub-category.
        list.linMenu.requestFocus();
        pressKey(list, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("MOVIE> Family", list.txtCategorie.getText().toString());
        assertEquals(Arrays.asList(203), films(list));

        clickItem(list.gvFilm, 0);
        DetailFilmActivity detail = launchNext(DetailFilmActivity.class);
        assertEquals("THE TREEHOUSE CLUB", detail.txtNomFilm.getText().toString());
        assertEquals("Zoé Brûlé, Ben Ruiz", detail.txtActeur.getText().toString());
        assertEquals("Four friends save their treehouse café from the storm, à la belle étoile.",
                detail.txtDescription.getText().toString());

        // Movie links use the movie path and a .mkv extension. With the default player the button
        // starts FilmActivity, whose VideoView receives that exact link.
        String link = Config.pathServer + "/movie/" + CODE + "/" + PASSWORD + "/203.mkv";
        detail.btnPlay.performClick();
        Intent vitamio = nextStarted(FilmActivity.class);
        assertEquals(link, vitamio.getStringExtra("lien"));
        FilmActivity film = launch(FilmActivity.class, vitamio);
        assertEquals(link, shadowOf((VideoView) film.findViewById(R.id.surface_view)).getVideoURIString());

        // With PLAYER set to 1, the same film opens in ExoFilmActivity, which requests
        // /stream/movie/... and shows the toast when the request is refused.
        Config.PLAYER = 1;
        detail.btnPlay.performClick();
        launchNext(ExoFilmActivity.class);
        waitForRequest("GET /stream/movie/" + CODE + "/" + PASSWORD + "/203.mkv");
        waitForToast("Oops...,  Veuillez réessayer plus tard !");
    }

    @Test
    public void detailWithoutASelectedFilmShowsNoName() {
        // filmSelected is static. Clearing it shows that the detail screen opens with an empty
        // name when no film is selected.
        ListFilmActivity.filmSelected = null;
        assertEquals("", launch(DetailFilmActivity.class, new Intent()).txtNomFilm.getText().toString());
    }

    @Test
    public void categoryButtonsSwitchAndKeysStopAtTheEnds() throws Exception {
        ListFilmActivity list = openKids();
        list.linMenu.requestFocus();
        // DPAD_LEFT at index 0 and DPAD_RIGHT at the last index, 1, both leave the selection and
        // the films unchanged.
        pressKey(list, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(0, list.indexSelectedCat);

        list.rvCatFilm.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, list.indexSelectedCat);
        assertEquals(Arrays.asList(203), films(list));
        pressKey(list, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(1, list.indexSelectedCat);
        assertEquals(Arrays.asList(203), films(list));
    }
}
