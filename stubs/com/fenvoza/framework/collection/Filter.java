// Stand-in for the platform's Filter: keeps or drops one item.
package com.fenvoza.framework.collection;

public interface Filter<T> {
	boolean filter(T obj);
}
