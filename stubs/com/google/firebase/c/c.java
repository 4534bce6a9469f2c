// Stand-in for cloud storage: the bucket is the folder or URL that the system property
// storage.bucket names on this machine.
package com.google.firebase.c;

import java.io.File;

public class c {

	public static c a() {
		return new c();
	}

	public g c() {
		String bucket = System.getProperty("storage.bucket", "");
		return new g(bucket.contains("://") ? bucket : new File(bucket).toURI().toString());
	}
}
