package com.ralretix.ralretix;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.awesomeprojectui.VPNService.Service.RalreTixVPNService;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import java.util.Collections;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            return Collections.singletonList(new CustomPackage());
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    /**
     * The system stays bound to a VPN service while its interface is up, so stopService alone
     * would not end it: the service is asked to close its interface and stop itself.
     */
    public static void stopVpn(Context context) {
        context.startService(new Intent(context, RalreTixVPNService.class).setAction(RalreTixVPNService.ACTION_STOP));
    }
}
