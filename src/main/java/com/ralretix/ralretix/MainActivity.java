package com.ralretix.ralretix;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;

import com.awesomeprojectui.VPNService.Service.RalreTixVPNService;

/**
 * The launcher activity; the React Native screens are drawn outside this repo. Launch action 1,
 * sent by CustomModule.setBlockVPNState(true), asks for VPN consent and starts the VPN service.
 */
public class MainActivity extends Activity {

    static final String LAUNCH_ACTION = "org.RalreTix.activity.MainActivity.LAUNCH_ACTION";
    // Request code 1 is the device-admin request of CustomModule.
    private static final int VPN_REQUEST = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getIntExtra(LAUNCH_ACTION, 0) == 1) {
            Intent consent = VpnService.prepare(this);
            if (consent != null) {
                startActivityForResult(consent, VPN_REQUEST);
            } else {
                startVpn();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VPN_REQUEST && resultCode == RESULT_OK) {
            startVpn();
        }
    }

    private void startVpn() {
        startService(new Intent(this, RalreTixVPNService.class));
    }
}
