/*
 * Deprecated empty class with no members, so nothing here runs.
 */
package app.ads;

@Deprecated
public final class LegacyAdsMarker {
}
