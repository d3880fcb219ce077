/*
 * Runs the app's launcher activity inside a Robolectric JUnit test against a local ApiServer, lets
 * the main looper advance a few seconds, then renders the decor view to target/screen.png. The
 * window is fixed at 360x720 dp and drawn with native graphics, so the image holds real pixels.
 */
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import app.server.ApiServer;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start for this machine (README): launches the manifest's launcher activity under
 * Robolectric with the server stand-in on loopback, runs the main looper a few seconds and writes
 * the window to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, and the real port comes back through baseUrl.
        ApiServer server = ApiServer.start(0);
        // Set before the activity is built, so app code that reads nexushub.api sees the local
        // server.
        System.setProperty("nexushub.api", server.baseUrl());
        try {
            Context context = RuntimeEnvironment.getApplication();
            // Taken from the manifest rather than named here, so the launcher activity can change
            // without editing this test.
            Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
            // Forty rounds advance the paused main looper by 4 seconds of simulated time, while
            // the 50 ms sleeps give background threads 2 seconds of real time to post their
            // results.
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            View root = activity.getWindow().getDecorView();
            // Sized from the laid-out decor view, so drawing into it captures the whole window.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The target directory must already exist relative to the working directory, or
            // opening the stream throws.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Wrote target/screen.png (" + root.getWidth() + "x" + root.getHeight() + ")");
        } finally {
            server.stop();
        }
    }
}
