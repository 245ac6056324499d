/*
 * Checks that SECURITY_FAILURE.fromValue turns a display value such as "X-Path" into its constant,
 * and returns null for an unknown value.
 */
package io.dranero.threat.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class SecurityFailureTest {

    @Test
    void fromValueGivesTheTypeOrNull() {
        assertEquals(SECURITY_FAILURE.XPATH_THREAT, SECURITY_FAILURE.fromValue("X-Path"));
        assertNull(SECURITY_FAILURE.fromValue("zz"));
    }
}
