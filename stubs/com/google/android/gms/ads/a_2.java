// Stand-in for the ads service's ad listener: a() when an ad has loaded, c() when it was closed.
package com.google.android.gms.ads;

public class a_2 {

	public void a() {
	}

	public void c() {
	}
}
