/*
 * Checks that ReaderActivity builds its link from the id, mode, code and password extras, using
 * .ts for "live" and .mkv for any other mode, and that pressing back starts ChaineActivity with
 * the same link and category and finishes the reader.
 */
package com.ac.giptv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import com.ac.giptv.param.Config;
import com.ac.giptv.tn.R;

import org.junit.Test;

public class ReaderTest extends AppTestSupport {

    /**
     * Extras for channel 104 in category 3; only the mode differs between the two launches.
     */
    static Intent stream(String mode) {
        return new Intent().putExtra("id", 104).putExtra("mode", mode).putExtra("code", CODE)
                .putExtra("password", PASSWORD).putExtra("categorieId", 3);
    }

    @Test
    public void readerPlaysTsForLiveAndMkvOtherwiseAndBackReturnsToThePlayer() {
        ReaderActivity live = launch(ReaderActivity.class, stream("live"));
        String link = Config.pathServer + "/live/" + CODE + "/" + PASSWORD + "/104.ts";
        assertEquals(link, shadowOf((VideoView) live.findViewById(R.id.surface_view)).getVideoURIString());

        ReaderActivity movie = launch(ReaderActivity.class, stream("movie"));
        assertEquals(Config.pathServer + "/movie/" + CODE + "/" + PASSWORD + "/104.mkv", movie.lien);

        live.onBackPressed();
        Intent back = nextStarted(ChaineActivity.class);
        assertEquals(link, back.getStringExtra("lien"));
        assertEquals(3, back.getIntExtra("categorieId", 0));
        assertTrue(live.isFinishing());
    }
}
