/*
 * Checks that loadRegexPattern returns only the patterns stored under one type value, in resource
 * order. A type the resource lacks must give an empty list.
 */
package io.dranero.threat.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class RegexPatternUtilsTest {

    @Test
    void loadsThePatternsOfOneType() {
        assertEquals(List.of("(?i)/(ancestor|descendant|child|parent|following|preceding|self)[a-z-]*::", "//\\w+\\[\\s*@\\w+\\s*="),
                new RegexPatternUtils().loadRegexPattern("X-Path"));
    }

    @Test
    void typeTheResourceLacksLoadsNothing() {
        assertEquals(List.of(), new RegexPatternUtils().loadRegexPattern("nope"));
    }
}
