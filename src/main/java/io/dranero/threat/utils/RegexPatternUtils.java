package io.dranero.threat.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class RegexPatternUtils {

    private static final String PATTERN_RESOURCE = "/threat-patterns.json";

    /**
     * This function returns the regular expression patterns for the given type, read from the library's threat-patterns.json resource; a type the resource does not hold gives an empty list.
     *
     * @param type : This is the parameter for the method that specifies the type of regular expression pattern to be loaded.
     * @return This function returns List of String .
     */
    public List<String> loadRegexPattern(String type){
        List<String> patternList = new ArrayList<>();
        // The resource is opened and parsed in full on every call, once per type requested.
        try (InputStream resource = RegexPatternUtils.class.getResourceAsStream(PATTERN_RESOURCE)) {
            // optJSONArray gives null for an absent key or a non-array value, which leaves the
            // list empty.
            JSONArray patterns = new JSONObject(new JSONTokener(resource)).optJSONArray(type);
            if (patterns != null) {
                for (int i = 0; i < patterns.length(); i++) {
                    // getString throws JSONException when an element is not a string.
                    patternList.add(patterns.getString(i));
                }
            }
        } catch (IOException e) {
            // Rethrown unchecked so callers need not declare IOException.
            throw new UncheckedIOException(e);
        }
        return patternList;
    }
}
