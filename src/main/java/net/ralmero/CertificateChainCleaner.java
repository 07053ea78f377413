/*
 * Abstract cleaner for peer certificate chains. create obtains the implementation for a trust
 * manager from TlsPlatform, and clean takes a chain and a hostname and may throw
 * SSLPeerUnverifiedException.
 */
package net.ralmero;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

import runtime.TlsPlatform;

public abstract class CertificateChainCleaner {

    public static CertificateChainCleaner create(X509TrustManager trustManager) {
        return TlsPlatform.get().buildCertificateChainCleaner(trustManager);
    }

    public abstract List<Certificate> clean(List<Certificate> chain, String hostname)
            throws SSLPeerUnverifiedException;
}
