// Stand-in for the image loader's target type: what receives a loaded resource.
package com.a.a.h.b;

import com.a.a.h.a.c;

public interface j<R> {
	void a(R resource, c<? super R> transition);
}
