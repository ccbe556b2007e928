/*
 * Stand-in for ksoap2-android (org.ksoap2), which no package registry serves: writes a call as a SOAP 1.1 envelope
 * in section-5 encoding (each field typed with xsi:type) and reads the reply's body back into SoapObject trees.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class SoapSerializationEnvelope extends SoapEnvelope {
	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	private static final String XSD = "http://www.w3.org/2001/XMLSchema";

	/**
	 * dotNet is never read in this stub, so setting it leaves the written envelope unchanged; in
	 * ksoap2 it switches the body to the .NET style.
	 */
	public boolean dotNet;
	private final Map<Class, String[]> mappings = new HashMap<Class, String[]>();

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	/** Serialises objects of that class as the given type. */
	public void addMapping(String namespace, String name, Class clazz) {
		mappings.put(clazz, new String[] { namespace, name });
	}

	/** The whole envelope of bodyOut, a SoapObject. */
	public String write() {
		SoapObject call = (SoapObject) bodyOut;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		xml.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
				.append("\" xmlns:v=\"").append(ENV).append("\"><v:Header /><v:Body>");
		xml.append("<n0:").append(call.getName()).append(" xmlns:n0=\"").append(call.getNamespace()).append("\">");
		for (int i = 0; i < call.getPropertyCount(); i++) {
			PropertyInfo info = call.getPropertyInfo(i);
			writeProperty(xml, info.name, info.value, info.type);
		}
		return xml.append("</n0:").append(call.getName()).append("></v:Body></v:Envelope>").toString();
	}

	private void writeProperty(StringBuilder xml, String name, Object value, Object type) {
		if (value instanceof KvmSerializable) {
			KvmSerializable fields = (KvmSerializable) value;
			String[] mapped = mappings.get(value.getClass());
			xml.append('<').append(name);
			if (mapped != null) {
				xml.append(" i:type=\"n0:").append(mapped[1]).append('"');
			}
			xml.append('>');
			for (int i = 0; i < fields.getPropertyCount(); i++) {
				PropertyInfo info = new PropertyInfo();
				fields.getPropertyInfo(i, new Hashtable(), info);
				writeProperty(xml, info.name, fields.getProperty(i), info.type);
			}
			xml.append("</").append(name).append('>');
			return;
		}
		Object kind = type instanceof Class && type != Object.class ? type : value == null ? null : value.getClass();
		String xsdType = kind == Integer.class ? "int" : kind == Long.class ? "long"
				: kind == Double.class ? "double" : kind == Boolean.class ? "boolean" : "string";
		xml.append('<').append(name);
		if (value == null) {
			xml.append(" i:nil=\"true\" />");
			return;
		}
		xml.append(" i:type=\"d:").append(xsdType).append("\">").append(escape(value.toString()))
				.append("</").append(name).append('>');
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** Reads an envelope: bodyIn becomes the body's first element; a Fault is an IOException. */
	public void parse(XmlPullParser parser) throws XmlPullParserException, IOException {
		while (parser.next() != XmlPullParser.END_DOCUMENT) {
			if (parser.getEventType() == XmlPullParser.START_TAG && "Body".equals(parser.getName())) {
				while (parser.next() != XmlPullParser.START_TAG) {
				}
				if ("Fault".equals(parser.getName())) {
					// A Fault ends the parse with a plain IOException carrying the fault's text,
					// whereas ksoap2 reads it into a SoapFault and stores that in bodyIn.
					throw new IOException("SOAP fault: " + readElement(parser));
				}
				SoapObject empty = new SoapObject(parser.getNamespace(), parser.getName());
				Object body = readElement(parser);
				bodyIn = body instanceof SoapObject ? body : empty;
				return;
			}
		}
		throw new IOException("no SOAP body");
	}

	/** An element with child elements becomes a SoapObject; a leaf becomes its text. */
	private static Object readElement(XmlPullParser parser) throws XmlPullParserException, IOException {
		SoapObject object = new SoapObject(parser.getNamespace(), parser.getName());
		StringBuilder text = new StringBuilder();
		boolean complex = false;
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				complex = true;
				String name = parser.getName();
				object.addProperty(name, readElement(parser));
			} else if (parser.getEventType() == XmlPullParser.TEXT) {
				text.append(parser.getText());
			}
		}
		// A leaf comes back as a plain String of its text, whereas ksoap2 wraps such untyped leaf
		// values in SoapPrimitive.
		return complex ? object : text.toString();
	}
}
