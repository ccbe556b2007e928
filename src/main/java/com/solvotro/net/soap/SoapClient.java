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
		String SOAP_ACTION = NAMESPACE + method;
		String methodName = method;
		String paramszz = methodName + "Request";
		PropertyInfo param = new PropertyInfo();
		String paramName = "req";

		param.setName(paramName);
		param.setValue(params);
		param.setType(params.getClass());

		SoapObject json = null;
		try {
			SoapObject rpc = new SoapObject(NAMESPACE, methodName);
			rpc.addProperty(param);

			// 使用带有超时限制的传输通道
			TimeoutHttpTransport ht = new TimeoutHttpTransport(server);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.bodyOut = ht;
			envelope.dotNet = false;

			envelope.bodyOut = rpc;
			envelope.addMapping(NAMESPACE, paramszz, params.getClass());

			ht.debug = true;
			ht.call(SOAP_ACTION, envelope);
			json = (SoapObject) envelope.bodyIn;

			if (debugFlag) {
				System.out.println("soapObject=" + json.toString());
			}

		} catch (Exception ex) {
			System.out.println("远程请求异常：" + ex.getMessage());
			json = null;
		}
		return json;
	}
}
