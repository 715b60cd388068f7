package unnamed;

import java.util.Map;

/**
 * The status of an Alipay payment, read from the map PayTask.payV2 returns. Only status 9000 means the order
 * is paid (8000 and 6004: still being processed; 4000, 6001, 6002: not paid).
 */
public class PayResult {
    public String resultStatus;

    public PayResult(Map<String, String> answer) {
        resultStatus = answer.get("resultStatus");
    }

    public boolean isPaid() {
        return "9000".equals(resultStatus);
    }
}
