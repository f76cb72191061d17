package com.norrotec.statussaverapp.utils;

/**
 * Shared settings: the preferences file, the save folders and the status sources. Sources 0 to 4
 * are the status folders of drawer groups 0 to 4; 5 to 9 are the received-media folders of the
 * "WA Media" children.
 */
public class AppConstants {

    public static final String PREFS_NAME = "StatusSaverPrefs";
    public static final String DEFAULT_SAVE_PATH = "/storage/emulated/0/StatusSaver";

    public static String savePath;
    public static String imageSavePath;
    public static String videoSavePath;

    public static final int TYPE_STATUSES_SECTION = 0;
    public static final int TYPE_BUSINESS_STATUSES_SECTION = 1;
    public static final int TYPE_GB_STATUSES_SECTION = 2;
    public static final int TYPE_PARALLEL_STATUSES_SECTION = 3;
    public static final int TYPE_PARALLEL_LITE_STATUSES_SECTION = 4;
    public static final int TYPE_WHATSAPP_NORMAL = 5;
    public static final int TYPE_WHATSAPP_BUSINESS = 6;
    public static final int TYPE_WHATSAPP_GB = 7;
    public static final int TYPE_WHATSAPP_PARALLEL = 8;
    public static final int TYPE_WHATSAPP_PARALLEL_LITE = 9;

    static {
        setSavePath(DEFAULT_SAVE_PATH);
    }

    public static void setSavePath(String path) {
        savePath = path;
        imageSavePath = path + "/Images/";
        videoSavePath = path + "/Videos/";
    }
}
