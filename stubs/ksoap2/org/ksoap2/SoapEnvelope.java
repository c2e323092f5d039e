/*
 * Stand-in for ksoap2-android's SoapEnvelope, which Maven Central does not serve. Written from
 * the calls in ServiceUtil: the SOAP version, the namespaces and the request and answer bodies.
 */
package org.ksoap2;

public class SoapEnvelope {

	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	public int version;
	public String encodingStyle;
	public Object bodyIn;
	public Object bodyOut;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
