/*
 * Sends GET and POST requests through one static AsyncHttpClient that all callers share, and reads
 * an InputStream into a byte array. get and post each call setUAandTimeOut first. That method sets
 * the user agent from NPMRepository, zero retries and a 60-second timeout on the shared client.
 * They then log the URL and hand the request and its handler to the client. Every method except
 * sneakyThrow first checks the static $ledeIncementalChange: when it is set and isNeedPatch
 * returns true for that method's id, accessDispatch takes the call and the body below is skipped.
 * The relativeUrl argument of get and post only reaches that hook; the request itself goes to url.
 */
package com.netease.pluginopenaccount.http;

import android.os.Build;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.common.context.NPMRepository;
import com.netease.pluginbasiclib.common.util.AppLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;

public class CircleHttpClient {
    /**
     * While this stays null, the checks at the top of the methods fall through and their own
     * bodies run.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * One instance serves every request and is reconfigured before each one. Below API 14
     * setUAandTimeOut replaces it, so a reference kept elsewhere may no longer be the one in use.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * Sends an asynchronous GET to the absolute url with params, which may be null. The outcome
     * reaches the caller only through responseHandler, since the method returns nothing.
     */
    public static void get(String relativeUrl, String url, RequestParams params,
            AsyncHttpResponseHandler responseHandler) {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            // The hook receives all four arguments in their original order, and the return that
            // follows skips the default request entirely.
            if (ledeIncementalChange.isNeedPatch(null, 1867452113, new Object[] { relativeUrl, url, params, responseHandler })) {
                ledeIncementalChange.accessDispatch(null, 1867452113, new Object[] { relativeUrl, url, params, responseHandler });
                return;
            }
        }
        // Runs before client.get so that the request carries the user agent read just now and the
        // 60-second timeout.
        setUAandTimeOut();
        // params.toString() is called only when params is non-null; a null params logs the url
        // alone.
        if (params != null)
            AppLog.d("CircleHttpClient","url:" + url + " params:" + params.toString());
        else
            AppLog.d("CircleHttpClient","url:" + url);
        client.get(url, params, responseHandler);
    }

    /**
     * Same flow as get but sends a POST. When params is null the log line has no "post" prefix, so
     * it reads like a GET log.
     */
    public static void post(String relativeUrl, String url, RequestParams params,
            AsyncHttpResponseHandler responseHandler) {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(null, 1778603079, new Object[] { relativeUrl, url, params, responseHandler })) {
                ledeIncementalChange.accessDispatch(null, 1778603079, new Object[] { relativeUrl, url, params, responseHandler });
                return;
            }
        }
        setUAandTimeOut();
        if (params != null)
            AppLog.d("CircleHttpClient","post url:" + url + " params:" + params.toString());
        else
            AppLog.d("CircleHttpClient","url:" + url);
        client.post(url, params, responseHandler);
    }

    /**
     * Runs on every get and post, so the user agent is read from NPMRepository again for each
     * request.
     */
    private static void setUAandTimeOut() {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(null, -1841323809, new Object[0])) {
                ledeIncementalChange.accessDispatch(null, -1841323809, new Object[0]);
                return;
            }
        }
        ;
        // ICE_CREAM_SANDWICH is API 14. Below it a new client replaces the shared one on every
        // call, dropping any settings made on the old instance outside this method; from API 14
        // on, the same instance is reused.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            client = new AsyncHttpClient();
        }
        client.setUserAgent(NPMRepository.getUserAgent());
        // In loopj's setMaxRetriesAndTimeout the first argument is the retry count and the second
        // the pause between retries, so a failed request is not retried.
        client.setMaxRetriesAndTimeout(0, 0);
        // 60 * 1000 = 60000 milliseconds.
        client.setTimeout(60 * 1000);
    }

    /**
     * Reads the stream to its end and returns all of its bytes, or null when it yields none. The
     * stream is not closed here. Any exception, checked ones included, leaves unchanged through
     * sneakyThrow.
     */
    public static byte[] getBytes(InputStream is) {
        try {
            if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
                LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
                if (ledeIncementalChange.isNeedPatch(null, 732863590, new Object[] { is })) {
                    return (byte[]) ledeIncementalChange.accessDispatch(null, 732863590, new Object[] { is });
                }
            }
            ;
            int len;
            // One read buffer of 1024000 bytes is reused. Each read copies only the len bytes it
            // filled into a new chunk, so the next read can overwrite the buffer.
            int size = 1024000;
            byte[] buf;

            Collection<byte[]> data =new ArrayList<>();

            buf = new byte[size];
            int total =0;

            while ((len = is.read(buf)) != -1) {
                // A read that returns zero adds nothing; only -1 ends the loop.
                if (len > 0) {
                    byte[] chunk = new byte[len];
                    System.arraycopy(buf, 0, chunk , 0 ,len);
                    data.add(chunk);
                    total += chunk.length;
                }
            }
            byte[] result = null;
            // Example: reads of 1024000 and 500 bytes give total 1024500. The output stream is
            // sized to that, and the two chunks are written back to back. When total is 0, the
            // method returns null rather than an empty array.
            if (total>0) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream(total);
                try {
                for (byte[] temp : data) {
                        bos.write(temp);
                    }
                result = bos.toByteArray();
                } finally {
                    if (bos != null) {
                        bos.close();
                    }
                }
            }
            return result;
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw only lets the method end without a return
            // statement.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original Throwable is thrown as is, with no
        // wrapping.
        throw (T) thrown;
    }
}
