package com.ac.giptv.param;

import android.os.Environment;

/**
 * Addresses of the IPTV service and the app's settings. Every address derives from one server
 * address, read from the system property "giptv.server" (default: this machine, port 8089).
 */
public class Config {

    public static final String DEFAULT_SERVER = "http://localhost:8089";
    public static String SERVER = System.getProperty("giptv.server", DEFAULT_SERVER);

    public static String adduserDemo = SERVER + "/adduserDemo";
    public static String addUser = SERVER + "/addUser";
    public static String auth = SERVER + "/auth";
    public static String getVersion = SERVER + "/getVersion";
    public static String sendEmail = SERVER + "/sendEmail";
    public static String getBouquets = SERVER + "/getBouquets";
    public static String getCategorie = SERVER + "/getCategorie";
    public static String getChaine = SERVER + "/getChaine";
    public static String adduserReactivation = SERVER + "/adduserReactivation";
    // Stream base: links are pathServer/mode/code/password/id.ts (live) or .mkv (films, episodes)
    public static String pathServer = SERVER + "/stream";

    // Folder of the device id file
    public static String pathMac = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static String VERSION = "1.0";

    // 1 = ExoPlayer, 2 = Vitamio
    public static int PLAYER = 2;
}
