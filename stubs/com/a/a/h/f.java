// Stand-in for the image loader's load listener. Returning false lets the loader put the image
// into its target itself.
package com.a.a.h;

import com.a.a.h.b.j;

public interface f<T, R> {
	boolean a(R resource, T model, j<R> target, boolean isFromMemoryCache, boolean isFirstResource);

	boolean a(Exception e, T model, j<R> target, boolean isFirstResource);
}
