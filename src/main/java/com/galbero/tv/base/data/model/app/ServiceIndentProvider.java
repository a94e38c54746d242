/*
 * A plain holder that ties a service id and an indent id to a provider name. It has no JSON
 * annotations and no equals or hashCode, so two instances compare only by identity.
 */
package com.galbero.tv.base.data.model.app;

public class ServiceIndentProvider {

    private int mServiceId;

    private int mIndentId;

    private String mProviderName;

    /**
     * Leaves both ids at 0 and the name null until the setters are called.
     */
    public ServiceIndentProvider() {
    }

    /**
     * Stores the values as given, with no check; the name may be null.
     */
    public ServiceIndentProvider(int pServiceId, int pIndentId, String pProviderName) {
        mServiceId = pServiceId;
        mIndentId = pIndentId;
        mProviderName = pProviderName;
    }

    public int getIndentId() {
        return mIndentId;
    }

    public String getProviderName() {
        return mProviderName;
    }

    public int getServiceId() {
        return mServiceId;
    }

    public void setIndentId(int pIndentId) {
        mIndentId = pIndentId;
    }

    public void setProviderName(String pProviderName) {
        mProviderName = pProviderName;
    }

    public void setServiceId(int pServiceId) {
        mServiceId = pServiceId;
    }
}
