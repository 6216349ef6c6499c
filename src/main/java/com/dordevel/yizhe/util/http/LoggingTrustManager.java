/*
 * Trust manager for TrustingSocketFactory's TLS context: it passes each certificate in a chain to
 * logCertificate, then lets the platform's default X509 trust manager decide on server chains.
 * That default manager is looked up once per instance, when the field initializes.
 */
package com.dordevel.yizhe.util.http;

import java.security.KeyStore;
import java.security.Principal;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class LoggingTrustManager implements X509TrustManager {
    
    final ApiClient.TrustingSocketFactory socketFactory;

    // 系统默认的证书校验
    private final X509TrustManager systemTrustManager = findSystemTrustManager();

    
	LoggingTrustManager(ApiClient.TrustingSocketFactory socketFactory) {
        this.socketFactory = socketFactory;
    }

    /**
     * Initializing the factory with a null KeyStore loads the platform's default CA store. The
     * first X509TrustManager it offers is returned, or null if none exists or the lookup throws.
     */
    private static X509TrustManager findSystemTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void logCertificate(X509Certificate cer) {
        cer.getVersion();
        cer.getSigAlgName();
        cer.getType();
        cer.getPublicKey().getAlgorithm(); // Get public key
        cer.getSerialNumber();
        // Issuer
        Principal principal = cer.getIssuerDN();
        principal.getName();
    }
    
    @Override
    public void checkClientTrusted(X509Certificate[] chain,String authType) {
         if (chain != null) {
             for (int i = 0; i < chain.length; ++i) {
                  X509Certificate cer = chain[i];
                  logCertificate(cer);
             }
         }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain,String authType) throws CertificateException {
         if (chain != null) {
             for (int i = 0; i < chain.length; ++i) {
                  X509Certificate cer = chain[i];
                  logCertificate(cer);
             }
             // A non-empty chain is accepted only if the system manager accepts it. Its
             // CertificateException propagates and aborts the handshake, and a missing system
             // manager is reported the same way.
             if (chain.length > 0) {
                 if (systemTrustManager == null) {
                     throw new CertificateException("No system trust manager");
                 }
                 systemTrustManager.checkServerTrusted(chain, authType);
             }
         }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
         return null;
    }

}
