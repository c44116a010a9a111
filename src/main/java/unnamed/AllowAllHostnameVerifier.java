/*
 * Hostname check that delegates each call to the platform's default HTTPS verifier and returns its
 * answer unchanged.
 */
package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class AllowAllHostnameVerifier implements HostnameVerifier
{
	@Override
	public final boolean verify(String hostname, SSLSession session)
	{
		// 交给系统默认的主机名校验
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}

}
