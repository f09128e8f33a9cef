package renvanor.calcultr.dialog;

/**
 * How StyledDialog's window comes and goes.
 */
public enum DialogAnimation {
    POP(android.R.style.Animation_Dialog);

    final int style;

    DialogAnimation(int style) {
        this.style = style;
    }
}
