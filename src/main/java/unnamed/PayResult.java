package unnamed;

import java.util.Map;

public class PayResult {
    public String resultStatus;

    /**
     * Keeps only "resultStatus", which is null when the map lacks it.
     */
    public PayResult(Map<String, String> answer) {
        resultStatus = answer.get("resultStatus");
    }
}
