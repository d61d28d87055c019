/*
 * Boots the app under Robolectric as a single smoke test and saves a picture of its first screen.
 */
package com.pelsavik.best.mirror.plus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: does the host's part under Robolectric. The Application comes from the manifest; this
 * starts the launcher activity through create, start and resume and writes a PNG of its window to
 * target/launch.png. Run it with `mvn test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher is found through the merged manifest. If no activity matches,
        // resolveActivity returns null and the test fails here.
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(main, 0).activityInfo.name;
        Class<? extends Activity> launcher = Class.forName(name).asSubclass(Activity.class);
        // visible attaches the decor view so it gets a size. Without it the window is 0×0 and
        // createBitmap throws.
        Activity activity = Robolectric.buildActivity(launcher, main).create().start().resume().visible().get();

        View window = activity.getWindow().getDecorView();
        // The class's NATIVE graphics mode is what makes draw rasterize real pixels into this
        // bitmap.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The path is relative to the working directory, which is the project root under Maven.
        try (OutputStream out = new FileOutputStream("target/launch.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + name + "; its window is in target/launch.png");
    }
}
