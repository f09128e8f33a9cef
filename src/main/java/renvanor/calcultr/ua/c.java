package renvanor.calcultr.ua;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's null checks, under the short name the files call.
 */
public final class c {
    public static void a() {
        throw new NullPointerException();
    }

    public static void a(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void b(Object value, String parameter) {
        Intrinsics.checkNotNullParameter(value, parameter);
    }

    public static void b(String property) {
        Intrinsics.throwUninitializedPropertyAccessException(property);
    }
}
