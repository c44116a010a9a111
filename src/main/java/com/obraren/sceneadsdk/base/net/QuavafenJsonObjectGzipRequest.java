/*
 * Sends the same JSON request as its parent, but gzip-compresses the serialized body and adds one
 * fixed header entry to whatever headers the parent supplies.
 */
package com.obraren.sceneadsdk.base.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.utils.FileUtil;
import com.obraren.step_obraren.oOooO00;

import java.util.Map;

import org.json.JSONObject;

public class QuavafenJsonObjectGzipRequest extends QuavafenJsonObjectRequest {

  public QuavafenJsonObjectGzipRequest(int method, String url, JSONObject jsonRequest
      , String headerStr, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
    super(method, url, jsonRequest, headerStr, listener, errorListener);
  }

  public QuavafenJsonObjectGzipRequest(int method, String url, JSONObject jsonRequest,
      String headerStr, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int successCode) {
    super(method, url, jsonRequest, headerStr, listener, errorListener, successCode);
  }

  @Override
  public byte[] getBody() {
    // Compression wraps the parent's already serialized bytes, so the JSON text is unchanged and
    // only its form on the wire differs.
    byte[] b1 = super.getBody();
    return FileUtil.getGZIPBytes(b1);
  }


  @Override
  public Map<String, String> getHeaders() throws AuthFailureError {
    // The entry is put into the map the parent returns, so that map must be modifiable.
    Map<String, String> headers = super.getHeaders();
    headers.put(oOooO00.oO0oo00O(""), oOooO00.oO0oo00O(""));
    return headers;
  }
}
