/*
 * Stand-in for the ksoap2-android library (org.ksoap2), which no package registry serves: the subset this app calls,
 * written from its callers. A SOAP envelope: what goes out in the body and what came back.
 */
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/** The first element of the reply's body. */
	public Object bodyIn;
	/** The call to send. */
	public Object bodyOut;

	/**
	 * The version is ignored and SOAP 1.1 is always written; ksoap2 picks the envelope namespaces
	 * from it.
	 */
	public SoapEnvelope(int version) {
	}
}
