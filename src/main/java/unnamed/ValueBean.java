package unnamed;

/**
 * Plain mutable bean holding a name, an int array, a count and an enabled flag, which default to
 * null, null, 0 and false. setValues stores the given array and getValues returns that same array.
 */
public final class ValueBean {
    private String name;
    private int[] values;
    private int count;
    private boolean enabled;

    public void setName(String name) {
        this.name = name;
    }

    public int[] getValues() {
        return values;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getName() {
        return name;
    }

    public void setValues(int[] values) {
        this.values = values;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getCount() {
        return count;
    }
}
