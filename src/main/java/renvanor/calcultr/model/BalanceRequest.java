package renvanor.calcultr.model;

public class BalanceRequest {
    private String userId;
    private String deviceId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
