/*
 * Launches the app through AppDriver, prints the activity, fragments and texts of the screen it
 * settles on, then draws that window into a PNG under target and stops the app.
 */
package cyvatix.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start in its host (README: the start command): launches the app against the backend
 * replacement, lets it go on by itself to the first screen that waits for the user, then prints
 * that screen and saves its picture as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        AppDriver app = new AppDriver().launch();
        System.out.println("Activity:  " + app.activity().getClass().getName());
        System.out.println("Fragments: " + app.visibleFragments());
        System.out.println("Texts:     " + app.visibleTexts());

        View window = app.activity().getWindow().getDecorView();
        // The size comes from the decor view after launch; a window not yet laid out would have
        // width or height 0, and Bitmap.createBitmap throws for a size of 0.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // The picture holds real pixels only because the class runs under Robolectric's native
        // graphics mode.
        window.draw(new Canvas(picture));
        // The target folder must already exist, since FileOutputStream throws
        // FileNotFoundException rather than create it.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture:   target/start.png");
        app.stop();
    }
}
