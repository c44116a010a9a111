/*
 * Adapts an HttpURLConnection to HttpResponseSource by forwarding the response code, the headers
 * and both streams directly, so readers of the response do not depend on the concrete connection
 * class.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * {@link HttpURLConnection} 包装类
 */
public class HttpUrlConnectionWrapper implements HttpResponseSource {

    private HttpURLConnection httpURLConnection;

    public HttpUrlConnectionWrapper(HttpURLConnection httpURLConnection) {
        this.httpURLConnection = httpURLConnection;
    }

    @Override
    public int getResponseCode() throws IOException {
        return httpURLConnection.getResponseCode();
    }

    @Override
    public Map<String, List<String>> getHeaderFields() throws IOException {
        return httpURLConnection.getHeaderFields();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return httpURLConnection.getInputStream();
    }

    @Override
    public InputStream getErrorStream() throws IOException {
        // As with HttpURLConnection, this can return null when the server sent no error body.
        return httpURLConnection.getErrorStream();
    }
}
