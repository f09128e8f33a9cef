package renvanor.calcultr.za;

import kotlin.text.StringsKt;

/**
 * Kotlin's string comparisons, under the short name the files call.
 */
public final class e {
    public static boolean a(String first, String second, boolean ignoreCase) {
        return StringsKt.equals(first, second, ignoreCase);
    }

    public static boolean a(CharSequence text, CharSequence part, boolean ignoreCase) {
        return StringsKt.contains(text, part, ignoreCase);
    }
}
