/*
 * Declares an empty interface with no methods, so implementing it adds no behaviour.
 */
package com.gallarix.platform.mvp.model.api.cache;

public interface CommonCache {
}
