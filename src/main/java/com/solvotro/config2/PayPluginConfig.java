/*
 * Mutable settings bean for a plugin: package name, version, download URL and token, all null
 * until their setters run. PLUGIN_NAME is static and non-final, so reassigning it changes the
 * value every caller of the class sees.
 */
package com.solvotro.config2;

public final class PayPluginConfig {
	public static String PLUGIN_NAME = "cmd_pay_plugin";
	private String packageName;
	private String version;
	private String downloadUrl;
	private String token;

	public final String getPackageName() {
		return this.packageName;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final String getVersion() {
		return this.version;
	}

	public final void setVersion(String version) {
		this.version = version;
	}

	public final String getDownloadUrl() {
		return this.downloadUrl;
	}

	public final void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public final String getToken() {
		return this.token;
	}

	public final void setToken(String token) {
		this.token = token;
	}
}
