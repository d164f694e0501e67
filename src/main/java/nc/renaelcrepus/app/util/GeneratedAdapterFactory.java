/*
 * Turns arbitrary lifecycle observer objects into EventObserver instances. createObserverAdapter
 * uses objects that already implement the observer interfaces directly, and otherwise asks
 * resolveObserverType whether the class needs reflective dispatch or generated adapter classes.
 * resolveObserverType first tries an adapter class named by adapterClassName, then looks for
 * LifecycleCallback-annotated methods, and then recurses into LifecycleListener superclasses and
 * interfaces. Each answer is cached in callbackTypeCache and any constructors in
 * adapterConstructors, and createAdapter instantiates those constructors with the observer.
 */
package nc.renaelcrepus.app.util;

import androidx.lifecycle.CompositeGeneratedAdaptersObserver;
import androidx.lifecycle.FullLifecycleObserverAdapter;
import androidx.lifecycle.ReflectiveGenericLifecycleObserver;
import androidx.lifecycle.SingleGeneratedAdapterObserver;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeneratedAdapterFactory {

    /**
     * Memoizes resolveObserverType per class; plain static HashMaps shared by every caller.
     */
    public static Map<Class<?>, Integer> callbackTypeCache = new HashMap<>();
    /**
     * Holds entries only for classes resolved to type 2, so createObserverAdapter reads it only
     * after resolveObserverType has returned 2 for the class.
     */
    public static Map<Class<?>, List<Constructor<? extends ObserverAdapter>>> adapterConstructors = new HashMap<>();

    // 1 = reflective observer, 2 = generated adapter(s)
    public static int resolveObserverType(Class<?> cls) {
        // A cached answer returns at once without any reflection.
        Integer num = callbackTypeCache.get(cls);
        if (num != null) {
            return num.intValue();
        }
        String canonicalName = cls.getCanonicalName();
        int type = 1;
        // Anonymous and local classes have no canonical name, so they skip every lookup and
        // resolve to 1.
        if (canonicalName != null) {
            List<Constructor<? extends ObserverAdapter>> constructors = null;
            Constructor<? extends ObserverAdapter> generatedConstructor;
            try {
                Package packageR = cls.getPackage();
                String fullName = cls.getCanonicalName();
                String name = packageR != null ? packageR.getName() : "";
                // The adapter name is built from the class name relative to its package and then
                // prefixed with the package again. For example, com.a.Outer.Inner gives
                // com.a.Outer_Inner_LifecycleAdapter.
                String adapterName = adapterClassName(!name.isEmpty() ? fullName.substring(name.length() + 1) : fullName);
                generatedConstructor = (Constructor<? extends ObserverAdapter>) Class
                        .forName(!name.isEmpty() ? name + "." + adapterName : adapterName)
                        .getDeclaredConstructor(cls);
                if (!generatedConstructor.isAccessible()) {
                    generatedConstructor.setAccessible(true);
                }
            } catch (ClassNotFoundException e) {
                generatedConstructor = null;
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            }
            // A generated adapter for the class itself takes precedence over annotations and over
            // supertype adapters.
            if (generatedConstructor != null) {
                constructors = Collections.singletonList(generatedConstructor);
                adapterConstructors.put(cls, constructors);
                type = 2;
            } else {
                ObserverMethodCache cache = ObserverMethodCache.INSTANCE;
                // lifecycleMethodFlags remembers whether the class declares annotated methods;
                // only the negative result is stored here, and the positive case is handed to
                // createInfo.
                Boolean cached = cache.lifecycleMethodFlags.get(cls);
                boolean hasLifecycleMethods;
                if (cached == null) {
                    Method[] declaredMethods;
                    try {
                        declaredMethods = cls.getDeclaredMethods();
                    } catch (NoClassDefFoundError e) {
                        throw new IllegalArgumentException("The observer class has some methods that use newer APIs which are not available in the current OS version. Lifecycles cannot access even other methods so you should make sure that your observer classes only access framework classes that are available in your min API level OR use lifecycle:compiler annotation processor.",
                                e);
                    }
                    hasLifecycleMethods = false;
                    // One annotated method is enough to hand all declared methods to createInfo
                    // and stop scanning.
                    for (Method method : declaredMethods) {
                        if (method.getAnnotation(LifecycleCallback.class) != null) {
                            cache.createInfo(cls, declaredMethods);
                            hasLifecycleMethods = true;
                            break;
                        }
                    }
                    if (!hasLifecycleMethods) {
                        cache.lifecycleMethodFlags.put(cls, Boolean.FALSE);
                    }
                } else {
                    hasLifecycleMethods = cached;
                }
                // Annotated methods keep type 1 (reflective). Otherwise the type is derived from
                // the supertypes that are LifecycleListener.
                if (!hasLifecycleMethods) {
                    Class<?> superclass = cls.getSuperclass();
                    if (superclass != null && LifecycleListener.class.isAssignableFrom(superclass)) {
                        // If any lifecycle supertype needs reflection, the whole class does. For
                        // example, a superclass resolving to 1 makes this class 1 before its
                        // interfaces are examined.
                        if (resolveObserverType(superclass) == 1) {
                            callbackTypeCache.put(cls, type);
                            return type;
                        }
                        // Copies the superclass list so that appending interface adapters leaves
                        // the superclass's cached entry unchanged.
                        constructors = new ArrayList<>(adapterConstructors.get(superclass));
                    }
                    for (Class<?> implemented : cls.getInterfaces()) {
                        if (implemented != null && LifecycleListener.class.isAssignableFrom(implemented)) {
                            if (resolveObserverType(implemented) == 1) {
                                callbackTypeCache.put(cls, type);
                                return type;
                            }
                            if (constructors == null) {
                                constructors = new ArrayList<>();
                            }
                            // Interface adapters are appended after the superclass's, so a class
                            // with a generated superclass and one generated interface ends with
                            // two constructors.
                            constructors.addAll(adapterConstructors.get(implemented));
                        }
                    }
                    // With no lifecycle supertypes, constructors stays null and the class remains
                    // type 1.
                    if (constructors != null) {
                        adapterConstructors.put(cls, constructors);
                        type = 2;
                    }
                }
            }
        }
        callbackTypeCache.put(cls, type);
        return type;
    }

    /**
     * StateObserver is checked first; an object implementing both interfaces serves both roles in
     * one wrapper, and a plain EventObserver is returned unwrapped.
     */
    public static EventObserver createObserverAdapter(Object object) {
        boolean z = object instanceof EventObserver;
        boolean z2 = object instanceof StateObserver;
        if (z && z2) {
            return new FullLifecycleObserverAdapter((StateObserver) object, (EventObserver) object);
        } else if (z2) {
            return new FullLifecycleObserverAdapter((StateObserver) object, null);
        } else if (z) {
            return (EventObserver) object;
        } else {
            Class<?> cls = object.getClass();
            if (resolveObserverType(cls) != 2) {
                return new ReflectiveGenericLifecycleObserver(object);
            }
            List<Constructor<? extends ObserverAdapter>> list = adapterConstructors.get(cls);
            // A single constructor gets the single-adapter wrapper. Several constructors are
            // instantiated in list order and wrapped together.
            if (list.size() == 1) {
                return new SingleGeneratedAdapterObserver(createAdapter(list.get(0), object));
            }
            ObserverAdapter[] generatedAdapterArr = new ObserverAdapter[list.size()];
            for (int i = 0; i < list.size(); i++) {
                generatedAdapterArr[i] = createAdapter(list.get(i), object);
            }
            return new CompositeGeneratedAdaptersObserver(generatedAdapterArr);
        }
    }

    /**
     * Replaces every dot with an underscore and appends the suffix; for example, Outer.Inner
     * becomes Outer_Inner_LifecycleAdapter.
     */
    public static String adapterClassName(String str) {
        return str.replace(".", "_") + "_LifecycleAdapter";
    }

    /**
     * Any reflective failure, including an exception thrown inside the adapter's constructor, is
     * rethrown unchecked.
     */
    public static ObserverAdapter createAdapter(Constructor<? extends ObserverAdapter> constructor, Object object) {
        try {
            return constructor.newInstance(object);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e2) {
            throw new RuntimeException(e2);
        } catch (InvocationTargetException e3) {
            throw new RuntimeException(e3);
        }
    }

}
