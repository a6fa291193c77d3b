// Stand-in for the ZBLibrary SSL helper (outside code, not served): trusts the given certificates.
package zuo.biao.library.util;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class SSLUtil {
	public static SSLSocketFactory getSSLSocketFactory(InputStream... certificates) throws Exception {
		CertificateFactory factory = CertificateFactory.getInstance("X.509");
		KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
		keyStore.load(null);
		int index = 0;
		for (InputStream certificate : certificates) {
			keyStore.setCertificateEntry(Integer.toString(index++), factory.generateCertificate(certificate));
			certificate.close();
		}
		TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trustManagerFactory.init(keyStore);
		SSLContext sslContext = SSLContext.getInstance("TLS");
		sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
		return sslContext.getSocketFactory();
	}
}
