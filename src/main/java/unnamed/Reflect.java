/*
 * Reflection helper that wraps either an object or a class name and resolves the Class lazily. For
 * an object it uses the runtime class; for a name it uses Class.forName, cached in a static map.
 * It hands out MethodInvoker and ConstructorInvoker instances bound to itself.
 */
package unnamed;

import java.util.HashMap;

public class Reflect {
    private String className;
    private Object target;
    private Class<?> clazz;
    private static HashMap<String, Class<?>> classCache = new HashMap();

    private Reflect(Object target) {
        this.target = target;
    }

    private Reflect(String className) {
        this.className = className;
    }

    public static Reflect forName(String name) {
        return new Reflect(name);
    }

    public static Reflect forObject(Object target) {
        return new Reflect(target);
    }

    /**
     * The target object takes precedence over className. An unknown name makes Class.forName throw
     * ClassNotFoundException, and nothing is cached.
     */
    Class<?> resolveClass() throws ClassNotFoundException {
        Class clazz = this.clazz;
        if (clazz == null) {
            if (this.target != null) {
                clazz = this.target.getClass();
            } else {
                clazz = (Class)classCache.get(this.className);
                if (clazz == null) {
                    clazz = Class.forName(this.className);
                    classCache.put(this.className, clazz);
                }
            }
        }

        return clazz;
    }

    public MethodInvoker getMethod(String method, Class<?>... types) {
        return new MethodInvoker(this, method, types);
    }

    public ConstructorInvoker getConstructor(Class<?>... types) {
        return new ConstructorInvoker(this, types);
    }
}
