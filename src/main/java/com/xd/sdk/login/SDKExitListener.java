/*
 * Called when the SDK lets the game exit; MainActivity finishes there.
 */
package com.xd.sdk.login;

public interface SDKExitListener {
    void onGameExit();
}
