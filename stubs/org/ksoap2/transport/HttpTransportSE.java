// Small replacement for kSOAP2's HttpTransportSE (no registry here serves kSOAP2): POSTs the SOAP 1.1
// envelope over HTTP and reads the answer into it. An HTTP error or a SOAP fault throws.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {
	private final String url;
	private final int timeout;

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		byte[] request = envelope.toXml().getBytes("UTF-8");
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setConnectTimeout(timeout);
		con.setReadTimeout(timeout);
		con.setDoOutput(true);
		con.setRequestMethod("POST");
		con.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		con.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		con.setFixedLengthStreamingMode(request.length);
		OutputStream out = con.getOutputStream();
		out.write(request);
		out.close();
		int code = con.getResponseCode();
		InputStream in = code < 400 ? con.getInputStream() : con.getErrorStream();
		if (in == null)
			throw new IOException("HTTP " + code);
		try {
			envelope.parse(in);
		} finally {
			in.close();
		}
		if (code >= 400)
			throw new IOException("HTTP " + code);
	}
}
