/*
 * Holds a list of string keys and a list of record maps, both public and mutable.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public class ReportBatch {
    public ArrayList<String> keys = new ArrayList<>();
    public ArrayList<HashMap<String, Object>> records = new ArrayList<>();
}
