package com.ralretix.ralretix;

import android.accessibilityservice.AccessibilityService;
import android.app.ActivityManager;
import android.content.Context;
import android.view.accessibility.AccessibilityEvent;

/**
 * The accessibility service that the user enables in Settings.
 */
public class BlockingService extends AccessibilityService {

    /**
     * Returns 0 when the system lists an instance of serviceClass of this app as running, and 1
     * otherwise, as when the service is enabled in Settings but has crashed.
     */
    public static int getServiceStatus(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getPackageName().equals(context.getPackageName())
                    && info.service.getClassName().equals(serviceClass.getName())) {
                return 0;
            }
        }
        return 1;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
