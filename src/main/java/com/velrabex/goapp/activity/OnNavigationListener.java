/*
 * One callback carrying an int and a string; MainActivity ignores both.
 */
package com.velrabex.goapp.activity;

public interface OnNavigationListener {
    public void onFragmentMessage(int TAG, String data);
}
