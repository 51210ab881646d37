/*
 * Checks the series path. SerieCategorieActivity lists two series whose cover URLs are built from
 * the series name, and tapping one opens SerieActivity for that series. That screen lists EP1 to
 * EP3 and plays the selected episode in FilmActivity or ExoFilmActivity depending on
 * Config.PLAYER. D-pad up and down move the selection and stop at both ends, and ENTER on a series
 * with no episodes starts nothing.
 */
package com.ac.giptv.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ac.giptv.param.Config;

import org.junit.Test;

public class SeriesTest extends AppTestSupport {

    /**
     * The series name is percent-encoded in the cover URL ("Harbor Days" becomes
     * Harbor%20Days.png) and is passed on as plain text in the "category" extra.
     */
    SerieActivity openHarborDays() throws Exception {
        syncHome("1");
        CategorieActivity.mode = "movie";
        SerieCategorieActivity series = launch(SerieCategorieActivity.class, new Intent().putExtra("code", CODE)
                .putExtra("nomCat", "Series").putExtra("categorieId", 7).putExtra("type", "serie"));
        assertEquals(2, series.gv.getAdapter().getCount());
        assertEquals(Config.SERVER + "/img/Harbor%20Days.png", series.categorieList.get(0).getUrl());
        clickItem(series.gv, 0);
        Intent serie = nextStarted(SerieActivity.class);
        assertEquals("Harbor Days", serie.getStringExtra("category"));
        return launch(SerieActivity.class, serie);
    }

    /**
     * Episodes use the movie path with a .mkv extension; the second and third episodes are
     * expected to have ids 302 and 303.
     */
    static String episodeLink(int id) {
        return Config.pathServer + "/movie/" + CODE + "/" + PASSWORD + "/" + id + ".mkv";
    }

    @Test
    public void episodesAreListedAndEnterPlaysTheSelectedOne() throws Exception {
        SerieActivity serie = openHarborDays();
        assertEquals("HARBOR DAYS", serie.txtNomFilm.getText().toString());
        assertEquals("Ella Ward, Noël Côté", serie.txtActeur.getText().toString());
        assertEquals("Life in a small fishing port: Chloé opens a crêperie on the quay.",
                serie.txtDescription.getText().toString());
        assertEquals(3, serie.rvList.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            TextView episode = (TextView) serie.rvList.findViewHolderForAdapterPosition(i).itemView;
            assertEquals("EP" + (i + 1), episode.getText().toString());
        }

        // One DPAD_DOWN moves from the first episode to the second, so ENTER plays 302.
        pressKey(serie, KeyEvent.KEYCODE_DPAD_DOWN);
        pressKey(serie, KeyEvent.KEYCODE_ENTER);
        assertEquals(episodeLink(302), nextStarted(FilmActivity.class).getStringExtra("lien"));

        // With PLAYER now 1, clicking the third row plays it in ExoFilmActivity and also moves
        // selectedPos to 2.
        Config.PLAYER = 1;
        idle();
        serie.rvList.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(episodeLink(303), nextStarted(ExoFilmActivity.class).getStringExtra("lien"));
        assertEquals(2, serie.selectedPos);
    }

    @Test
    public void upAndDownStopAtTheEnds() throws Exception {
        SerieActivity serie = openHarborDays();
        // UP at position 0 and four DOWNs over three episodes both stop at the ends, at 0 and 2.
        pressKey(serie, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(0, serie.selectedPos);
        for (int i = 0; i < 4; i++) {
            pressKey(serie, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        assertEquals(2, serie.selectedPos);
    }

    @Test
    public void enterOnASeriesWithNoEpisodeStartsNothing() throws Exception {
        // "Unknown" has no episodes, so ENTER must start no activity on the empty list.
        SerieActivity serie = launch(SerieActivity.class, new Intent().putExtra("category", "Unknown")
                .putExtra("titreCat", "Series").putExtra("mode", "movie").putExtra("categorieId", 7));
        pressKey(serie, KeyEvent.KEYCODE_ENTER);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
