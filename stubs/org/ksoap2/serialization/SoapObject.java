// Small replacement for kSOAP2's SoapObject (no registry here serves kSOAP2): a method call with its
// properties, written as the method element with one child element a property.
package org.ksoap2.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

public class SoapObject {
	private final String namespace;
	private final String name;
	private final Map<String, Object> properties = new LinkedHashMap<String, Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public void addProperty(String name, Object value) {
		properties.put(name, value);
	}

	/** .NET style puts the children in the method's namespace; otherwise they have none. */
	public String toXml(boolean dotNet) {
		StringBuilder sb = new StringBuilder();
		String tag = dotNet ? name : "n0:" + name;
		sb.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
				.append(escape(namespace)).append("\">");
		for (Map.Entry<String, Object> p : properties.entrySet()) {
			sb.append('<').append(p.getKey()).append('>').append(escape(String.valueOf(p.getValue())))
					.append("</").append(p.getKey()).append('>');
		}
		return sb.append("</").append(tag).append('>').toString();
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;");
	}
}
