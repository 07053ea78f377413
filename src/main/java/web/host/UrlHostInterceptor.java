/*
 * OkHttp interceptor that sends every request to a base address chosen at run time. applyHost
 * parses a URL string and stores its scheme, host and port under the instance lock. intercept
 * reads the three values under the same lock and, once a host is set, rewrites each request's
 * scheme, host and port while keeping its path and query. Before the first successful applyHost,
 * requests pass through unchanged.
 */
package web.host;

import android.net.Uri;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import logging.Logger2;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public final class UrlHostInterceptor implements Interceptor {
    public static final HostParser parser = new HostParser(null);
    private volatile String host;
    private volatile int port = -1;
    private volatile String scheme;

    public static final class HostParser {
        private HostParser() {}

        public /* synthetic */ HostParser(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Returns null for a blank string or one that HttpUrl.parse rejects, so only http and
         * https URLs pass. An exception from Uri.parse is logged and also yields null.
         */
        public final Uri parse(String host) {
            Intrinsics.checkNotNullParameter(host, "host");
            Uri uri = null;
            if (StringsKt.isBlank(host)) {
                return null;
            }
            HttpUrl httpUrl = HttpUrl.parse(host);
            if (httpUrl == null) {
                Logger2.warn("Illegal URL: %s", host);
                return null;
            }
            try {
                uri = Uri.parse(host);
            } catch (Exception e) {
                Logger2.error(e, "Invalid host");
            }
            return uri;
        }
    }

    /**
     * Returns false and keeps the previous values when the string does not parse. A missing port
     * is replaced by the scheme's default, so an http URL without a port stores 80. https is
     * assumed if the scheme is null.
     */
    public final synchronized boolean applyHost(String host) {
        int resolvedPort;
        Intrinsics.checkNotNullParameter(host, "host");
        Uri uri = parser.parse(host);
        if (uri == null) {
            return false;
        }
        this.scheme = uri.getScheme();
        this.host = uri.getHost();
        Integer parsedPort = Integer.valueOf(uri.getPort());
        if (parsedPort.intValue() == -1) {
            parsedPort = null;
        }
        if (parsedPort == null) {
            String scheme = uri.getScheme();
            resolvedPort = HttpUrl.defaultPort(scheme == null ? "https" : scheme);
        } else {
            resolvedPort = parsedPort.intValue();
        }
        this.port = resolvedPort;
        Logger2.debug("setHost scheme=%s host=%s port=%d", this.scheme, this.host, Integer.valueOf(resolvedPort));
        return true;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String localHost;
        int localPort;
        int resolvedPort;
        Intrinsics.checkNotNullParameter(chain, "chain");
        Request request = chain.request();
        // Each volatile field is read once, so the checks and the rewrite below use the same
        // values. The three fields are read and written under the same lock, so they are seen
        // together.
        String localScheme;
        synchronized (this) {
            localScheme = this.scheme;
            localHost = this.host;
            localPort = this.port;
        }
        if (localHost != null) {
            HttpUrl.Builder url = request.url().newBuilder();
            // A stored -1 falls back to the default port of the scheme, or of https when the
            // scheme is null.
            if (localPort == -1) {
                String schemeName = localScheme;
                resolvedPort = HttpUrl.defaultPort(schemeName == null ? "https" : schemeName);
            } else {
                resolvedPort = localPort;
            }
            url.port(resolvedPort);
            // Throws if a host is set while the scheme is null.
            Intrinsics.checkNotNull(localScheme);
            url.scheme(localScheme).host(localHost);
            request = request.newBuilder().url(url.build()).build();
        }
        Response response = chain.proceed(request);
        Intrinsics.checkNotNullExpressionValue(response, "chain.proceed(request)");
        return response;
    }

    public static final Uri toUri(String host) {
        return parser.parse(host);
    }
}
