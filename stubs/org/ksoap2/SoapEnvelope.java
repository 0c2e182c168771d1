// Small replacement for kSOAP2's SoapEnvelope (no registry here serves kSOAP2): the SOAP 1.1 envelope
// that HttpTransportSE sends, and the first result read back from the answer.
package org.ksoap2;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public final int version;
	/** The text of the first result inside the response element, or null when it has none. */
	public Object bodyIn;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	/** The body's content; SoapSerializationEnvelope writes its method element here. */
	protected String body() {
		return "";
	}

	public String toXml() {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV
				+ "\"><soap:Body>" + body() + "</soap:Body></soap:Envelope>";
	}

	/** Reads the answer: the first element in the body is the response; a Fault throws. */
	public void parse(InputStream in) throws IOException {
		try {
			XmlPullParser p = Xml.newPullParser();
			p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			p.setInput(in, null);
			int bodyDepth = -1;
			boolean fault = false;
			for (int e = p.next(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
				if (bodyDepth > 0 && e == XmlPullParser.END_TAG && p.getDepth() == bodyDepth + 1)
					break;
				if (e != XmlPullParser.START_TAG)
					continue;
				if (bodyDepth < 0) {
					if (p.getName().equals("Body") && ENV.equals(p.getNamespace()))
						bodyDepth = p.getDepth();
				} else if (p.getDepth() == bodyDepth + 1) {
					fault = p.getName().equals("Fault");
				} else if (fault && p.getName().equals("faultstring")) {
					throw new IOException("SOAP fault: " + p.nextText());
				} else if (!fault && p.getDepth() == bodyDepth + 2) {
					bodyIn = p.nextText();
					return;
				}
			}
			if (fault)
				throw new IOException("SOAP fault");
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}
}
