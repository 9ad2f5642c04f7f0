/*
 * Checks that starting the app registers CustomModule, and that the module reports the same name
 * it is looked up by.
 */
package com.ralretix.ralretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends ModuleTest {

    @Test
    public void mainApplicationRegistersCustomModule() {
        assertTrue(host.modules.get("CustomModule") instanceof CustomModule);
        assertEquals("CustomModule", host.modules.get("CustomModule").getName());
    }
}
