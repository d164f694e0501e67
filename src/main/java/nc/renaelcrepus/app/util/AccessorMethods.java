/*
 * Holds three reflected methods, named getter, setter and checker, as final fields set once
 * without any null checks.
 */
package nc.renaelcrepus.app.util;

import java.lang.reflect.Method;

public final class AccessorMethods {
    public final Method getter;
    public final Method setter;
    public final Method checker;

    public AccessorMethods(Method getter, Method setter, Method checker) {
        this.getter = getter;
        this.setter = setter;
        this.checker = checker;
    }
}
