// Stand-in for the platform's cache: the stand-in caches nothing, so there is nothing to remove.
package com.fenvoza.framework.cache;

public class CacheManager {
	public static void removeType(String provider, String type) {
	}
}
