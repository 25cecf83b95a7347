/*
 * Checks once, when the class is loaded, whether the design support library is present by trying
 * to load its Snackbar class, and keeps the result in a constant.
 */
package com.gallarix.arms.base;

/**
 * 运行时才能知道的依赖是否存在
 */
public class Platform {
    public static final boolean DEPENDENCY_SUPPORT_DESIGN;

    static {
        DEPENDENCY_SUPPORT_DESIGN = findClassByClassName("android.support.design.widget.Snackbar");
    }

    private static boolean findClassByClassName(String className) {
        try {
            // Class.forName also initializes the class when it is found.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
