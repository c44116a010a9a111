/*
 * Adds nothing to AdEventCallback; it only gives that contract another type name.
 */
package unnamed;

public interface ExtendedContract extends AdEventCallback
{}
