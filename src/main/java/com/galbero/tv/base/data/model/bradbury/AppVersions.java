/*
 * Plain holder for a base version number and a list of version numbers, with value equality over
 * both.
 */
package com.galbero.tv.base.data.model.bradbury;

import com.google.common.base.Objects;

import java.util.List;

public class AppVersions {
    private int mBaseVersion;
    private List<Integer> mVersions;

    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null || getClass() != o.getClass()) return false;
        AppVersions that = (AppVersions) o;
        return mBaseVersion == that.mBaseVersion && Objects.equal(mVersions, that.mVersions);
    }

    public int getBaseVersion() {
        return mBaseVersion;
    }

    public List<Integer> getVersions() {
        return mVersions;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mBaseVersion, mVersions);
    }

    public void setBaseVersion(int baseVersion) {
        mBaseVersion = baseVersion;
    }

    /**
     * Keeps the caller's list itself, so later changes to it show through getVersions and change
     * equality and hashCode.
     */
    public void setVersions(List<Integer> versions) {
        mVersions = versions;
    }

    @Override
    public String toString() {
        return "AppVersions{" +
                "mBaseVersion=" + mBaseVersion +
                ", mVersions=" + mVersions +
                '}';
    }
}
