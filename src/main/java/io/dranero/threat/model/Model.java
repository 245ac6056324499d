/*
 * Plain Lombok @Data holder: distinct threat kinds plus matched pattern strings.
 */
package io.dranero.threat.model;

import java.util.List;
import java.util.Set;

import lombok.Data;

@Data
public class Model {
    private Set<SECURITY_FAILURE> threatTypes;
    private List<String> threatPattern;
}
