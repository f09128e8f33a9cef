package renvanor.calcultr.model;

import java.util.List;

/**
 * The users who joined with the signed-in user's referral code; status is set only when there is
 * no list ("01": a session the server doesn't know).
 */
public class GroupResponse {
    private String status;
    private List<GroupItem> items;

    public String getStatus() {
        return status;
    }

    public List<GroupItem> getItems() {
        return items;
    }

    public void setItems(List<GroupItem> items) {
        this.items = items;
    }

    public static class GroupItem {
        private String name;
        private String mobile;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
