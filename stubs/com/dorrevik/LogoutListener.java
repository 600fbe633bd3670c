// Stand-in for the Dorrevik channel SDK's logout listener, which can't be had here.
package com.dorrevik;

public interface LogoutListener {
    void onLogoutSuccess();

    void onLogoutError(String error);
}
