package com.velrabex.goapp.utils;

/**
 * Names of the shared preferences file and of the keys kept in it.
 */
public class AppConstant {
    /**
     * Global and CreatePassCodeActivity share this file. Renaming it leaves the saved values
     * behind.
     */
    public static final String PREFS_NAME = "WhatsWebPrefs";
    public static final String USER_PASSCODE = "user_passcode";
}
