package com.teldatix.clockreminder.Utils;

/**
 * Marker with no members; nothing is required of implementers.
 */
public interface UnusedMarkerA {
}
