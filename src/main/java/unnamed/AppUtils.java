/*
 * Keeps the frame index and the screen light in one private preferences file. It also offers
 * bitmap helpers: drawing a view, laying an overlay over a photo, and writing a JPEG to Pictures.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;

import com.pelsavik.best.mirror.plus.MainApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The mirror's stored settings (frame and light) and its picture helpers.
 */
public final class AppUtils {
    private static final String PREFERENCES = "mirror";
    private static final String KEY_FRAME_INDEX = "frame_index";
    private static final String KEY_BRIGHTNESS = "brightness";

    private AppUtils() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * The stored frame, 1 when none is stored.
     */
    public static int getFrameIndex() {
        // Reads through the application instance, so no caller context is needed. The brightness
        // methods use the context they are given, but both reach the same file.
        return preferences(MainApp.getInstance()).getInt(KEY_FRAME_INDEX, 1);
    }

    public static void setFrameIndex(int index) {
        preferences(MainApp.getInstance()).edit().putInt(KEY_FRAME_INDEX, index).apply();
    }

    /**
     * The stored light, -1 when none is stored.
     */
    public static float getBrightness(Context context) {
        // -1 is the window value that means no brightness override, so with nothing stored the
        // system light is kept.
        return preferences(context).getFloat(KEY_BRIGHTNESS, -1.0F);
    }

    /**
     * Stores the light and sets it as the calling activity's screen brightness.
     */
    public static void setBrightness(float brightness, Context context) {
        preferences(context).edit().putFloat(KEY_BRIGHTNESS, brightness).apply();
        // The context must be an Activity, or this cast throws ClassCastException after the value
        // has already been stored.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // The new value takes effect only when setAttributes hands the parameters back to the
        // window.
        params.screenBrightness = brightness;
        activity.getWindow().setAttributes(params);
    }

    public static Bitmap getBitmapFromView(View view) {
        // The view must already be laid out: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A new bitmap of the photo's size: the photo with the overlay drawn over it, scaled to fit.
     */
    public static Bitmap mergeBitmaps(Bitmap photo, Bitmap overlay) {
        Bitmap merged = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        canvas.drawBitmap(photo, 0, 0, null);
        // A null source rectangle takes the whole overlay and stretches it to the photo's bounds
        // without keeping its aspect ratio; for example, a 100×100 overlay over a 64×48 photo is
        // drawn at 64×48.
        canvas.drawBitmap(overlay, null, new Rect(0, 0, photo.getWidth(), photo.getHeight()), null);
        return merged;
    }

    /**
     * Writes the bitmap as JPEG into the public Pictures folder.
     */
    public static void saveBitmap(Bitmap bitmap, String fileName) {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // If the folder cannot be made, opening the file fails and the IOException is only
        // printed, so callers learn nothing of it. An existing file of the same name is
        // overwritten.
        folder.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(folder, fileName))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
