// Small replacement for kSOAP2's SoapSerializationEnvelope (no registry here serves kSOAP2): holds the
// outgoing call and gives back the first result of the answer.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
	public boolean dotNet;
	private SoapObject request;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(SoapObject request) {
		this.request = request;
	}

	@Override
	protected String body() {
		return request == null ? "" : request.toXml(dotNet);
	}

	public Object getResponse() {
		return bodyIn;
	}
}
