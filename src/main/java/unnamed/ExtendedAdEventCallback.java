/*
 * Marker interface that extends AdEventCallback and adds no methods.
 */
package unnamed;

public interface ExtendedAdEventCallback extends AdEventCallback {
}
