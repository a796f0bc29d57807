/*
 * Builds an SSLSocketFactory whose checks are the platform defaults. DefaultTrustManager forwards
 * every call to the first X509TrustManager of the default TrustManagerFactory, and
 * DefaultHostnameVerifier forwards to HttpsURLConnection's default verifier.
 * getDefaultTrustSocketFactory installs a new DefaultTrustManager into a fresh SSLContext with a
 * SecureRandom and returns its factory, or null when any step throws.
 */
package app.security.util;

import android.annotation.SuppressLint;

import app.StringDecoder;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class DefaultTrustSsl {

    public static class DefaultTrustManager implements X509TrustManager {
        /**
         * Looked up once per instance when it is constructed; null when the lookup failed.
         */
        private final X509TrustManager defaultManager = findDefaultTrustManager();

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Without a default manager, every chain is rejected rather than accepted.
            if (defaultManager == null) {
                throw new CertificateException("No default trust manager available");
            }
            defaultManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (defaultManager == null) {
                throw new CertificateException("No default trust manager available");
            }
            defaultManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            if (defaultManager == null) {
                // Returns an empty array, not null, when no default manager exists.
                return new X509Certificate[0];
            }
            return defaultManager.getAcceptedIssuers();
        }

        private static X509TrustManager findDefaultTrustManager() {
            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory load the platform's default trust store.
                tmf.init((KeyStore) null);
                for (TrustManager tm : tmf.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        return (X509TrustManager) tm;
                    }
                }
            } catch (GeneralSecurityException e) {
            }
            // Reached when the factory throws or offers no X509TrustManager.
            return null;
        }
    }

    public static class DefaultHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Each hostname decision is made by the platform default verifier.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    //这个方法作用：创建按设备默认证书校验的https连接工厂。
    @SuppressLint("TrulyRandom")
    public static SSLSocketFactory getDefaultTrustSocketFactory() {
        SSLSocketFactory ssf = null;
        try {
            // Any exception, such as an unsupported protocol name, leaves ssf null, so callers
            // must check the result.
            SSLContext sslContext = SSLContext.getInstance(StringDecoder.decode(""));
            TrustManager[] trustManagers = {new DefaultTrustManager()};
            sslContext.init(null, trustManagers, new SecureRandom());
            ssf = sslContext.getSocketFactory();
        } catch (Exception e) {
        }
        return ssf;
    }
}
