// Stand-in for the storage image loader: opens the bytes that a storage reference points at.
package com.b.a.a.a;

import com.google.firebase.c.g;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class a_2 {

	public InputStream a(g reference) throws IOException {
		return new URL(reference.toString()).openStream();
	}
}
