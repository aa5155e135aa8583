/*
 * Checked exception wrapping a d_2 value that getResult returns; every constructor ends in the
 * two-argument d_2 constructor.
 */
package cn.lorrolix.common.android.iap.util;

import c.a.t1.a.b.c.d_2;

public class IabException extends Exception {
    public d_2 mResult;

    public IabException(d_2 paramIabResult) {
        this(paramIabResult, null);
    }

    public IabException(d_2 paramIabResult, Exception paramException) {
        // The d_2 field b becomes the exception message; a null argument throws
        // NullPointerException here.
        super(paramIabResult.b, paramException);
        this.mResult = paramIabResult;
    }

    public IabException(int paramInt, String paramString) {
        this(new d_2(paramInt, paramString));
    }

    public IabException(int paramInt, String paramString, Exception paramException) {
        this(new d_2(paramInt, paramString), paramException);
    }

    public d_2 getResult() {
        return this.mResult;
    }
}
