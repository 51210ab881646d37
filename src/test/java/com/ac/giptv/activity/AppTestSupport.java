/*
 * Base class for the app's Robolectric tests. It starts the local IPTV server once, on the port
 * taken from Config.SERVER, and resets shared static state before each test. It also restores the
 * Config addresses and version after each test. Helpers advance the main looper and Robolectric's
 * clock until a condition holds, and read the server's request log. Other helpers take the intents
 * the app tried to start and launch them as real activities, which is how tests follow the app
 * from screen to screen.
 */
package com.ac.giptv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.AdapterView;

import com.ac.giptv.dao.ChaineDAO;
import com.ac.giptv.param.Config;

import iptvserver.IptvServer;

import java.io.File;
import java.net.BindException;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app under Robolectric against the stand-in IPTV server, started once on Config's
 * address, and does the device's part: starting the activities the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    static final String CODE = "C0DE";
    static final String PASSWORD = "pw";
    /**
     * An address tests can assign to Config fields; restoreConfig puts back getVersion,
     * getCategorie and addUser afterwards.
     */
    static final String DEAD_SERVER = "http://localhost:1";

    @BeforeClass
    public static void startServer() throws Exception {
        try {
            // The port comes from Config.SERVER, for example 8089 from the default address, so the
            // app's own URLs reach this server.
            IptvServer.start(URI.create(Config.SERVER).getPort(), new File("stubs/iptvserver/data"));
        } catch (BindException alreadyRunning) {
            // started by an earlier test class
        }
    }

    Application app;

    /**
     * Statics survive between tests in one JVM, so the player choice, both clicked selections, the
     * file folder and the request log are reset before each test.
     */
    @Before
    public void resetApp() {
        app = RuntimeEnvironment.getApplication();
        Config.pathMac = Environment.getExternalStorageDirectory().getAbsolutePath();
        Config.PLAYER = 2;
        ChaineActivity.clicked = -1;
        ExoPlayerActivity.clicked = -1;
        IptvServer.REQUESTS.clear();
    }

    /**
     * Rebuilds the addresses a test may have redirected from SERVER, and resets VERSION.
     */
    @After
    public void restoreConfig() {
        Config.getVersion = Config.SERVER + "/getVersion";
        Config.getCategorie = Config.SERVER + "/getCategorie";
        Config.addUser = Config.SERVER + "/addUser";
        Config.VERSION = "1.0";
    }

    /**
     * Runs the main thread until the condition holds, for 10 s at most, moving the app's clock on
     * by 100 ms each round, so that players' retry delays pass.
     */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // The limit is 10 s of wall-clock time, while each round moves the looper's clock 100 ms.
        // For example, a 3 s delay in the app is passed after about 30 rounds.
        long end = System.currentTimeMillis() + 10000;
        // Runs queued main-thread work once before the first check, so a condition already met
        // costs no waiting.
        idle();
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // The real sleep gives network and worker threads time to finish between rounds.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static void waitForToast(final String text) throws Exception {
        waitFor("toast " + text, new Callable<Boolean>() {
            public Boolean call() {
                // Matches only the most recent toast, so a later toast hides an earlier one.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The requests the server received that start with the given method and path. */
    static List<String> requests(String prefix) {
        List<String> found = new ArrayList<String>();
        // The scan holds REQUESTS' monitor, and matches are copied out so callers read them
        // without the lock.
        synchronized (IptvServer.REQUESTS) {
            for (String request : IptvServer.REQUESTS) {
                if (request.startsWith(prefix)) {
                    found.add(request);
                }
            }
        }
        return found;
    }

    /**
     * The argument is a prefix, so "GET /getChaine" matches any query string.
     */
    static void waitForRequest(final String request) throws Exception {
        waitFor("request " + request, new Callable<Boolean>() {
            public Boolean call() {
                return !requests(request).isEmpty();
            }
        });
    }

    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, and makes it visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity the app started, checked to be of that type. */
    Intent nextStarted(Class<? extends Activity> type) {
        // Each call removes one intent from Robolectric's queue of started activities, so checks
        // must follow the order in which the app started them.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    <T extends Activity> T launchNext(Class<T> type) {
        return launch(type, nextStarted(type));
    }

    static Intent homeIntent(String rep) {
        // Supplies the extras CategorieActivity reads from the licence step, using fixed test
        // values; rep is passed through.
        return new Intent().putExtra("mac_address", "MAC").putExtra("code", CODE)
                .putExtra("password", PASSWORD).putExtra("dateExpire", "1970-01-01").putExtra("rep", rep);
    }

    /** Starts the home screen behind the licence, as MainActivity does, and waits for its cache. */
    CategorieActivity syncHome(String rep) throws Exception {
        // Waits until category "7" holds 6 cached items, which shows the catalogue download has
        // been stored. It then removes the splash intent from the queue, so the next nextStarted
        // sees what follows.
        CategorieActivity home = launch(CategorieActivity.class, homeIntent(rep));
        waitFor("the catalogue cache", new Callable<Boolean>() {
            public Boolean call() {
                return new ChaineDAO(app).getChaineListSortedByCategorie("7").size() == 6;
            }
        });
        nextStarted(SplashActivity.class);
        return home;
    }

    static void clickItem(AdapterView<?> view, int position) {
        // Builds the row view for that position and passes it to performItemClick, which triggers
        // the view's item-click listener.
        view.performItemClick(view.getAdapter().getView(position, null, view), position,
                view.getAdapter().getItemId(position));
    }

    static void idle() {
        // Runs only tasks already due on the main looper, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pressKey(Activity activity, int keyCode) {
        // Sends a down and then an up event, because ExoPlayerActivity acts only on the up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }
}
