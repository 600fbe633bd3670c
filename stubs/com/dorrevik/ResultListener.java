// Stand-in for the Dorrevik channel SDK's result listener, which can't be had here.
package com.dorrevik;

public interface ResultListener {
    void onResult(Object result);
}
