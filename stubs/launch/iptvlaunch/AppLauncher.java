package iptvlaunch;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ac.giptv.activity.VerfiPermissionFirstActivity;
import com.ac.giptv.param.Config;
import com.sun.net.httpserver.HttpServer;

import iptvserver.IptvServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: runs the stand-in IPTV server (stubs/iptvserver), then the app from its launcher
 * activity under Robolectric (the Android host), doing the device's part and no more: it grants
 * the storage permission the app asks for and starts each activity that the app starts. Once the
 * app's requests are done it prints the visible texts of the screen on top and writes a PNG of it
 * to target/screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class AppLauncher {

    public static void main(String[] args) throws Exception {
        HttpServer server = IptvServer.start(URI.create(System.getProperty("giptv.server", Config.DEFAULT_SERVER)).getPort(), new File("stubs/iptvserver/data"));
        int status = 0;
        try {
            for (Failure failure : JUnitCore.runClasses(AppLauncher.class).getFailures()) {
                System.out.println(failure.getTrace());
                status = 1;
            }
        } finally {
            server.stop(0);
        }
        System.exit(status);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<Activity> activities = new ArrayList<>();
        activities.add(Robolectric.buildActivity(VerfiPermissionFirstActivity.class).setup().get());
        // Runs the app's main thread and starts what it asks for until nothing happens for 3 s.
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 3000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activities.add(Robolectric.buildActivity(type, next).setup().get());
                quietSince = System.currentTimeMillis();
            } else if (next != null) {
                System.out.println("The app asks to view: " + next.getData());
            }
            Thread.sleep(50);
        }
        Activity top = null;
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                top = activity;
            }
        }
        System.out.println("Screen on top: " + top.getClass().getSimpleName());
        View screen = top.getWindow().getDecorView();
        printTexts(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() == null ? "" : "[" + text.getHint() + "]";
            if (shown.length() > 0) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
