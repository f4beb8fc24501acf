package com.telsaNia.controller;

import androidx.core.content.FileProvider;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric takes this class for the application (Test + the manifest's application name). A device starts
 * the manifest's content providers before the application; Robolectric does not, so this starts Picasso's.
 * Each test gets a new files folder while FileProvider keeps the roots it read for the first one: they are
 * forgotten here.
 */
public class TestAppController extends AppController {
    @Override
    public void onCreate() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.telsaNia.com.squareup.picasso");
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
