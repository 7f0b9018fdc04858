/*
 * Holds shared constant RxJava functions. One object ignores its input and always returns true,
 * and it is exposed both as a no-argument Func0 and as a one-argument Func1 for use as default
 * predicates.
 */
package unnamed;

import rx.functions.Func0;
import rx.functions.Func1;

/**
 * Utility class for the default functional interface implementations.
 */

public final class Functions {
    /**
     * Throws so that even reflective construction fails, since the class carries only static
     * members.
     */
    private Functions() {
        throw new AssertionError("No instances.");
    }

    private static final ConstantFunction<Boolean> TRUE_CONSTANT = new ConstantFunction<Boolean>(true);
    public static final Func0<Boolean> TRUE_ACTION = TRUE_CONSTANT;

    public static final Func1<Object, Boolean> TRUE_FUNCTION = TRUE_CONSTANT;

    static final class ConstantFunction<T> implements Func0<T>, Func1<Object, T> {

        private final T value;

        ConstantFunction(T value) {
            this.value = value;
        }

        @Override
        public T call(Object t) {
            return value;
        }

        @Override
        public T call() {
            return value;
        }
    }
}
