package renvanor.calcultr.model;

/**
 * The server's answer to a recharge: its text, shown as it comes.
 */
public class HistoryResponse {
    private String data;

    public String getData() {
        return data;
    }
}
