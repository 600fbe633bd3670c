/*
 * Core channel SDK contract: init and destroy bracket its use, and the host activity forwards its
 * lifecycle callbacks.
 */
package com.xd.sdk;

import android.content.Intent;

public interface ISDK {
    void init(SDKInitListener listener);

    void destroy();

    SDKType getType();

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
