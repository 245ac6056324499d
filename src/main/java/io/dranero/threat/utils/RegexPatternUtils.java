package io.dranero.threat.utils;

import java.util.ArrayList;
import java.util.List;

public class RegexPatternUtils {

    /**
     * This function returns the regular expression patterns for the given type; currently it always returns an empty list.
     *
     * @param type : This is the parameter for the method that specifies the type of regular expression pattern to be loaded.
     * @return This function returns List of String .
     */
    public List<String> loadRegexPattern(String type){
        List<String> patternList = new ArrayList<>();
        return patternList;
    }
}
