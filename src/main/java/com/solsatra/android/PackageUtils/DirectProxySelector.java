/*
 * ProxySelector that forces direct connections for URIs whose scheme is http or socket, matched
 * without regard to case, and hands every other URI to the selector it wraps. Reported connection
 * failures are ignored.
 */
package com.solsatra.android.PackageUtils;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public final class DirectProxySelector extends ProxySelector
{
    private ProxySelector delegate = null;

    DirectProxySelector(ProxySelector selector)
    {
        delegate = selector;
    }

    @Override
    public final void connectFailed(URI uri, SocketAddress socketAddress, IOException exception)
    {
    }

    @Override
    public final List<Proxy> select(URI uri)
    {
        final String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "socket".equalsIgnoreCase(scheme))
        {
            List<Proxy> list = new ArrayList<Proxy>();
            list.add(Proxy.NO_PROXY);
            return list;
        }

        // The wrapped selector must be non-null for any other scheme, such as https, or this call
        // throws.
        return delegate.select(uri);
    }
}
