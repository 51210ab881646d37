package com.ac.giptv.param;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Date;

public class Utils {

    public enum Mode {
        ALPHANUMERIC
    }

    private static final String ALPHANUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();
    public static final String LOG_FILE = "giptv_errors.log";

    /**
     * Returns length random characters of the mode's alphabet.
     */
    public static String generateRandomString(int length, Mode mode) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(ALPHANUMERIC.charAt(RANDOM.nextInt(ALPHANUMERIC.length())));
        }
        return builder.toString();
    }

    /**
     * Appends the error, with the class and method that caught it (top of trace), to the log file
     * beside the device id file.
     */
    public static void writeToFile(StackTraceElement[] trace, Exception e) {
        MessageLog.CatchMessage(trace, e);
        try {
            FileWriter writer = new FileWriter(new File(Config.pathMac, LOG_FILE), true);
            writer.write(new Date() + " " + MessageLog.tag(trace) + ": " + e + "\n");
            writer.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
