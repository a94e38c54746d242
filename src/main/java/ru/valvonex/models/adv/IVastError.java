/*
 * Exposes a VAST error's code and message and accepts extra error URLs.
 */
package ru.valvonex.models.adv;

public interface IVastError {

    int getErrorCode();

    void addErrorUrls(String[] urls);

    String getErrorMessage();
}
