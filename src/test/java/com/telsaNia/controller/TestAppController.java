package com.telsaNia.controller;

import androidx.core.content.FileProvider;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric takes this class for the application (Test + the manifest's application name). A device starts
 * the manifest's content providers before the application; Robolectric does not, so this starts Picasso's.
 * Each test gets a new files folder while FileProvider keeps the roots it read for the first one, and Material's
 * SnackbarManager may still hold a snackbar of an earlier test whose timeout went with that test's looper: both
 * are forgotten here.
 */
public class TestAppController extends AppController {
    @Override
    public void onCreate() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.telsaNia.com.squareup.picasso");
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
            snackbars.setAccessible(true);
            snackbars.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
