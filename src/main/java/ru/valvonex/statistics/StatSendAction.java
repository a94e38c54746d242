/*
 * Wraps one HTTP call as a BaseStatSendAction. Its url, body, method and json flag are @Value
 * fields, and send() passes them to ExtStatisticMethods.sendRequest.
 */
package ru.valvonex.statistics;

import ru.valvonex.processor.Value;
import ru.valvonex.statistics.tasks.BaseStatSendAction;

public class StatSendAction extends BaseStatSendAction {

    public StatSendAction() {
        super();
    }

    /**
     * Sets the method to POST, while json stays false, so body is sent as form-urlencoded.
     */
    public StatSendAction(String url, String body) {
        super();
        this.url = url;
        this.body = body;
        this.method = "POST";
    }

    @Override
    protected void send() throws Exception {
        ExtStatisticMethods.sendRequest(url, body, method, json);
    }

    @Value
    public boolean json;
    @Value
    public String url;
    @Value
    public String body;
    @Value
    public String method;
}
