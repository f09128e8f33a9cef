package renvanor.calcultr.model;

import java.util.List;

/**
 * The signed-in user's recharges, newest first; status is set only when there is no list ("01":
 * a session the server doesn't know).
 */
public class HistoryItem {
    private String status;
    private List<Recharge> items;

    public String getStatus() {
        return status;
    }

    public List<Recharge> getItems() {
        return items;
    }

    public void setItems(List<Recharge> items) {
        this.items = items;
    }

    public static class Recharge {
        private String amount;
        private String date;
        private String status;

        public String getAmount() {
            return amount;
        }

        public String getDate() {
            return date;
        }

        public String getStatus() {
            return status;
        }
    }
}
