package renvanor.calcultr.oa;

/**
 * The click callback of StyledDialog's buttons.
 */
public interface g {
    void a();
}
