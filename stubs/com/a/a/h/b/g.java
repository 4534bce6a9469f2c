// Stand-in for the image loader's simple target, handed the loaded resource on the main thread.
package com.a.a.h.b;

public abstract class g<Z> implements j<Z> {
}
