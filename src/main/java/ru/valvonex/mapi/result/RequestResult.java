package ru.valvonex.mapi.result;

/**
 * Result of network operation such as network read or cache read
 */
public interface RequestResult<T> {

    /**
     * @return true if data is from cache
     */
    public boolean isFromCache();

    /**
     * @return true, if operation was succeeded
     */
    public boolean isSuccess();

    /**
     * @return data or empty, if operation was not succeeded
     */
    public T get();

}
