/*
 * Declares an empty interface with no methods or constants.
 */
package app.geometry;

public interface Marker {
}
