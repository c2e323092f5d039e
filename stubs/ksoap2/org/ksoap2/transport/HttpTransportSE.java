/*
 * Stand-in for ksoap2-android's HttpTransportSE, which Maven Central does not serve. Written from
 * ServiceUtil's calls: it writes the envelope's SoapObject as a SOAP 1.1 request with an xsi:type
 * on each value, posts it with the SOAPAction header, and parses the answer into a SoapObject
 * whose properties take the Java type of their xsi:type.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {

	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	/**
	 * Sends envelope.bodyOut and puts the answer in envelope.bodyIn. A failed connection or HTTP
	 * error throws IOException, and an answer that is not a SOAP body throws
	 * XmlPullParserException.
	 */
	public void call(String soapAction, SoapEnvelope envelope) throws IOException,
			XmlPullParserException {
		byte[] request = writeRequest(envelope).getBytes("UTF-8");
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			connection.setFixedLengthStreamingMode(request.length);
			OutputStream out = connection.getOutputStream();
			out.write(request);
			out.close();
			InputStream in = connection.getInputStream();
			try {
				envelope.bodyIn = parseResponse(in);
			} finally {
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}

	private static String writeRequest(SoapEnvelope envelope) {
		SoapObject body = (SoapObject) envelope.bodyOut;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		xml.append("<env:Envelope xmlns:env=\"").append(SoapEnvelope.ENV)
				.append("\" xmlns:xsd=\"").append(SoapEnvelope.XSD)
				.append("\" xmlns:xsi=\"").append(SoapEnvelope.XSI).append('"');
		if (envelope.encodingStyle != null) {
			xml.append(" env:encodingStyle=\"").append(escape(envelope.encodingStyle)).append('"');
		}
		xml.append("><env:Body><n0:").append(body.getName()).append(" xmlns:n0=\"")
				.append(escape(body.getNamespace())).append("\">");
		for (Map.Entry<String, Object> property : body.getProperties().entrySet()) {
			String name = property.getKey();
			Object value = property.getValue();
			if (value == null) {
				xml.append('<').append(name).append(" xsi:nil=\"true\"/>");
			} else {
				xml.append('<').append(name).append(" xsi:type=\"xsd:").append(xsdType(value))
						.append("\">").append(escape(value.toString())).append("</").append(name)
						.append('>');
			}
		}
		xml.append("</n0:").append(body.getName()).append("></env:Body></env:Envelope>");
		return xml.toString();
	}

	private static String xsdType(Object value) {
		if (value instanceof Boolean) {
			return "boolean";
		} else if (value instanceof Integer) {
			return "int";
		} else if (value instanceof Long) {
			return "long";
		}
		return "string";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;");
	}

	private static SoapObject parseResponse(InputStream in) throws IOException,
			XmlPullParserException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element root = factory.newDocumentBuilder().parse(in).getDocumentElement();
			Element body = firstChild(root);
			if (!SoapEnvelope.ENV.equals(root.getNamespaceURI()) || body == null
					|| !"Body".equals(body.getLocalName()) || firstChild(body) == null) {
				throw new XmlPullParserException("no SOAP body in the answer");
			}
			Element answer = firstChild(body);
			SoapObject result = new SoapObject(answer.getNamespaceURI(), answer.getLocalName());
			for (Node n = answer.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					Element property = (Element) n;
					result.addProperty(property.getLocalName(), value(property));
				}
			}
			return result;
		} catch (SAXException e) {
			throw new XmlPullParserException(e.getMessage(), null, e);
		} catch (ParserConfigurationException e) {
			throw new XmlPullParserException(e.getMessage(), null, e);
		} catch (NumberFormatException e) {
			throw new XmlPullParserException(e.getMessage(), null, e);
		}
	}

	private static Object value(Element property) {
		if ("true".equals(property.getAttributeNS(SoapEnvelope.XSI, "nil"))) {
			return null;
		}
		String type = property.getAttributeNS(SoapEnvelope.XSI, "type");
		String text = property.getTextContent();
		type = type.substring(type.indexOf(':') + 1);
		if (type.equals("boolean")) {
			return Boolean.valueOf(text.trim());
		} else if (type.equals("int")) {
			return Integer.valueOf(text.trim());
		} else if (type.equals("long")) {
			return Long.valueOf(text.trim());
		}
		return text;
	}

	private static Element firstChild(Element parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}
}
