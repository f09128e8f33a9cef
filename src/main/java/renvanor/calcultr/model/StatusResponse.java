package renvanor.calcultr.model;

/**
 * The wallet's status: type "01" for a session the server doesn't know; else status "0" (a
 * recharge may be asked for, under transactionId) or "1" (not now, message tells why).
 */
public class StatusResponse {
    private String type;
    private String status;
    private String message;
    private String balance;
    private String transactionId;
    private String responseText;

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getBalance() {
        return balance;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getResponseText() {
        return responseText;
    }
}
