// Stand-in for a cloud storage reference: a URL under the bucket.
package com.google.firebase.c;

public class g {
	private final String location;

	g(String location) {
		this.location = location;
	}

	public g a(String child) {
		return new g(location.endsWith("/") ? location + child : location + "/" + child);
	}

	/** The URL that this reference points at. */
	@Override
	public String toString() {
		return location;
	}
}
