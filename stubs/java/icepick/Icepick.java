// Stand-in for Icepick (icepick.Icepick); Icepick is not served by any registry here. Written from
// the app's callers (BaseActivity, BaseFragment, BaseDialogFragment, BasePresenter) and its
// generated *$$Icepick classes.
package icepick;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves and restores a target's @State fields through the generated class named after the
 * target's class plus "$$Icepick". A class without one uses its nearest parent's, and a class
 * with none in its whole chain saves nothing.
 */
public class Icepick {

    private static final Injector.Object<Object> NO_OP = new Injector.Object<>();
    private static final Map<Class<?>, Injector.Object<Object>> sInjectors = new HashMap<>();

    private Icepick() {
    }

    public static <T> void saveInstanceState(T target, Bundle state) {
        getInjector(target.getClass()).save(target, state);
    }

    public static <T> void restoreInstanceState(T target, Bundle state) {
        getInjector(target.getClass()).restore(target, state);
    }

    @SuppressWarnings("unchecked")
    private static synchronized Injector.Object<Object> getInjector(Class<?> cls) {
        // The parent search stops only at Object, so android and java classes are looked up by
        // name too; Icepick itself stops at those packages.
        if (cls == null || cls == Object.class) {
            return NO_OP;
        }
        Injector.Object<Object> injector = sInjectors.get(cls);
        if (injector != null) {
            return injector;
        }
        try {
            Class<?> injectorClass = Class.forName(cls.getName() + "$$Icepick", true, cls.getClassLoader());
            injector = (Injector.Object<Object>) injectorClass.getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            injector = getInjector(cls.getSuperclass());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to create " + cls.getName() + "$$Icepick", e);
        }
        sInjectors.put(cls, injector);
        return injector;
    }
}
