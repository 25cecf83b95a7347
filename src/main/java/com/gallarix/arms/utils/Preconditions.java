/*
 * Argument, state and null checks that each throw the matching unchecked exception with the given
 * message.
 */
package com.gallarix.arms.utils;

/**
 * 参数和状态检查
 */
public final class Preconditions {

    private Preconditions() {
        throw new IllegalStateException("you can't instantiate me!");
    }

    public static void checkArgument(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    public static void checkState(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalStateException(errorMessage);
        }
    }

    public static <T> T checkNotNull(T reference, String errorMessageTemplate, Object... errorMessageArgs) {
        if (reference == null) {
            // The template is formatted only on failure, so the normal path pays no formatting
            // cost.
            throw new NullPointerException(String.format(errorMessageTemplate, errorMessageArgs));
        }
        // Returning the reference allows the check to be used inline in an assignment.
        return reference;
    }
}
