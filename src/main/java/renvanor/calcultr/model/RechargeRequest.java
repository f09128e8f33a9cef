package renvanor.calcultr.model;

/**
 * A recharge of the wallet: phone holds the amount asked for.
 */
public class RechargeRequest {
    private String userId;
    private String deviceId;
    private String userName;
    private String phone;
    private String transactionId;
    private String requestType;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }
}
