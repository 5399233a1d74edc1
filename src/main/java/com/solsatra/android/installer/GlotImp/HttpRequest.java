/*
 * An HTTP request that runs on a shared pool of five threads and reports its outcome to a
 * RequestCallback. execute stores the callback and submits the object, and call runs doRequest on
 * a pool thread. doRequest opens the connection, sends any form or body data and tells the
 * callback whether that worked. The callback can then read getResponseCode and call close, which
 * disconnects on a ConnectionCloser thread and waits on the shared finished flag before dropping
 * the connection. Parameters holds the header and query pairs.
 */
package com.solsatra.android.installer.GlotImp;

import com.solsatra.android.GLUtils.Device;

import java.io.Closeable;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.net.ssl.HttpsURLConnection;

public class HttpRequest
  implements Closeable, Callable<Boolean>
{
  private static Device device = new Device();
  private final String contentType;
  private final String body;
  private final String url;
  private final Type type;
  private final Parameters headers;
  private final Parameters params;
  private int readTimeout;
  private int connectTimeout;
  private RequestCallback listener;
  private Future<Boolean> pending;
  private boolean cancelled;
  /**
   * Shared by every request, so at most five run at once and the rest queue.
   */
  private static ExecutorService executor = Executors.newFixedThreadPool(5);
  /**
   * Set by doRequest on a pool thread, then read by getResponseCode, ConnectionCloser and close.
   */
  HttpURLConnection connection;
  /**
   * Volatile because ConnectionCloser sets it on another thread while close polls it.
   */
  volatile boolean finished;
  
  private HttpRequest(String url, Type type, Parameters params, Parameters headers, String body, String contentType)
  {
    // Timeouts in milliseconds: 15 s to connect, 10 s between reads.
    this.connectTimeout = 15000;
    this.readTimeout = 10000;
    this.cancelled = false;
    
    this.url = url;
    this.type = type;
    this.params = Parameters.create(new Object[0]);
    // A null headers argument becomes an empty Parameters.
    this.headers = (headers == null ? Parameters.create(new Object[0]) : headers);
    this.body = body;
    this.contentType = contentType;
  }
  
  public HttpRequest(String url, String body, String contentType, Parameters headers)
  {
    // Requests built this way are always POST; when no query pairs exist, the body and contentType
    // are what get sent.
    this(url, Type.POST, null, headers, body, contentType);
  }
  


  private void notifyListener(boolean connected)
  {
    if (this.listener != null) {
      this.listener.onComplete(this, connected);
    }
  }
  





  private Boolean doRequest()
  {
    try
    {
      String query = null;
      if ((this.params != null) && (!this.params.isEmpty()))
      {

        StringBuilder encoded = new StringBuilder();
        // Each pair is URL-encoded as UTF-8 and joined with &; for example the pairs "a b"=1 and
        // c=2 give a+b=1&c=2.
        for (Map.Entry entry : this.params.toEntries()) {
          if (encoded.length() != 0) {
            encoded.append('&');
          }
          encoded.append(URLEncoder.encode((String)entry.getKey(), "UTF-8"));
          encoded.append('=');
          encoded.append(URLEncoder.encode((String)entry.getValue(), "UTF-8"));
        }
        query = encoded.toString();
      }
      
      String fullUrl = this.url;
      if ((this.type == Type.GET) && (query != null)) {
        fullUrl = this.url + "?" + query;
      }
      
      // Only spaces are escaped in the URL itself; every other character must already be valid in
      // a URL.
      URL requestUrl = new URL(fullUrl.replace(" ", "%20"));
      
      Device.getCarrier();
      // The scheme is picked by a substring test, so https: anywhere in the URL selects the HTTPS
      // cast.
      if (fullUrl.contains("https:")) {
        this.connection = ((HttpsURLConnection)requestUrl.openConnection());
      } else {
        this.connection = ((HttpURLConnection)requestUrl.openConnection());
      }
      this.connection.setConnectTimeout(this.connectTimeout);
      this.connection.setReadTimeout(this.readTimeout);
      
      this.connection.setRequestMethod(this.type.method);
      // Redirects are not followed, so a 3xx code is what getResponseCode returns.
      this.connection.setInstanceFollowRedirects(false);
      addHeaders();
      
      // Form-encoded query data takes priority; the raw body is sent only when no POST query was
      // built.
      if ((this.type == Type.POST) && (query != null))
      {
        byte[] bytes = query.toString().getBytes("UTF-8");
        this.connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        this.connection.setRequestProperty("Content-Length", String.valueOf(bytes.length));
        this.connection.setDoOutput(true);
        this.connection.getOutputStream().write(bytes);
      } else if (this.body != null) {
        byte[] bytes = this.body.getBytes("UTF-8");
        this.connection.setRequestProperty("Content-Type", this.contentType);
        this.connection.setRequestProperty("Content-Length", String.valueOf(bytes.length));
        this.connection.setDoOutput(true);
        this.connection.getOutputStream().write(bytes);
      }
      this.connection.connect();
      // Cleared after a successful connect, so close waits until ConnectionCloser sets it again.
      this.finished = false;
    }
    catch (IOException e) {
      // Only IOException is caught here; the callback hears false and the Future yields false.
      notifyListener(false);
      return Boolean.valueOf(false);
    }
    // The callback runs on the pool thread before call returns.
    notifyListener(true);
    return Boolean.valueOf(true);
  }
  





  // Headers with an empty value are skipped
  private void addHeaders()
  {
    if ((this.headers != null) && (!this.headers.isEmpty())) {
      Iterator entries = this.headers.toEntries().iterator();
      while (entries.hasNext()) {
        Map.Entry entry = (Map.Entry)entries.next();
        if (!((String)entry.getValue()).isEmpty()) {
          // addRequestProperty keeps earlier values, so a repeated key is sent with every one of
          // its values rather than replaced.
          this.connection.addRequestProperty((String)entry.getKey(), (String)entry.getValue());
        }
      }
    }
  }
  



  private static Proxy getProxyIfNeeded()
  {
    Device.getCarrier();
    return null;
  }
  

  // Ignored while a previous submission is still running
  public final void execute(RequestCallback callback)
  {
    if ((this.pending != null) && (!this.pending.isDone())) {
      return;
    }
    // The callback is replaced only when a new submission goes ahead.
    this.listener = callback;
    this.pending = executor.submit(this);
  }
  
  public Boolean call() {
    return doRequest();
  }
  




  /**
   * Throws before doRequest has opened a connection or after close has cleared it; otherwise the
   * call may block until the server answers.
   */
  public final int getResponseCode()
    throws IOException
  {
    if (this.connection == null) {
      throw new IOException("Connection is null");
    }
    
    return this.connection.getResponseCode();
  }
  
  // Disconnects on a separate thread and waits until it is done
  public void close()
  {
    Thread closer = new ConnectionCloser(this);
    closer.start();
    // Polls every 50 ms; an interrupt is swallowed and the wait goes on.
    while (!this.finished) {
      try {
        Thread.sleep(50L);

      }
      catch (Exception e) {}
    }
    

    // Cleared only after the closer has finished, so a later getResponseCode throws.
    this.connection = null;
  }
  
  public static enum Type
  {
    POST("POST"),  GET("GET");
    
    final String method;
    
    private Type(String method) {
      this.method = method;
    }
  }
  

  // Keys and values are stored alternately in one list
  public static class Parameters
  {
    private final List<String> pairs;
    
    /**
     * The capacity counts list slots, two per pair.
     */
    private Parameters(int capacity)
    {
      this.pairs = new ArrayList(capacity);
    }
    
    public static Parameters create(Object... keysAndValues) {
      // An odd count would leave a key without a value, so no Parameters is made and null is
      // returned.
      if (keysAndValues.length % 2 == 1) { return null;
      }
      Parameters parameters = new Parameters(keysAndValues.length);
      for (int i = 0; i < keysAndValues.length; i += 2) {
        parameters.add(keysAndValues[i], keysAndValues[(i + 1)]);
      }
      return parameters;
    }
    
    public final void add(Object key, Object value) {
      // A pair with a null key or value is dropped whole, which keeps keys and values aligned:
      // create("a", 1, "b", null) holds only a=1.
      if ((key == null) || (value == null)) return;
      this.pairs.add(String.valueOf(key));
      this.pairs.add(String.valueOf(value));
    }
    
    public final boolean isEmpty() {
      return (this.pairs.size() == 0) || (this.pairs.size() == 1);
    }
    
    public final List<Map.Entry<String, String>> toEntries() {
      // Walks the list two slots at a time, so entries keep insertion order and duplicate keys
      // stay separate.
      ArrayList entries = new ArrayList(this.pairs.size() / 2);
      
      for (int i = 0; i < this.pairs.size(); i += 2)
        entries.add(new SimpleEntry(this.pairs.get(i), this.pairs.get(i + 1)));
      return entries;
    }
    
    public String toString() {
      StringBuilder text = new StringBuilder();
      // Writes one "key : value" line per pair.
      for (int i = 0; i < this.pairs.size() - 1; i += 2) {
        text.append(this.pairs.get(i));
        text.append(" : ");
        text.append(this.pairs.get(i + 1));
        text.append("\n");
      }
      return text.toString();
    }
  }
}
