/*
 * Defines four threat kinds, each with a fixed label, and looks up a kind from its label.
 */
package io.dranero.threat.model;

public enum SECURITY_FAILURE {
    JS_THREAT("JS"),
    SQL_THREAT("SQL"),
    XPATH_THREAT("X-Path"),
    SERVERSIDE_THREAT("Serverside");

    private final String value;

    SECURITY_FAILURE(String value) {
        this.value = value;
    }

    /**
     * Exact, case-sensitive match over all constants; "SQL" gives SQL_THREAT, while "sql" or null
     * gives null.
     */
    public static SECURITY_FAILURE fromValue(String value) {
        SECURITY_FAILURE securityFailure = null;
        for(SECURITY_FAILURE threat :  SECURITY_FAILURE.values()) {
            if (threat.getValue().equals(value)) {
                securityFailure = threat;
            }
        }
        return securityFailure;
    }

    public String getValue() {
        return value;
    }
}
