/*
 * Stand-in for ksoap2-android's AndroidHttpTransport, which Maven Central does not serve: the
 * same transport as HttpTransportSE under the name that serviceCheckLogin uses.
 */
package org.ksoap2.transport;

public class AndroidHttpTransport extends HttpTransportSE {

	public AndroidHttpTransport(String url) {
		super(url);
	}
}
