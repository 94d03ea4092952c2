// Stand-in for the host's network library: error handed to listeners when a request fails.
package com.lede.ldhttprequest;

public class LDHttpError extends Exception {

    public LDHttpError(Throwable cause) {
        super(cause);
    }
}
