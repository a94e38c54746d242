/*
 * Pairs a token string with its expiry date and reports whether that date has passed. The
 * two-argument constructor rejects nulls, but the no-argument constructor and the setters do not,
 * so isExpired needs a non-null expiry date to avoid a NullPointerException.
 */
package com.galbero.tv.base.data.model.app;

import com.google.common.base.Preconditions;

import java.util.Date;

public class CasToken {
    private String mTokenString;
    private Date mExpireDate;

    public CasToken() {
    }

    public CasToken(String tokenString, Date expireDate) {
        // checkNotNull throws a NullPointerException whose message is the argument name.
        mTokenString = Preconditions.checkNotNull(tokenString, "tokenString");
        mExpireDate = Preconditions.checkNotNull(expireDate, "expireDate");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || CasToken.class != o.getClass()) return false;

        CasToken casToken = (CasToken) o;

        if (mTokenString != null ? !mTokenString.equals(casToken.mTokenString) : casToken.mTokenString != null)
            return false;
        return mExpireDate != null ? mExpireDate.equals(casToken.mExpireDate) : casToken.mExpireDate == null;
    }

    public Date getExpireDate() {
        return mExpireDate;
    }

    public String getTokenString() {
        return mTokenString;
    }

    @Override
    public int hashCode() {
        int result = mTokenString != null ? mTokenString.hashCode() : 0;
        // Combines the two field hashes with the multiplier 31, using 0 for null, which matches
        // the null handling in equals.
        result = 31 * result + (mExpireDate != null ? mExpireDate.hashCode() : 0);
        return result;
    }

    public boolean isExpired() {
        final Date currentDate = new Date();
        // An expiry equal to the current instant already counts as expired, because compareTo
        // returns 0 and 0 passes the <= 0 test.
        return getExpireDate().compareTo(currentDate) <= 0;
    }

    public void setExpireDate(Date expireDate) {
        mExpireDate = expireDate;
    }

    public void setTokenString(String tokenString) {
        mTokenString = tokenString;
    }

    @Override
    public String toString() {
        return "CasToken : mTokenString = " + mTokenString + " mExpireDate = " + mExpireDate;
    }
}
