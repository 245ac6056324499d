package io.dranero.threat.constants;

import io.dranero.threat.model.SECURITY_FAILURE;
import io.dranero.threat.utils.RegexPatternUtils;

import java.util.List;

/**
 * This class holds the regular expression patterns of each threat type, loaded once from the library's resource.
 */
public class ThreatPatterns {

    /**
     * Each list is loaded once when the class initializes, keyed by the type's value; tests index
     * these lists, so resource order matters.
     */
    public static final List<String> SQL_THREAT_PATTERN = new RegexPatternUtils().loadRegexPattern(SECURITY_FAILURE.SQL_THREAT.getValue());
    public static final List<String> SS_THREAT_PATTERN = new RegexPatternUtils().loadRegexPattern(SECURITY_FAILURE.SERVERSIDE_THREAT.getValue());
    public static final List<String> XPATH_THREAT_PATTERN = new RegexPatternUtils().loadRegexPattern(SECURITY_FAILURE.XPATH_THREAT.getValue());
    /**
     * A type the resource lacks yields an empty list, so that type never matches.
     */
    public static final List<String> JS_THREAT_PATTERN = new RegexPatternUtils().loadRegexPattern(SECURITY_FAILURE.JS_THREAT.getValue());
}
