package unnamed;

/**
 * Represents a disposable resource.
 */
public interface Disposable {

    /**
     * Releases the resource.
     */
    void dispose();
}
