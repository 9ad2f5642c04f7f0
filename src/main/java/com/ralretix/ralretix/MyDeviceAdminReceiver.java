package com.ralretix.ralretix;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device admin that CustomModule asks for, so that the app cannot be uninstalled while it is
 * active.
 */
public class MyDeviceAdminReceiver extends DeviceAdminReceiver {
}
