package io.dranero.threat;

import io.dranero.threat.constants.ThreatPatterns;
import io.dranero.threat.model.Model;
import io.dranero.threat.model.SECURITY_FAILURE;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.json.JSONObject;

/**
 * Each callout replaces model and both lists, so nothing from an earlier call is carried into the
 * next; the returned Model is the one built by that call.
 */
public class ThreatCallout {

    private List<SECURITY_FAILURE> threatTypes;
    private List<String> threatPatterns;
    private Model model;

    /**
     * This function implements a callout for parameter-based threat detection.
     *
     * @param params : This is a Map object that contains the parameters for the threat callout in the form
     *               of a key-value pair where the key is a string for the parameter name and the value is the
     *               respective parameter value.
     * @return : This function returns a Model holding the detected threat types and every matched pattern.
     */
    public Model calloutParamThreats(Map<String, Object> params) {
        model = new Model();
        this.threatTypes = new ArrayList<>();
        this.threatPatterns = new ArrayList<>();

        // Every value goes through String.valueOf, so a null value is matched as "null" and nested
        // maps or lists as their toString form; an empty map gives an empty set and an empty list.
        params.entrySet().forEach(entry -> {
            ThreatPatterns.SQL_THREAT_PATTERN.forEach(pattern -> {
                Pattern patternCompiled = Pattern.compile(pattern);
                Matcher matcher = patternCompiled.matcher(String.valueOf(entry.getValue()));

                // Each match adds one entry, so a pattern found twice in one value appears twice
                // in threatPatterns, e.g. three matches across two parameters give three entries.
                while (matcher.find()) {
                    this.threatTypes.add(SECURITY_FAILURE.SQL_THREAT);
                    this.threatPatterns.add(pattern);
                }
            });

            ThreatPatterns.SS_THREAT_PATTERN.forEach(pattern -> {
                Pattern patternCompiled = Pattern.compile(pattern);
                Matcher matcher = patternCompiled.matcher(String.valueOf(entry.getValue()));

                while (matcher.find()) {
                    this.threatTypes.add(SECURITY_FAILURE.SERVERSIDE_THREAT);
                    this.threatPatterns.add(pattern);
                }
            });

            ThreatPatterns.XPATH_THREAT_PATTERN.forEach(pattern -> {
                Pattern patternCompiled = Pattern.compile(pattern);
                Matcher matcher = patternCompiled.matcher(String.valueOf(entry.getValue()));

                while (matcher.find()) {
                    this.threatTypes.add(SECURITY_FAILURE.XPATH_THREAT);
                    this.threatPatterns.add(pattern);
                }
            });

            ThreatPatterns.JS_THREAT_PATTERN.forEach(pattern -> {
                Pattern patternCompiled = Pattern.compile(pattern);
                Matcher matcher = patternCompiled.matcher(String.valueOf(entry.getValue()));

                while (matcher.find()) {
                    this.threatTypes.add(SECURITY_FAILURE.JS_THREAT);
                    this.threatPatterns.add(pattern);
                }
            });
        });
        // Types are collapsed into a set, while patterns keep duplicates and their order: per
        // parameter, SQL, then server-side, XPath, JavaScript.
        model.setThreatTypes(this.threatTypes.stream().collect(Collectors.toSet()));
        model.setThreatPattern(this.threatPatterns);
        return model;
    }

    /**
     * Callout for string-based request body threat detection.
     *
     * @param request This is the parameter for the method that contains the string representation of the request body to be analyzed for potential threats.
     * @return This function returns a Model holding the detected threat types and every matched pattern.
     */
    public Model calloutRequestBody(String request) {
        return calloutString(request);
    }

    /**
     * Callout for JSON-based request body threat detection.
     *
     * @param request This is the parameter for the method that contains the JSON object representation of the request body to be analyzed for potential threats.
     * @return This function returns a Model holding the detected threat types and every matched pattern.
     */
    public Model calloutRequestBody(JSONObject request) {
        // Only the top-level keys become separate entries, so a match cannot span two values as it
        // can in the string form of the same body.
        return calloutParamThreats(request.toMap());
    }

    /**
     * This function implements a callout for string-based request body threat detection.
     *
     * @param request This is the parameter for the method that contains the string representation of the request body to be analyzed for potential threats.
     * @return This function returns a Model holding the detected threat types and every matched pattern.
     */
    public Model calloutString(String request) {
        // A null request throws NullPointerException once the first pattern is applied.
        model = new Model();
        this.threatTypes = new ArrayList<>();
        this.threatPatterns = new ArrayList<>();

        // The category order here sets the order of threatPatterns; reordering these blocks
        // changes that list, not the set of types.
        ThreatPatterns.SQL_THREAT_PATTERN.forEach(pattern -> {
            Pattern patternCompiled = Pattern.compile(pattern);
            Matcher matcher = patternCompiled.matcher(request);

            while (matcher.find()) {
                this.threatTypes.add(SECURITY_FAILURE.SQL_THREAT);
                this.threatPatterns.add(pattern);
            }
        });

        ThreatPatterns.SS_THREAT_PATTERN.forEach(pattern -> {
            Pattern patternCompiled = Pattern.compile(pattern);
            Matcher matcher = patternCompiled.matcher(request);

            while (matcher.find()) {
                this.threatTypes.add(SECURITY_FAILURE.SERVERSIDE_THREAT);
                this.threatPatterns.add(pattern);
            }
        });

        ThreatPatterns.XPATH_THREAT_PATTERN.forEach(pattern -> {
            Pattern patternCompiled = Pattern.compile(pattern);
            Matcher matcher = patternCompiled.matcher(request);

            while (matcher.find()) {
                this.threatTypes.add(SECURITY_FAILURE.XPATH_THREAT);
                this.threatPatterns.add(pattern);
            }
        });

        ThreatPatterns.JS_THREAT_PATTERN.forEach(pattern -> {
            Pattern patternCompiled = Pattern.compile(pattern);
            Matcher matcher = patternCompiled.matcher(request);

            while (matcher.find()) {
                this.threatTypes.add(SECURITY_FAILURE.JS_THREAT);
                this.threatPatterns.add(pattern);
            }
        });
        model.setThreatTypes(this.threatTypes.stream().collect(Collectors.toSet()));
        model.setThreatPattern(this.threatPatterns);
        return model;
    }
}
