/*
 * Parses a dotted version string into major, minor and patch numbers and orders versions by
 * comparing those parts in that sequence.
 */
package unnamed;

public final class Version implements Comparable {

    private int major = 1;
    private int minor = 0;
    public int patch = 0;

    private Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    public Version(String version) {
        // Parsing stops at the first bad or missing part, and that part and the rest keep their
        // defaults: "2.x" gives 2.0.0, "2.5" gives 2.5.0 and null gives 1.0.0.
        try {
            String[] split = version.split("\\.");
            major = Integer.parseInt(split[0]);
            minor = Integer.parseInt(split[1]);
            patch = Integer.parseInt(split[2]);
        } catch (Exception e) {
            // do nothing
        }
    }

    private boolean isSameMajorMinor(Version v) {
        if (v == null) {
            return false;
        }
        return major == v.major && minor == v.minor;
    }

    @Override
    public final int compareTo(Object version) {
        return compareVersion((Version) version);
    }

    @Override
    public final String toString() {
        return major + "." + minor + "." + patch;
    }

    /**
     * Returns the raw difference of the first unequal part, so 1.4.0 against 1.2.9 gives 2; a null
     * argument counts as smaller.
     */
    public final int compareVersion(Version v) {
        if (v == null) {
            return 1;
        }
        if (major != v.major) {
            return major - v.major;
        } else if (minor != v.minor) {
            return minor - v.minor;
        } else {
            return patch - v.patch;
        }

    }
}
