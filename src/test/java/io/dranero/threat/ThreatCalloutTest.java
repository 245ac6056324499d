/*
 * Tests ThreatCallout's entry points: plain strings, parameter maps, string request bodies and
 * JSON request bodies. Each test checks the Model returned, which holds the set of threat types
 * found and the list of matched patterns. Expected patterns are read by index from ThreatPatterns,
 * so these tests depend on the order in which the resource lists them. Clean input must give an
 * empty set and an empty list.
 */
package io.dranero.threat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.dranero.threat.constants.ThreatPatterns;
import io.dranero.threat.model.Model;
import io.dranero.threat.model.SECURITY_FAILURE;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class ThreatCalloutTest {

    private final ThreatCallout callout = new ThreatCallout();

    @Test
    void calloutParamThreatsFindsSqlInOneParameter() {
        // Only the "q" value is hostile, so one type and one pattern show that a harmless
        // parameter adds nothing to the result.
        Model model = callout.calloutParamThreats(Map.of("q", "x'; DROP TABLE users; --", "name", "Alice"));
        assertEquals(Set.of(SECURITY_FAILURE.SQL_THREAT), model.getThreatTypes());
        // The DROP sample must match the second SQL pattern alone, not the first.
        assertEquals(List.of(ThreatPatterns.SQL_THREAT_PATTERN.get(1)), model.getThreatPattern());
    }

    @Test
    void calloutStringFindsSql() {
        Model model = callout.calloutString("1' OR '1'='1");
        assertEquals(Set.of(SECURITY_FAILURE.SQL_THREAT), model.getThreatTypes());
        assertEquals(List.of(ThreatPatterns.SQL_THREAT_PATTERN.get(0)), model.getThreatPattern());
    }

    @Test
    void eachSampleGivesItsTypeAndEveryMatchIsListed() {
        assertEquals(Set.of(SECURITY_FAILURE.SERVERSIDE_THREAT), callout.calloutString("<!--#include virtual=\"/etc/passwd\" -->").getThreatTypes());
        assertEquals(Set.of(SECURITY_FAILURE.XPATH_THREAT), callout.calloutString("/descendant::user").getThreatTypes());
        assertEquals(Set.of(SECURITY_FAILURE.JS_THREAT), callout.calloutString("<script>alert(1)</script>").getThreatTypes());
        // Two copies of one pattern show that the list keeps an entry per match, so a pattern
        // found twice in the text is listed twice.
        assertEquals(Collections.nCopies(2, ThreatPatterns.SQL_THREAT_PATTERN.get(2)), callout.calloutString("delete a; SHUTDOWN").getThreatPattern());
    }

    @Test
    void cleanInputFindsNothing() {
        Model model = callout.calloutString("hello world");
        assertEquals(Set.of(), model.getThreatTypes());
        assertEquals(List.of(), model.getThreatPattern());
        model = callout.calloutRequestBody(new JSONObject("{\"name\":\"Alice\"}"));
        assertEquals(Set.of(), model.getThreatTypes());
        assertEquals(List.of(), model.getThreatPattern());
    }

    @Test
    void calloutRequestBodyStringFindsSql() {
        assertEquals(Set.of(SECURITY_FAILURE.SQL_THREAT), callout.calloutRequestBody("x'; DROP TABLE users; --").getThreatTypes());
    }

    @Test
    void calloutRequestBodyJsonFindsScriptAndNestedValues() {
        Model model = callout.calloutRequestBody(new JSONObject("{\"comment\":\"<script>alert(1)</script>\",\"name\":\"Alice\"}"));
        assertEquals(Set.of(SECURITY_FAILURE.JS_THREAT), model.getThreatTypes());
        // Comparing against the whole JS list means this sample must hit every JS pattern, in
        // resource order.
        assertEquals(ThreatPatterns.JS_THREAT_PATTERN, model.getThreatPattern());
        // The hostile value sits inside a child object, so the body scan must descend into nested
        // JSON.
        model = callout.calloutRequestBody(new JSONObject("{\"user\":{\"bio\":\"<!--#exec cmd=\\\"ls\\\" -->\"}}"));
        assertEquals(Set.of(SECURITY_FAILURE.SERVERSIDE_THREAT), model.getThreatTypes());
        // A JSON null value must be passed over without stopping the scan of the later key "b".
        model = callout.calloutRequestBody(new JSONObject("{\"a\":null,\"b\":\"<script>x</script>\"}"));
        assertEquals(Set.of(SECURITY_FAILURE.JS_THREAT), model.getThreatTypes());
    }
}
