import io.dranero.threat.ThreatCallout;

import java.util.Map;

import org.json.JSONObject;

/**
 * This example scans the text given on the command line and prints the Model of each callout.
 */
public class ThreatExample {

    public static void main(String[] args) {
        // Empty args give an empty string, which is still scanned.
        String text = String.join(" ", args);
        ThreatCallout callout = new ThreatCallout();
        System.out.println("calloutString: " + callout.calloutString(text));
        System.out.println("calloutParamThreats: " + callout.calloutParamThreats(Map.of("q", text)));
        // put returns the same JSONObject, so the body can be built inline.
        System.out.println("calloutRequestBody(JSON): " + callout.calloutRequestBody(new JSONObject().put("body", text)));
    }
}
