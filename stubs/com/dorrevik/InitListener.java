// Stand-in for the Dorrevik channel SDK's init listener, which can't be had here.
package com.dorrevik;

public interface InitListener {
    void onInitComplete();
}
