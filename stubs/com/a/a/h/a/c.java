// Stand-in for the image loader's transition type; this loader shows resources without one.
package com.a.a.h.a;

public interface c<R> {
}
