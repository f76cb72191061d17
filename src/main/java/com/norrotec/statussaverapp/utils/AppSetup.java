package com.norrotec.statussaverapp.utils;

import android.content.Context;

import java.io.File;

/**
 * Start-up work: keeps the application context and makes sure that the save folders exist.
 */
public class AppSetup {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void start() {
        initialize();
    }

    public static void initialize() {
        new File(AppConstants.imageSavePath).mkdirs();
        new File(AppConstants.videoSavePath).mkdirs();
    }
}
