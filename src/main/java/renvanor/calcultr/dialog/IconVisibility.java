package renvanor.calcultr.dialog;

import android.view.View;

/**
 * Whether StyledDialog shows its icon.
 */
public enum IconVisibility {
    Visible(View.VISIBLE);

    final int visibility;

    IconVisibility(int visibility) {
        this.visibility = visibility;
    }
}
