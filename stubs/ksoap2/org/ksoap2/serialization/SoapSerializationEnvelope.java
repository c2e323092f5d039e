/*
 * Stand-in for ksoap2-android's SoapSerializationEnvelope, which Maven Central does not serve:
 * the envelope that carries a SoapObject out and the parsed answer in.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}
}
