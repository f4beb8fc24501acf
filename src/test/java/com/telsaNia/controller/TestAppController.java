package com.telsaNia.controller;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

/**
 * Robolectric takes this class for the application (Test + the manifest's application name). A device starts
 * the manifest's content providers before the application; Robolectric does not, so this starts Picasso's.
 */
public class TestAppController extends AppController {
    @Override
    public void onCreate() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.telsaNia.com.squareup.picasso");
        super.onCreate();
    }
}
