/*
 * Empty class with no members, visible only inside this package.
 */
package unnamed;

class UnusedPlaceholder {
}
