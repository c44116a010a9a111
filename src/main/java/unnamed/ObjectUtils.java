/*
 * Null-safe equality in which two nulls count as equal.
 */
package unnamed;

public final class ObjectUtils {

    public static boolean isEqual(Object object1, Object object2) {
        return object1 == object2 || (object1 != null && object1.equals(object2));
    }

}
