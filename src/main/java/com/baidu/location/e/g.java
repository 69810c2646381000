/*
 * Sends form-encoded POST requests over HTTPS in the background and reports each result to
 * subclasses through the two abstract hooks. Every path first calls a(), which lets an
 * implementation prepare fields. It then builds a key=value&... body from g_3, stores the UTF-8
 * response text in e_3 and calls a(boolean). b(String) either runs its own connection on a new
 * thread or, when com.baidu.location.b.e.b().N3 is 1, hands g_3 to t.a() through the private
 * a(String). The two ExecutorService overloads run on a supplied pool, and the one using e.d
 * retries up to d times, tracking consecutive failed rounds in the static b_3.
 */
package com.baidu.location.e;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.b.n;
import com.baidu.location.b.t;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public abstract class g
{
  public static int a = b.c;
  /**
   * Static, so one counter is shared by every instance: the e.d retry path resets it to 0 after a
   * successful round and adds 1 after each round where no attempt succeeds.
   */
  protected static int b_3 = 0;
  /**
   * Form parameters for the body; each entry is written as key=value using the value's string
   * form, with no URL-encoding. If it is null when a request runs, the iteration throws and the
   * request reports false.
   */
  public Map<String, Object> g_3 = null;
  /**
   * Response text decoded as UTF-8; every path sets it to null before calling a(false).
   */
  public String e_3 = null;
  /**
   * Written only by the t.a() callback path, with the byte array that callback receives.
   */
  public byte[] f = null;
  /**
   * Attempt count for the e.d retry path; with 0 or less no request is sent, and the round counts
   * as failed, so b_3 is incremented and a(false) runs.
   */
  public int d = 1;
  public String h = null;
  /**
   * URL of the current request, overwritten at the start of each one; the retry path always sets
   * it to e.d.
   */
  public String c = null;
  /**
   * Filled with the decompressed response bytes only when the retry path is called with keepBytes
   * true.
   */
  public byte[] i = null;
  public byte[] j = null;
  public String k = null;
  public boolean l_2 = false;
  /**
   * Sent as the "alwd" header on the b(String) thread path and passed to t.a().a(...) on the
   * callback path; null leaves the header out.
   */
  public String m_2 = null;
  /**
   * Elapsed milliseconds: on the b(String) thread path, measured until the response stream opens,
   * before the body is read; on the callback path, measured until a 200 callback. The
   * ExecutorService paths never set it.
   */
  public long n_2 = 0L;
  
  /**
   * Runs on the worker thread at the start of every request, before g_3 is read, so an
   * implementation can fill the parameters here.
   */
  public abstract void a();
  
  /**
   * Result hook: true only after a 200 response whose text is already in e_3. On the thread and
   * single-shot pool paths, an exception thrown from a(true) is caught and followed by a(false),
   * so an implementation can see both calls.
   */
  public abstract void a(boolean p0);
  
  /**
   * Starts one request on a new thread, whichever thread calls this; N3 selects between the t.a()
   * callback path and a direct HttpsURLConnection request.
   */
  public void b(final String url)
  {
    if (com.baidu.location.b.e.b().N3 == 1)
    {
      Thread thread;
      if (Looper.getMainLooper().getThread() == Thread.currentThread())
      {
        thread = new Thread(new Runnable()
        {
          @Override
          public void run()
          {
            g.this.a(url);
          }
        });
      }
      else
      {
        thread = new Thread(new Runnable()
        {
          @Override
          public void run()
          {
            g.this.a(url);
          }
        });
      }
      thread.start();
      return;
    }
    // Only a failure to create or start the thread reaches the outer catch; failures inside run()
    // are handled there.
    try
    {
      new Thread()
      {
        @Override
        public void run()
        {
          g.this.a();
          long startTime = System.currentTimeMillis();
          g.this.c = url;
          HttpsURLConnection connection = null;
          InputStream inputStream = null;
          OutputStream outputStream = null;
          ByteArrayOutputStream byteStream = null;
          try
          {
            StringBuffer buffer = new StringBuffer();
            // When n.a().a(c) returns true, the connection goes to n.a().b(c) instead and a Host
            // header of e.c is added, which g_2 later uses for the certificate check.
            boolean rewriteUrl = n.a().a(g.this.c);
            URL requestUrl;
            if (!rewriteUrl) {
              requestUrl = new URL(g.this.c);
            } else {
              requestUrl = new URL(n.a().b(g.this.c));
            }
            String proxyHost = i_2.o0;
            int proxyPort = i_2.p0;
            URLConnection urlConnection;
            // A SOCKS proxy is used only when i_2.o0 is non-empty and i_2.p0 is not -1; otherwise
            // the connection is direct.
            if (!TextUtils.isEmpty(proxyHost) && proxyPort != -1)
            {
              Proxy proxy = new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(proxyHost, proxyPort));
              final String proxyUser = i_2.q0;
              final String proxyPassword = i_2.r0;
              if (!TextUtils.isEmpty(proxyUser) && !TextUtils.isEmpty(proxyPassword))
              {
                // Authenticator.setDefault is process-wide, so these credentials become the
                // default for every connection in the process, not just this one.
                Authenticator.setDefault(new Authenticator()
                {
                  @Override
                  protected PasswordAuthentication getPasswordAuthentication()
                  {
                    return new PasswordAuthentication(proxyUser, proxyPassword.toCharArray());
                  }
                });
              }
              urlConnection = requestUrl.openConnection(proxy);
            }
            else
            {
              urlConnection = requestUrl.openConnection();
            }
            connection = (HttpsURLConnection)urlConnection;
            if (rewriteUrl) {
              connection.setRequestProperty("Host", e.c);
            }
            connection.setSSLSocketFactory(i_2.k());
            connection.setHostnameVerifier(i_2.l());
            // Redirects are not followed, so any 3xx reply lands in the non-200 branch and reports
            // false.
            connection.setInstanceFollowRedirects(false);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setConnectTimeout(com.baidu.location.e.b.a);
            connection.setReadTimeout(com.baidu.location.e.b.b);
            connection.setRequestMethod("POST");
            // This g_2 replaces the verifier set from i_2.l() above; only the socket factory from
            // i_2.k() remains from i_2.
            connection.setHostnameVerifier(new g_2(connection));
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            String alwd = g.this.m_2;
            if (alwd != null) {
              connection.setRequestProperty("alwd", alwd);
            }
            connection.setRequestProperty("Accept-Encoding", "gzip");
            String locHeader = i_2.J;
            if (locHeader != null) {
              connection.setRequestProperty("bd-loc-android", locHeader);
            }
            // For g_3 {x=1, y=abc}, the loop builds "x=1&y=abc&", and the trailing '&' is removed
            // below; entry order follows the map's iteration order, and an empty map sends an
            // empty body.
            for (Map.Entry<String, Object> entry : g.this.g_3.entrySet())
            {
              buffer.append(entry.getKey());
              buffer.append("=");
              buffer.append(entry.getValue());
              buffer.append("&");
            }
            if (buffer.length() > 0) {
              buffer.deleteCharAt(buffer.length() - 1);
            }
            outputStream = connection.getOutputStream();
            // The body bytes use the platform default charset from String.getBytes().
            outputStream.write(buffer.toString().getBytes());
            outputStream.flush();
            // getResponseCode() sends the request and reads the status line; anything but 200
            // reports false without reading the body.
            if (connection.getResponseCode() != 200)
            {
              g.this.e_3 = null;
              g.this.a(false);
            }
            else
            {
              inputStream = connection.getInputStream();
              g.this.n_2 = System.currentTimeMillis() - startTime;
              String contentEncoding = connection.getContentEncoding();
              // Any Content-Encoding value containing "gzip" causes the stream to be wrapped, and
              // closing the wrapper in finally also closes the underlying stream.
              if (contentEncoding != null && contentEncoding.contains("gzip")) {
                inputStream = new GZIPInputStream(new BufferedInputStream(inputStream));
              }
              byteStream = new ByteArrayOutputStream();
              byte[] chunk = new byte[1024];
              // Reads 1024-byte chunks until read returns -1; a 2500-byte body arrives as 1024,
              // 1024 and 452 bytes.
              while (true)
              {
                int read = inputStream.read(chunk);
                if (read == -1) {
                  break;
                }
                byteStream.write(chunk, 0, read);
              }
              g.this.e_3 = new String(byteStream.toByteArray(), "utf-8");
              g.this.a(true);
            }
          }
          catch (Exception ex)
          {
            ex.printStackTrace();
            Log.i("baidu_location_service", "https NetworkCommunicationException!");
            g.this.e_3 = null;
            g.this.a(false);
          }
          catch (Error err)
          {
            err.printStackTrace();
            Log.i("baidu_location_service", "https NetworkCommunicationError!");
            g.this.e_3 = null;
            g.this.a(false);
          }
          finally
          {
            // The connection is released first, and each stream is closed in its own try, so one
            // failing close does not skip the others.
            if (connection != null) {
              connection.disconnect();
            }
            if (outputStream != null) {
              try
              {
                outputStream.close();
              }
              catch (Exception ex)
              {
                Log.d("baidu_location_service", "close os IOException!");
              }
            }
            if (inputStream != null) {
              try
              {
                inputStream.close();
              }
              catch (Exception ex)
              {
                Log.d("baidu_location_service", "close is IOException!");
              }
            }
            if (byteStream != null) {
              try
              {
                byteStream.close();
              }
              catch (Exception ex)
              {
                Log.d("baidu_location_service", "close baos IOException!");
              }
            }
          }
        }
      }.start();
    }
    catch (Throwable throwable)
    {
      // Reached when the thread cannot be created or started; a(false) then runs on the caller's
      // thread without a() having been called.
      a(false);
    }
  }
  
  /**
   * Posts g_3 to the fixed URL e.d on the given pool, retrying failed attempts. host, if
   * non-empty, is sent as the Host header, and keepBytes also keeps the raw response in i.
   */
  public void a(ExecutorService service, final boolean keepBytes, final String host)
  {
    try
    {
      service.execute(new Runnable()
      {
        @Override
        public void run()
        {
          g.this.c = e.d;
          g.this.a();
          // Tries up to d times; b_3 counts consecutive failed rounds.
          int attempts = g.this.d;
          HttpsURLConnection connection = null;
          for (; attempts > 0; attempts--)
          {
            boolean success = false;
            OutputStream outputStream = null;
            InputStream inputStream = null;
            ByteArrayOutputStream byteStream = null;
            try
            {
              URL requestUrl = new URL(g.this.c);
              StringBuffer buffer = new StringBuffer();
              for (Map.Entry<String, Object> entry : g.this.g_3.entrySet())
              {
                buffer.append(entry.getKey());
                buffer.append("=");
                buffer.append(entry.getValue());
                buffer.append("&");
              }
              if (buffer.length() > 0) {
                buffer.deleteCharAt(buffer.length() - 1);
              }
              // Unlike b(String), this path uses no proxy and no custom socket factory, and it
              // leaves redirect following at its default.
              connection = (HttpsURLConnection)requestUrl.openConnection();
              connection.setRequestMethod("POST");
              connection.setDoInput(true);
              connection.setDoOutput(true);
              connection.setUseCaches(false);
              connection.setConnectTimeout(com.baidu.location.e.b.a);
              // Both connect and read timeouts use b.a here, where the other paths use b.b for
              // reads.
              connection.setReadTimeout(com.baidu.location.e.b.a);
              connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
              connection.setRequestProperty("Accept-Charset", "UTF-8");
              connection.setRequestProperty("Accept-Encoding", "gzip");
              String locHeader = i_2.J;
              if (locHeader != null) {
                connection.setRequestProperty("bd-loc-android", locHeader);
              }
              // With a null or empty host, no Host header is set, and g_2 checks the certificate
              // against the host of e.d.
              if (!TextUtils.isEmpty(host)) {
                connection.setRequestProperty("Host", host);
              }
              connection.setHostnameVerifier(new g_2(connection));
              outputStream = connection.getOutputStream();
              outputStream.write(buffer.toString().getBytes());
              outputStream.flush();
              // A non-200 status throws nothing: success stays false and the loop tries again
              // while attempts remain.
              if (connection.getResponseCode() == 200)
              {
                inputStream = connection.getInputStream();
                String contentEncoding = connection.getContentEncoding();
                if (contentEncoding != null && contentEncoding.contains("gzip")) {
                  inputStream = new GZIPInputStream(new BufferedInputStream(inputStream));
                }
                byteStream = new ByteArrayOutputStream();
                byte[] chunk = new byte[1024];
                while (true)
                {
                  int read = inputStream.read(chunk);
                  if (read == -1) {
                    break;
                  }
                  byteStream.write(chunk, 0, read);
                }
                g.this.e_3 = new String(byteStream.toByteArray(), "utf-8");
                if (keepBytes) {
                  g.this.i = byteStream.toByteArray();
                }
                g.this.a(true);
                // success is set only after a(true) returns, so if a(true) throws, the round
                // counts as failed and the request is sent again, possibly calling a(true) once
                // more.
                success = true;
              }
            }
            catch (Exception ex)
            {
              // Per-attempt failures are only logged; a(false) is called once, after the loop, if
              // every attempt failed.
              Log.d("baidu_location_service", "NetworkCommunicationException!");
            }
            catch (Error err)
            {
              Log.d("baidu_location_service", "NetworkCommunicationError!");
            }
            finally
            {
              if (connection != null) {
                connection.disconnect();
              }
              if (outputStream != null) {
                try
                {
                  outputStream.close();
                }
                catch (Exception ex)
                {
                  Log.d("baidu_location_service", "close os IOException!");
                }
              }
              if (inputStream != null) {
                try
                {
                  inputStream.close();
                }
                catch (Exception ex)
                {
                  Log.d("baidu_location_service", "close is IOException!");
                }
              }
              if (byteStream != null) {
                try
                {
                  byteStream.close();
                }
                catch (Exception ex)
                {
                  Log.d("baidu_location_service", "close baos IOException!");
                }
              }
            }
            // With d=3, a failure followed by a success breaks out with attempts=2, so b_3 is
            // reset; three failures run attempts down to 0.
            if (success) {
              break;
            }
          }
          if (attempts <= 0)
          {
            g.b_3++;
            g.this.e_3 = null;
            g.this.a(false);
          }
          else
          {
            g.b_3 = 0;
          }
        }
      });
    }
    catch (Throwable throwable)
    {
      a(false);
    }
  }
  
  /**
   * Single attempt on the given pool, following the b(String) thread path but without proxy,
   * custom socket factory or timing in n_2.
   */
  public void a(ExecutorService service, final String url)
  {
    try
    {
      service.execute(new Runnable()
      {
        @Override
        public void run()
        {
          g.this.a();
          g.this.c = url;
          InputStream inputStream = null;
          HttpsURLConnection connection = null;
          OutputStream outputStream = null;
          ByteArrayOutputStream byteStream = null;
          try
          {
            StringBuffer buffer = new StringBuffer();
            boolean rewriteUrl = n.a().a(g.this.c);
            URL requestUrl = !rewriteUrl ? new URL(g.this.c) : new URL(n.a().b(g.this.c));
            connection = (HttpsURLConnection)requestUrl.openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setConnectTimeout(b.a);
            connection.setReadTimeout(b.b);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            connection.setRequestProperty("Accept-Encoding", "gzip");
            String locHeader = i_2.J;
            if (locHeader != null) {
              connection.setRequestProperty("bd-loc-android", locHeader);
            }
            if (rewriteUrl) {
              connection.setRequestProperty("Host", e.c);
            }
            connection.setHostnameVerifier(new g_2(connection));
            for (Map.Entry<String, Object> entry : g.this.g_3.entrySet())
            {
              buffer.append(entry.getKey());
              buffer.append("=");
              buffer.append(entry.getValue());
              buffer.append("&");
            }
            if (buffer.length() > 0) {
              buffer.deleteCharAt(buffer.length() - 1);
            }
            outputStream = connection.getOutputStream();
            outputStream.write(buffer.toString().getBytes());
            // As in the other paths, nothing is sent until getResponseCode() below, and a missing
            // or non-200 reply reports false.
            outputStream.flush();
            if (connection.getResponseCode() != 200)
            {
              g.this.e_3 = null;
              g.this.a(false);
            }
            else
            {
              inputStream = connection.getInputStream();
              String contentEncoding = connection.getContentEncoding();
              if (contentEncoding != null && contentEncoding.contains("gzip")) {
                inputStream = new GZIPInputStream(new BufferedInputStream(inputStream));
              }
              byteStream = new ByteArrayOutputStream();
              byte[] chunk = new byte[1024];
              while (true)
              {
                int read = inputStream.read(chunk);
                if (read == -1) {
                  break;
                }
                byteStream.write(chunk, 0, read);
              }
              g.this.e_3 = new String(byteStream.toByteArray(), "utf-8");
              g.this.a(true);
            }
          }
          catch (Exception ex)
          {
            ex.printStackTrace();
            Log.i("baidu_location_service", "https NetworkCommunicationException!");
            g.this.e_3 = null;
            g.this.a(false);
          }
          catch (Error err)
          {
            err.printStackTrace();
            Log.i("baidu_location_service", "https NetworkCommunicationError!");
            g.this.e_3 = null;
            g.this.a(false);
          }
          finally
          {
            if (connection != null) {
              connection.disconnect();
            }
            if (outputStream != null) {
              try
              {
                outputStream.close();
              }
              catch (Exception ex)
              {
                Log.d("baidu_location_service", "close os IOException!");
              }
            }
            if (inputStream != null) {
              try
              {
                inputStream.close();
              }
              catch (Exception ex)
              {
                Log.d("baidu_location_service", "close is IOException!");
              }
            }
            if (byteStream != null) {
              try
              {
                byteStream.close();
              }
              catch (Exception ex)
              {
                Log.d("baidu_location_service", "close baos IOException!");
              }
            }
          }
        }
      });
    }
    catch (Throwable throwable)
    {
      // A rejected task or any other failure to submit lands here, and a(false) runs on the
      // caller's thread.
      a(false);
    }
  }
  
  /**
   * Runs on the thread started by b(String) and leaves the request to t.a(); results arrive
   * through the t.b callback, which sets e_3, f and n_2 before calling a(boolean).
   */
  private void a(String requestUrl)
  {
    a();
    final long startTime = System.currentTimeMillis();
    // m_2 is handed over before the request is issued, so it must be set before b(String) runs.
    t.a().a(this.m_2);
    t.a().a(g_3, requestUrl, new t.b()
    {
      @Override
      public void a(int code, String message)
      {
        // The two-argument callback always reports false, whatever code it carries.
        g.this.e_3 = null;
        g.this.a(false);
      }
      
      @Override
      public void a(int code, String body, byte[] bytes)
      {
        boolean ok;
        // A non-200 code in the three-argument callback also reports false, leaving f and n_2 as
        // they were.
        if (code == 200)
        {
          g.this.n_2 = System.currentTimeMillis() - startTime;
          g.this.e_3 = body;
          g.this.f = bytes;
          ok = true;
        }
        else
        {
          g.this.e_3 = null;
          ok = false;
        }
        g.this.a(ok);
      }
    });
  }
  
  // Checks the certificate against the Host header when one is set, else against the URL's host.
  private static class g_2
    implements HostnameVerifier
  {
    /**
     * The connection whose Host request property is read during the handshake; it is set before
     * getOutputStream(), so it is already present when verify runs.
     */
    private HttpsURLConnection a;
    
    public g_2(HttpsURLConnection connection)
    {
      a = connection;
    }
    
    @Override
    public boolean verify(String hostname, SSLSession session)
    {
      // After a redirected request with Host set to e.c, the certificate must match e.c, and the
      // hostname argument from the TLS layer is ignored.
      String hostHeader = a.getRequestProperty("Host");
      String host = hostHeader == null ? a.getURL().getHost() : hostHeader;
      return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
    }
  }
}
