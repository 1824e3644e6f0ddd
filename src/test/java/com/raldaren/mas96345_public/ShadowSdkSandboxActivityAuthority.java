package com.raldaren.mas96345_public;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A Robolectric shadow, the host's part and not the app's: on SDK 35 Robolectric's ActivityThread
 * asks SdkSandboxActivityAuthority about every activity that LocalActivityManager starts, and the
 * real one needs a system context that Robolectric lacks. No intent of this app starts an SDK
 * sandbox activity, so the answer is false.
 */
@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

    /**
     * Replaces the real static method wherever Robolectric loads this shadow.
     */
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        // false sends every intent down the ordinary activity path.
        return false;
    }
}
