package renvanor.calcultr.dialog;

/**
 * The click callback of StyledDialog's buttons.
 */
public interface StyledDialogListener {
    void onClick();
}
