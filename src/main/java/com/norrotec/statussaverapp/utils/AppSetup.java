package com.norrotec.statussaverapp.utils;

import android.content.Context;

import java.io.File;

/**
 * Start-up work: makes sure that the save folders exist.
 */
public class AppSetup {

    /** The save folders need no context; start() makes them. */
    public static void init(Context context) {
    }

    public static void start() {
        initialize();
    }

    public static void initialize() {
        new File(AppConstants.imageSavePath).mkdirs();
        new File(AppConstants.videoSavePath).mkdirs();
    }
}
