package renvanor.calcultr.qa;

/**
 * Kotlin's NotImplementedError, under the short name the files throw.
 */
public final class c extends Error {
    public c(String message) {
        super(message);
    }
}
