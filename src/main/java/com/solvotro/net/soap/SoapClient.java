/*
 * Sends one SOAP 1.1 request to a server URL and returns the response body, or null on failure.
 * The caller's parameter object is wrapped as a single property named req. That property sits
 * inside an element named after the method, in namespace urn:cu, and the envelope goes through
 * TimeoutHttpTransport.
 */
package com.solvotro.net.soap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * SOAP 客户端
 */
public final class SoapClient {

	/**
	 * 接口调用
	 * 
	 * @param server
	 *            String
	 * @param method
	 *            String
	 * @param params
	 *            Object
	 * @return 响应对象, 失败时为 null
	 */
	public static SoapObject call(String server, String method,
			Object params, boolean debugFlag) {
		// 组装METHOD名字
		String NAMESPACE = "urn:cu";
		// The action is the namespace joined directly to the method name, so KickUser gives
		// urn:cuKickUser.
		String SOAP_ACTION = NAMESPACE + method;
		String requestTypeName = method + "Request";
		PropertyInfo param = new PropertyInfo();
		String paramName = "req";

		param.setName(paramName);
		param.setValue(params);
		// params must be non-null. getClass runs before the try, so a null escapes as a
		// NullPointerException instead of producing a null result.
		param.setType(params.getClass());

		SoapObject response = null;
		try {
			SoapObject request = new SoapObject(NAMESPACE, method);
			request.addProperty(param);

			// 使用带有超时限制的传输通道
			TimeoutHttpTransport transport = new TimeoutHttpTransport(server);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.bodyOut = transport;
			envelope.dotNet = false;

			envelope.bodyOut = request;
			// Maps the params class to the type name methodRequest, for example KickUserRequest,
			// in the same namespace.
			envelope.addMapping(NAMESPACE, requestTypeName, params.getClass());

			transport.debug = true;
			transport.call(SOAP_ACTION, envelope);
			response = (SoapObject) envelope.bodyIn;

			if (debugFlag) {
				System.out.println("soapObject=" + response.toString());
			}

		} catch (Exception ex) {
			// Any exception inside the try is logged and turned into a null return. This covers a
			// transport error, a timeout or a body that is not a SoapObject.
			System.out.println("远程请求异常：" + ex.getMessage());
			response = null;
		}
		return response;
	}
}
