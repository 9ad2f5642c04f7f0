/*
 * Follows the VPN switch from the module to the running service: the module starts MainActivity
 * with a launch extra, and the test starts that activity itself. MainActivity then either starts
 * RalreTixVPNService at once or first asks the user for VPN consent. Which path it takes depends
 * on the result set through ShadowVpnService.setPrepareResult.
 */
package com.ralretix.ralretix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.awesomeprojectui.VPNService.Service.RalreTixVPNService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVpnService;

public class VpnTest extends ModuleTest {

    /** Plays the system: MainActivity starts from the intent that the module sent it. */
    private Activity launchMainActivity() {
        // Takes the next started intent off the host activity's queue, so call this once for each
        // module call that launches MainActivity.
        Intent launch = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // The extra defaults to 0 when missing, so reading 1 shows the module set it.
        assertEquals(1, launch.getIntExtra("org.RalreTix.activity.MainActivity.LAUNCH_ACTION", 0));
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    @Test
    public void blockVpnStateStartsAndStopsTheService() throws Exception {
        // A null prepare result means consent is already given, so MainActivity can start the
        // service with no consent screen.
        ShadowVpnService.setPrepareResult(null);
        assertEquals(true, promise("setBlockVPNState", true));
        launchMainActivity();
        Intent start = shadowOf(host.application).getNextStartedService();
        assertEquals(RalreTixVPNService.class.getName(), start.getComponent().getClassName());
        // Robolectric does not run a started service on its own, so the test creates it and
        // delivers the start command (flags 0, start id 1) as the system would.
        ServiceController<RalreTixVPNService> service = Robolectric.buildService(RalreTixVPNService.class, start).create().startCommand(0, 1);
        assertArrayEquals(new Object[]{true}, callback("getBlockVPNState"));

        assertEquals(true, promise("setBlockVPNState", false));
        // Switching off sends a new start intent to the same service instance, delivered as start
        // id 2. After it runs, the state reads false.
        service.withIntent(shadowOf(host.application).getNextStartedService()).startCommand(0, 2);
        assertArrayEquals(new Object[]{false}, callback("getBlockVPNState"));
    }

    @Test
    public void vpnStartsOnlyAfterTheUserConsents() throws Exception {
        // A non-null prepare result stands for consent still being needed, so MainActivity must
        // show this intent and wait for the result.
        ShadowVpnService.setPrepareResult(new Intent("consent"));
        promise("setBlockVPNState", true);
        Activity main = launchMainActivity();
        ShadowActivity.IntentForResult consent = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("consent", consent.intent.getAction());
        // No service starts while consent is pending.
        assertEquals(null, shadowOf(host.application).getNextStartedService());

        // Delivers RESULT_OK to MainActivity's result handler, which then starts the service.
        shadowOf(main).receiveResult(consent.intent, Activity.RESULT_OK, null);
        assertEquals(RalreTixVPNService.class.getName(), shadowOf(host.application).getNextStartedService().getComponent().getClassName());
    }
}
