package renvanor.calcultr.model;

public class HistoryRequest {
    private String mobile;
    private String deviceId;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
