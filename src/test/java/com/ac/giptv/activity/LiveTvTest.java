/*
 * Checks the live-TV flow under Robolectric: the channel list that the live player opens,
 * switching categories with D-pad keys and horizontal swipes, and the intent that a tapped channel
 * sends back to the player. Two players are covered. The Vitamio-based ChaineActivity is driven
 * through a fake surface holder and the shadow of its host MediaPlayer. ExoPlayerActivity requests
 * the stream from the test server and shows a toast when the request is refused. Helpers set
 * static state such as CategorieActivity.mode before launching, and expected orders such as 103,
 * 101, 102 are the order the list adapter returns.
 */
package com.ac.giptv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.ac.giptv.param.Config;
import com.ac.giptv.service.Chaine;
import com.ac.giptv.tn.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The channel list and the two live players.
 */
public class LiveTvTest extends AppTestSupport {

    /**
     * Reads channel ids in adapter order, so an assertion checks both which channels are shown and
     * how they are ordered. Each item is cast to Chaine, so this works only while the adapter
     * holds Chaine items.
     */
    static List<Integer> shown(ListChannelActivity list) {
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; i < list.lv.getAdapter().getCount(); i++) {
            ids.add(((Chaine) list.lv.getAdapter().getItem(i)).getId());
        }
        return ids;
    }

    /**
     * Builds the link the app is expected to produce from the server path, "live", CODE, PASSWORD
     * and the id with a .ts extension; for example, id 104 gives
     * pathServer/live/CODE/PASSWORD/104.ts.
     */
    static String link(int id) {
        return Config.pathServer + "/live/" + CODE + "/" + PASSWORD + "/" + id + ".ts";
    }

    /**
     * Reaches the list the way the app does: the player is launched with an empty "lien", and the
     * empty link makes it start ListChannelActivity, which launchNext then builds. The home sync
     * and the live mode are set before the player starts.
     */
    ListChannelActivity openList(int categorieId) throws Exception {
        syncHome("1");
        CategorieActivity.mode = "live";
        launch(ChaineActivity.class, new Intent().putExtra("lien", "").putExtra("categorieId", categorieId));
        return launchNext(ListChannelActivity.class);
    }

    @Test
    public void channelListSwitchesCategoryAndPlaysTheTappedChannel() throws Exception {
        ListChannelActivity list = openList(1);
        // Category 1 lists its channels as 103, 101, 102, not sorted by id, and the first row's
        // txtId shows "1" although that row's channel id is 103.
        assertEquals(Arrays.asList(103, 101, 102), shown(list));
        View row = list.lv.getAdapter().getView(0, null, list.lv);
        assertEquals("1", ((TextView) row.findViewById(R.id.txtId)).getText().toString());

        // DPAD_RIGHT moves to the next live category, NEWS, whose id 3 is carried into the player
        // intent below.
        pressKey(list, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(" << NEWS >>", list.txtCategorie.getText().toString());
        assertEquals(Arrays.asList(105, 104), shown(list));

        // Tapping the second row (channel 104) starts the player with that channel's link and the
        // current category, finishes the list, and leaves ChaineActivity.clicked at 1.
        clickItem(list.lv, 1);
        Intent play = nextStarted(ChaineActivity.class);
        assertEquals(link(104), play.getStringExtra("lien"));
        assertEquals(3, play.getIntExtra("categorieId", 0));
        assertTrue(list.isFinishing());
        assertEquals(1, ChaineActivity.clicked);

        // A new list for category 3 still colours row 1 #FF6600, because the tapped position is
        // kept in static state after the first list has finished.
        ListChannelActivity reopened = launch(ListChannelActivity.class, new Intent().putExtra("categorieId", 3));
        assertEquals(Color.parseColor("#FF6600"),
                ((ColorDrawable) reopened.lv.getAdapter().getView(1, null, reopened.lv).getBackground()).getColor());
    }

    @Test
    public void swipeMovesToThePreviousLiveCategoryAndTheFirstHasNone() throws Exception {
        // A drag from x=400 to x=100 moves 300 px to the left and goes from category 3 back to
        // category 1, which again lists 103, 101, 102.
        ListChannelActivity list = openList(3);
        list.onTouch(list.lv, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 10, 0));
        list.onTouch(list.lv, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 10, 0));
        assertEquals(Arrays.asList(103, 101, 102), shown(list));
        assertEquals(1, list.indexCategorieId);

        // Category 1 is the first live category, so DPAD_LEFT changes neither the index nor the
        // list, while DPAD_RIGHT still reaches 3. The asserted indexCategorieId values equal the
        // category ids.
        pressKey(list, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(1, list.indexCategorieId);
        assertEquals(Arrays.asList(103, 101, 102), shown(list));
        pressKey(list, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(3, list.indexCategorieId);
    }

    @Test
    public void vitamioPlayerKeepsTheAspectAndReportsErrors() throws Exception {
        // Registers the 103 link with the shadow player as 60000 ms long with no preparation
        // delay, so the shadow player can use it as its data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(link(103)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        final List<android.media.MediaPlayer> hosts = new ArrayList<android.media.MediaPlayer>();
        // Records every android MediaPlayer created from here on, so the test can reach the host
        // player behind the Vitamio one and count how many times it is recreated.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            public void onCreate(android.media.MediaPlayer host, ShadowMediaPlayer shadow) {
                hosts.add(host);
            }
        });
        ChaineActivity player = launch(ChaineActivity.class,
                new Intent().putExtra("lien", link(103)).putExtra("categorieId", 1));
        SurfaceView surface = (SurfaceView) player.findViewById(R.id.surface);
        // Robolectric never creates the surface itself, so the test fires surfaceCreated by hand,
        // and the activity builds its player at that point.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        io.vov.vitamio.MediaPlayer vitamio = ReflectionHelpers.getField(player, "mMediaPlayer");
        android.media.MediaPlayer host = hosts.get(0);
        // Sets the host's video size by reflection so that the player reports 1280x720 when
        // onVideoSizeChanged runs.
        ReflectionHelpers.setField(shadowOf(host), "videoWidth", 1280);
        ReflectionHelpers.setField(shadowOf(host), "videoHeight", 720);
        player.onVideoSizeChanged(vitamio, 1280, 720);
        int width = ReflectionHelpers.getField(player, "mVideoWidth");
        int height = ReflectionHelpers.getField(player, "mVideoHeight");
        // The fitted video must touch one screen edge, fit inside both and keep 16:9 within 0.02;
        // for example, a 480x800 screen scales by 480/1280 = 0.375 and gives 480x270.
        int screenWidth = player.getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = player.getWindowManager().getDefaultDisplay().getHeight();
        assertTrue(width == screenWidth || height == screenHeight);
        assertTrue(width <= screenWidth && height <= screenHeight);
        assertEquals(16f / 9f, (float) width / height, 0.02f);

        // An error raised by the host player must appear as the retry toast.
        shadowOf(host).invokeErrorListener(1, 0);
        assertEquals("Oops...,  Veuillez réessayer plus tard !", ShadowToast.getTextOfLatestToast());

        // Destroying and recreating the surface ends the first host player (state END) and builds
        // a second one, so exactly two hosts exist.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(surface.getHolder());
            callback.surfaceCreated(surface.getHolder());
        }
        assertEquals(2, hosts.size());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(host).getState());
    }

    @Test
    public void vitamioPlayerWithoutExtrasOpensTheChannelList() throws Exception {
        // With neither a "lien" nor a "categorieId" extra, the player opens the channel list.
        syncHome("1");
        launch(ChaineActivity.class, new Intent());
        nextStarted(ListChannelActivity.class);
    }

    @Test
    public void exoPlayerAsksTheStreamAndReportsTheRefusal() throws Exception {
        // The test server refuses the /stream/live request, so the retry toast appears, yet
        // isPlayedOk is still true afterwards.
        ExoPlayerActivity player = launch(ExoPlayerActivity.class,
                new Intent().putExtra("lien", link(101)).putExtra("categorieId", 1));
        waitForRequest("GET /stream/live/" + CODE + "/" + PASSWORD + "/101.ts");
        waitForToast("Oops...,  Veuillez réessayer plus tard !");
        assertTrue(player.isPlayedOk);
        // The first ENTER opens the channel list on top of the player, and a second ENTER starts
        // nothing further.
        pressKey(player, KeyEvent.KEYCODE_ENTER);
        ListChannelActivity list = launchNext(ListChannelActivity.class);
        pressKey(player, KeyEvent.KEYCODE_ENTER);
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // Pressing back on the player also finishes the list it opened.
        player.onBackPressed();
        assertTrue(player.isFinishing());
        assertTrue(list.isFinishing());
    }
}
