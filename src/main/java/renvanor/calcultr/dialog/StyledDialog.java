package renvanor.calcultr.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvanor.calcultr.R;

/**
 * A dialog with an icon, a title, a message and two coloured buttons; a button runs its callback
 * and closes the dialog.
 */
public final class StyledDialog {
    private StyledDialog() {
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private int backgroundColor;
        private int positiveColor;
        private int negativeColor;
        private int icon;
        private IconVisibility iconVisibility;
        private DialogAnimation animation;
        private boolean cancelable;
        private StyledDialogListener positiveListener;
        private StyledDialogListener negativeListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setPositiveButtonText(String text) {
            this.positiveText = text;
            return this;
        }

        public Builder setNegativeButtonText(String text) {
            this.negativeText = text;
            return this;
        }

        public Builder setPositiveButtonColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder setNegativeButtonColor(int color) {
            this.negativeColor = color;
            return this;
        }

        public Builder setAnimation(DialogAnimation animation) {
            this.animation = animation;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setIcon(int icon, IconVisibility visibility) {
            this.icon = icon;
            this.iconVisibility = visibility;
            return this;
        }

        public Builder setOnPositiveClickListener(StyledDialogListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setOnNegativeClickListener(StyledDialogListener listener) {
            this.negativeListener = listener;
            return this;
        }

        /**
         * Makes the dialog and shows it.
         */
        public Dialog build() {
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(cancelable);
            dialog.setContentView(R.layout.styled_dialog);
            dialog.findViewById(R.id.dialog_header).setBackgroundColor(backgroundColor);
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
            ImageView iconView = dialog.findViewById(R.id.dialog_icon);
            iconView.setImageResource(icon);
            iconView.setVisibility(iconVisibility == null ? View.GONE : iconVisibility.visibility);
            bind(dialog, R.id.dialog_positive, positiveText, positiveColor, positiveListener);
            bind(dialog, R.id.dialog_negative, negativeText, negativeColor, negativeListener);
            if (animation != null) {
                dialog.getWindow().getAttributes().windowAnimations = animation.style;
            }
            dialog.show();
            return dialog;
        }

        private static void bind(Dialog dialog, int id, String text, int color, StyledDialogListener listener) {
            Button button = dialog.findViewById(id);
            button.setText(text);
            button.setBackgroundColor(color);
            button.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onClick();
                }
                dialog.dismiss();
            });
        }
    }
}
