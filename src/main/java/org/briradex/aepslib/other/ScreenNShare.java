/*
 * Draws the title bar and the ScrollView's full content, not only the visible part, into one
 * bitmap. It saves the bitmap as a PNG in app storage and opens the system share chooser with a
 * content URI for it. Each call overwrites the previous picture.
 */
package org.briradex.aepslib.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ScrollView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Shares a receipt as a picture: the title bar above the whole scrolled content. */
public class ScreenNShare {

    public void sendImage(ScrollView scrollView, View titleBar, Context context) {
        // A ScrollView holds one child, and that child's height is the full scrolled height.
        View content = scrollView.getChildAt(0);
        // Bitmap.createBitmap throws on a zero size, which is what views report before layout, so
        // both sides are at least 1.
        int width = Math.max(1, scrollView.getWidth());
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, titleBar.getHeight() + content.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // An ARGB_8888 bitmap starts transparent; the white fill gives the PNG a solid background
        // behind the views.
        canvas.drawColor(Color.WHITE);
        titleBar.draw(canvas);
        // Moves the origin down by the bar's height, so the content is drawn below the bar, not
        // over it.
        canvas.translate(0, titleBar.getHeight());
        content.draw(canvas);
        try {
            File dir = new File(context.getFilesDir(), "Screenshots");
            dir.mkdirs();
            File file = new File(dir, "receipt.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The authority must match a FileProvider declared as the package name plus
            // ".provider", and its paths must cover files/Screenshots, or this throws
            // IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/png");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the app the user picks read the file through the URI.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(share, "Share receipt"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
