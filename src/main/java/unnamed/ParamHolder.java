/*
 * Immutable pairing of an int code and a name with a string-valued and an object-valued parameter
 * map. The constructor keeps the given maps, and the getters return those same map objects, so
 * edits made through a getter are seen by every holder of that map.
 */
package unnamed;

import java.util.HashMap;

public class ParamHolder {
    private final HashMap<String, String> stringParams;
    private final HashMap<String, Object> objectParams;
    private final int code;
    private final String name;

    public ParamHolder(int code, String name, HashMap<String, String> stringParams, HashMap<String, Object> objectParams) {
        super();
        this.code = code;
        this.name = name;
        this.stringParams = stringParams;
        this.objectParams = objectParams;
    }

    public int getCode() {
        return code;
    }
    public String getName() {
        return name;
    }
    public HashMap<String, String> getStringParams() {
        return stringParams;
    }
    public HashMap<String, Object> getObjectParams() {
        return objectParams;
    }
}
