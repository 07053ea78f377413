/*
 * Checks that a TLS peer's first certificate covers the requested host. verify takes the session's
 * leaf certificate, and verifyCertificate sends IP-literal hosts to an exact match against IP
 * subject alternative names. All other hosts are lowercased and matched against DNS names through
 * verifyHostnameMatch, which allows a single leading wildcard label. The subject common name is
 * never consulted, and certificates without matching alternative names fail.
 */
package net.ralmero;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import okhttp3.internal.Util;

public final class OkHostnameVerifier implements HostnameVerifier {

    public static final OkHostnameVerifier instance = new OkHostnameVerifier();

    /**
     * Tag numbers that getSubjectAlternativeNames uses for DNS-name and IP-address entries.
     */
    private static final int ALT_DNS_NAME = 2;
    private static final int ALT_IPA_NAME = 7;

    private OkHostnameVerifier() {
    }

    /**
     * IP entries come first, followed by DNS entries.
     */
    public static List<String> allSubjectAltNames(X509Certificate certificate) {
        List<String> altIpas = getSubjectAltNamesOfType(certificate, ALT_IPA_NAME);
        List<String> altDns = getSubjectAltNamesOfType(certificate, ALT_DNS_NAME);
        List<String> result = new ArrayList<>(altIpas.size() + altDns.size());
        result.addAll(altIpas);
        result.addAll(altDns);
        return result;
    }

    /**
     * Each entry is a list whose first element is the tag and whose second is the value. Short
     * entries, entries with a null tag or value, and entries of other types are skipped. A
     * certificate with no such extension, or one that fails to parse, yields an empty list.
     */
    private static List<String> getSubjectAltNamesOfType(X509Certificate certificate,
                                                         int type) {
        List<String> result = new ArrayList<>();
        try {
            Collection<List<?>> subjectAltNames = certificate.getSubjectAlternativeNames();
            if (subjectAltNames == null) {
                return Collections.emptyList();
            }
            for (List<?> altNameEntry : subjectAltNames) {
                if (altNameEntry == null || altNameEntry.size() < 2) {
                    continue;
                }
                Integer altNameType = (Integer) altNameEntry.get(0);
                if (altNameType == null || altNameType != type) {
                    continue;
                }
                String altName = (String) altNameEntry.get(1);
                if (altName != null) {
                    result.add(altName);
                }
            }
            return result;
        } catch (CertificateParsingException ignored) {
            return Collections.emptyList();
        }
    }

    /**
     * The host is lowercased here because verifyHostnameMatch lowercases only the pattern. The
     * first matching name ends the search with true.
     */
    private boolean verifyDnsNames(String host, X509Certificate certificate) {
        host = host.toLowerCase(Locale.US);
        List<String> altDnsNames = getSubjectAltNamesOfType(certificate, ALT_DNS_NAME);
        for (String altDnsName : altDnsNames) {
            if (verifyHostnameMatch(host, altDnsName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses exact, case-insensitive string equality, so differently written forms of one address do
     * not match.
     */
    private boolean verifyIpAddress(String host, X509Certificate certificate) {
        List<String> altDnsNames = getSubjectAltNamesOfType(certificate, ALT_IPA_NAME);
        int size = altDnsNames.size();
        for (int i = 0; i < size; i++) {
            if (host.equalsIgnoreCase(altDnsNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean verifyCertificate(String host, X509Certificate certificate) {
        if (Util.verifyAsIpAddress(host)) {
            return verifyIpAddress(host, certificate);
        } else {
            return verifyDnsNames(host, certificate);
        }
    }

    /**
     * Callers must pass a lowercased hostname. Both sides get a trailing dot, so "a.com" and
     * "a.com." compare equal. Example: the host "a.b.com." against "*.b.com." gives the suffix
     * ".b.com.", which starts at index 1, and no dot appears before it, so the result is true. For
     * "x.a.b.com." the dot at index 1 lies before the suffix start at 3, so the result is false;
     * the wildcard spans exactly one label.
     */
    public boolean verifyHostnameMatch(String hostname, String pattern) {
        if (hostname == null || hostname.length() == 0 || hostname.startsWith(".") || hostname.endsWith("..")) {
            return false;
        }
        if (pattern == null || pattern.length() == 0 || pattern.startsWith(".") || pattern.endsWith("..")) {
            return false;
        }
        if (!hostname.endsWith(".")) {
            hostname += '.';
        }
        if (!pattern.endsWith(".")) {
            pattern += '.';
        }
        pattern = pattern.toLowerCase(Locale.US);

        if (!pattern.contains("*")) {
            return hostname.equals(pattern);
        }
        // Only a single "*" placed as the whole first label is accepted, so patterns such as
        // "f*.com" or "*.*.com" fail.
        if (!pattern.startsWith("*.") || pattern.indexOf('*', 1) != -1) {
            return false;
        }
        if (hostname.length() < pattern.length()) {
            return false;
        }
        if ("*.".equals(pattern)) {
            return false;
        }
        String suffix = pattern.substring(1);
        if (!hostname.endsWith(suffix)) {
            return false;
        }
        int suffixStartIndexInHostname = hostname.length() - suffix.length();
        return suffixStartIndexInHostname <= 0 || hostname.lastIndexOf('.', suffixStartIndexInHostname - 1) == -1;
    }

    /**
     * Fails with false when the session has no verified peer, because SSLPeerUnverifiedException
     * is an SSLException. Only certificates[0], the peer's own certificate, is checked.
     */
    @Override
    public boolean verify(String host, SSLSession session) {
        try {
            Certificate[] certificates = session.getPeerCertificates();
            X509Certificate certificate = (X509Certificate) certificates[0];
            return verifyCertificate(host, certificate);
        } catch (SSLException e) {
            return false;
        }
    }
}
