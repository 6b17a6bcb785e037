/*
 * Callback passing a fragment id and a text message to its implementer.
 */
package com.velrabex.wemobile.activity;

public interface OnNavigationListener {
    void onFragmentMessage(int fragmentID, String message);
}
