/*
 * Holds a base URL and a relative URL and sends GET or POST requests to their concatenation
 * through CircleHttpClient. The one-argument constructor takes the base from
 * CirCleUrl.BASE_CIRCLE_URL, the two-argument one takes it from the caller, and the no-argument
 * one leaves both fields null. Each request method builds the address with getCircleAbsoluteUrl,
 * which subclasses can override because it is protected, and also passes the bare relative URL on.
 * Every method first lets the static $ledeIncementalChange take the call when isNeedPatch returns
 * true for its id.
 */
package com.netease.pluginopenaccount.http;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.netease.lede.patchbase.LedeIncementalChange;

public class CircleHttpRequest {
    /**
     * While null, every method runs its own body.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Read at the moment each request is sent, so a later setRelativeUrl call affects only
     * requests made after it.
     */
    protected String relativeUrl;
    /**
     * Set only by the constructors, with no setter in this class. After the no-argument
     * constructor it stays null unless a subclass assigns it.
     */
    protected String baseUrl;

    /**
     * The base is read from CirCleUrl once, here, and later changes there do not reach this
     * object.
     */
    public CircleHttpRequest(String relativeUrl) {

        this.relativeUrl = relativeUrl;
        this.baseUrl = CirCleUrl.BASE_CIRCLE_URL.getUrl();
    }

    /**
     * Both fields stay null, and string concatenation turns each null into the text "null", so
     * getCircleAbsoluteUrl would return "nullnull".
     */
    public CircleHttpRequest() {
    }

    public CircleHttpRequest(String baseUrl, String relativeUrl) {
        this.relativeUrl = relativeUrl;
        this.baseUrl = baseUrl;
    }

    /**
     * GET without parameters; CircleHttpClient then logs only the url.
     */
    public void request(AsyncHttpResponseHandler responseHandler) {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, -263783626, new Object[] { responseHandler })) {
                ledeIncementalChange.accessDispatch(this, -263783626, new Object[] { responseHandler });
                return;
            }
        }
        // The relative URL goes out twice: on its own for CircleHttpClient's hook, and joined to
        // baseUrl as the request address.
        CircleHttpClient.get(relativeUrl, getCircleAbsoluteUrl(relativeUrl), null, responseHandler);
    }

    /**
     * GET with params, which are passed through to the client unchanged.
     */
    public void request(RequestParams params, AsyncHttpResponseHandler responseHandler) {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, 85756172, new Object[] { params, responseHandler })) {
                ledeIncementalChange.accessDispatch(this, 85756172, new Object[] { params, responseHandler });
                return;
            }
        }
        CircleHttpClient.get(relativeUrl, getCircleAbsoluteUrl(relativeUrl), params, responseHandler);
    }

    /**
     * POST without parameters; the outcome arrives only through responseHandler.
     */
    public void requestByPost(AsyncHttpResponseHandler responseHandler) {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, 120487199, new Object[] { responseHandler })) {
                ledeIncementalChange.accessDispatch(this, 120487199, new Object[] { responseHandler });
                return;
            }
        }
        CircleHttpClient.post(relativeUrl, getCircleAbsoluteUrl(relativeUrl), null, responseHandler);
    }

    /**
     * POST with params, handed through CircleHttpClient.post unchanged.
     */
    public void requestByPost(RequestParams params, AsyncHttpResponseHandler responseHandler) {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, 624710709, new Object[] { params, responseHandler })) {
                ledeIncementalChange.accessDispatch(this, 624710709, new Object[] { params, responseHandler });
                return;
            }
        }
        CircleHttpClient.post(relativeUrl, getCircleAbsoluteUrl(relativeUrl), params, responseHandler);
    }

    /**
     * Joins the strings with no separator handling: base "a/" and relative "b" give "a/b", while
     * "a" and "b" give "ab". The argument shadows the field; the request methods pass the field
     * in.
     */
    protected String getCircleAbsoluteUrl(String relativeUrl) {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, 2055740701, new Object[] { relativeUrl })) {
                return (java.lang.String) ledeIncementalChange.accessDispatch(this, 2055740701, new Object[] { relativeUrl });
            }
        }
        ;
        return baseUrl + relativeUrl;
    }

    /**
     * Returns the relative part alone, without baseUrl.
     */
    public String getRelativeUrl() {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, 610970444, new Object[0])) {
                return (java.lang.String) ledeIncementalChange.accessDispatch(this, 610970444, new Object[0]);
            }
        }
        ;
        return relativeUrl;
    }

    /**
     * Replaces the relative part only; baseUrl is left as it is.
     */
    public void setRelativeUrl(String relativeUrl) {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, -2136871662, new Object[] { relativeUrl })) {
                ledeIncementalChange.accessDispatch(this, -2136871662, new Object[] { relativeUrl });
                return;
            }
        }
        ;
        this.relativeUrl = relativeUrl;
    }

}
