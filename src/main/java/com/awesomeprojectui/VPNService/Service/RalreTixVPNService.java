/*
 * Keeps a VPN interface with a single address open while the service runs, and closes it on a stop
 * request or when the service is destroyed. onStartCommand either handles the stop action or marks
 * the service running and builds the interface once. closeInterface clears the static flag that
 * isRunning reports to other components, and it releases the descriptor.
 */
package com.awesomeprojectui.VPNService.Service;

import android.content.Intent;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.ralretix.ralretix.R;

import java.io.IOException;
import java.net.InetAddress;

/**
 * The VPN that CustomModule switches on through MainActivity and off through
 * MainApplication.stopVpn. It brings its interface up and routes no traffic through it.
 */
public class RalreTixVPNService extends VpnService {

    /**
     * This intent action makes onStartCommand close the interface and stop the service instead of
     * starting it.
     */
    public static final String ACTION_STOP = "com.ralretix.ralretix.STOP_VPN";
    private static final String TAG = "RalreTixVPNService";
    /**
     * The flag is static and volatile, so isRunning can be read from any thread without a service
     * instance. It is set before establish, so it reads true even when establishing failed.
     */
    private static volatile boolean running;
    private ParcelFileDescriptor vpnInterface;

    public static boolean isRunning() {
        return running;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_STOP.equals(intent.getAction())) {
            closeInterface();
            stopSelf();
            return START_NOT_STICKY;
        }
        running = true;
        // Prevents a second interface from being built when the service is started again while it
        // is already up.
        if (vpnInterface == null) {
            try {
                vpnInterface = new Builder()
                        .setSession(getString(R.string.app_name))
                        .addAddress(InetAddress.getByName("10.10.10.1"), 32)
                        .establish();
            } catch (Exception e) {
                Log.e(TAG, "establish", e);
            }
        }
        // START_STICKY lets the system restart a killed service with a null intent, which the
        // check above treats as a start.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        closeInterface();
        super.onDestroy();
    }

    private void closeInterface() {
        running = false;
        if (vpnInterface != null) {
            try {
                vpnInterface.close();
            } catch (IOException e) {
                Log.e(TAG, "close", e);
            }
            vpnInterface = null;
        }
    }
}
