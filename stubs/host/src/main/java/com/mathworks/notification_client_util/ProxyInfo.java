/*
 * STAND-IN for the host application's class of this name; the host application is not here. Plain:
 * a proxy and its credentials, as MATLABNotificationClientParams.getProxyInfo answers them.
 */
package com.mathworks.notification_client_util;

import java.net.PasswordAuthentication;
import java.net.Proxy;

public class ProxyInfo {

    private final Proxy proxy;
    private final PasswordAuthentication passwordAuthentication;

    public ProxyInfo(Proxy proxy, PasswordAuthentication passwordAuthentication) {
        this.proxy = proxy;
        this.passwordAuthentication = passwordAuthentication;
    }

    public Proxy getProxy() {
        return proxy;
    }

    /** Null when the proxy takes no credentials. */
    public PasswordAuthentication getPasswordAuthentication() {
        return passwordAuthentication;
    }
}
