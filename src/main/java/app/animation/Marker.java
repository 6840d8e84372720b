/*
 * Empty class with no fields or methods, so it holds no state.
 */
package app.animation;

public class Marker { }
