package com.mathworks.eps.notificationclient.api;

/**
 * This class container describes the proxy details to be used when using an Http proxy
 */
public class ProxyDetails {

	/**
	 * Fixed at construction, with no setters. Arguments are stored as given: any may be null, and
	 * the boxed port is not range-checked.
	 */
	private String proxyHost;
	private Integer proxyPort;
	private String authUser;
	private String authPassword;

	/**
	 * Creates proxy details with the given details.
	 * 
	 * @param proxyHost
	 *            The proxy's host
	 * @param proxyPort
	 *            The proxy's TCP port
	 * @param authUser
	 *            The proxy authentication user name
	 * @param authPassword
	 *            The password to use
	 */
	public ProxyDetails(String proxyHost, Integer proxyPort, String authUser, String authPassword) {
		this.proxyHost = proxyHost;
		this.proxyPort = proxyPort;
		this.authUser = authUser;
		this.authPassword = authPassword;
	}

	/**
	 * @return The proxy host
	 */
	public String getProxyHost() {
		return proxyHost;
	}

	/**
	 * @return The proxy port number
	 */
	public Integer getProxyPort() {
		return proxyPort;
	}

	/**
	 * @return The proxy authentication user name
	 */
	public String getAuthUser() {
		return authUser;
	}

	/**
	 * @return The proxy authentication password
	 */
	public String getAuthPassword() {
		// Returned as the plain string given to the constructor.
		return authPassword;
	}
}
