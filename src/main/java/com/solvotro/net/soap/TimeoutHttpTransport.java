package com.solvotro.net.soap;

/**
 * 带有超时设置的SOAP传输
 */
public final class TimeoutHttpTransport extends org.ksoap2.transport.HttpTransportSE {

	/**
	 * 构造函数
	 * 
	 * @param url  String
	 */
	public TimeoutHttpTransport(String url) {
		// Set after super so it replaces the base default. The value is in milliseconds.
		super(url);
		// 此处设置7秒的超时限制.
		timeout = (7 * 1000);
	}
}
