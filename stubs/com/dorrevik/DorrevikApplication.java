// Stand-in for the Dorrevik channel SDK's Application, which can't be had here: a plain Application.
package com.dorrevik;

import android.app.Application;

public class DorrevikApplication extends Application {
}
