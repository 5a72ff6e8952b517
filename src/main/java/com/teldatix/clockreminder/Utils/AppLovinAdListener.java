/*
 * Marker interface with no methods, so implementing it adds only the type.
 */
package com.teldatix.clockreminder.Utils;

public interface AppLovinAdListener {
}
