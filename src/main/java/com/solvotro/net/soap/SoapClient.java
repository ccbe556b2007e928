package com.solvotro.net.soap;

import org.a.a.g;
import org.a.a.h;
import org.a.a.j;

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
	public static h call(String server, String method,
			Object params, boolean debugFlag) {
		// 组装METHOD名字
		String NAMESPACE = "urn:cu";
		String SOAP_ACTION = NAMESPACE + method;
		String methodName = method;
		String paramszz = methodName + "Request";
		g param = new g();
		String paramName = "req";

		param.a(paramName);
		param.b(params);
		param.a(params.getClass());

		h json = null;
		try {
			h rpc = new h(NAMESPACE, methodName);
			rpc.a(param);

			// 使用带有超时限制的传输通道
			TimeoutHttpTransport ht = new TimeoutHttpTransport(server);

			j envelope = new j();
			envelope.b = ht;
			envelope.p = false;

			envelope.b = rpc;
			envelope.a(NAMESPACE, paramszz, params.getClass());

			ht.d = true;
			ht.a(SOAP_ACTION, envelope);
			json = (h) envelope.a;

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
