package com.sdk;

import com.dorrevik.DorrevikApplication;

/**
 * Adds nothing; all application behaviour comes from DorrevikApplication.
 */
public class XApplication extends DorrevikApplication {
}
