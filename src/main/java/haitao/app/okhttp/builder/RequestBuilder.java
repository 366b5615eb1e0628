/*
 * Holds a request's URL, tag and parameters, and gives subclasses helpers that copy headers onto
 * an OkHttp request builder and put parameters into a form body or a query string.
 */
package haitao.app.okhttp.builder;

import android.net.Uri;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

public abstract class RequestBuilder<T> {
    protected String url;
    protected Object tag;
    protected Map<String, String> params;

    abstract Call enqueue(final Callback callback);

    abstract Response execute() throws IOException;

    /**
     * Replaces any headers already set on the builder, but a null or empty map returns before
     * builder.headers and leaves them untouched.
     */
    protected void appendHeaders(Request.Builder builder, Map<String, String> headers) {
        Headers.Builder headerBuilder = new Headers.Builder();
        if (headers == null || headers.isEmpty()) return;

        for (String key : headers.keySet()) {
            headerBuilder.add(key, headers.get(key));
        }
        builder.headers(headerBuilder.build());
    }

    protected void appendParams(FormBody.Builder builder, Map<String, String> params) {

        if (params == null || params.isEmpty()) return;
        for (String key : params.keySet()) {
            builder.add(key, params.get(key));
        }
    }

    protected String appendParams(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        sb.append(url + "?");
        // With no params the plain URL comes back, without the "?" already put into sb.
        if (params == null || params.isEmpty()) return url;
        for (String key : params.keySet()) {
            sb.append(key);
            sb.append("=");
            sb.append(Uri.encode(params.get(key)));
            sb.append("&");
        }
        sb.deleteCharAt(sb.length() - 1);// drop the trailing '&'
        return sb.toString();
    }
}
