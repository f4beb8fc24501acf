package com.telsaNia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Captures a view as a bitmap and stores it as a JPEG in the app's "Screenshots" folder, which
 * Utitlity.shareScreenshot shares through the FileProvider.
 */
public class ScreenshotUtils {

    /** Returns null when the view has not been laid out yet. */
    public static Bitmap getScreenShot(View view) {
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // JPEG has no transparency, so clear parts would otherwise come out black
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    public static File getMainDirectoryName(Context context) {
        File dir = new File(context.getFilesDir(), "Screenshots");
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    /** Writes the bitmap as fileName in dir, replacing an older file of that name; null on failure. */
    public static File store(Bitmap bitmap, String fileName, File dir) {
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
