/*
 * Marker interface that extends RefreshInternal and declares no members of its own.
 */
package unnamed;

public interface RefreshHeader extends RefreshInternal {

}
