/*
 * Base model for a user report, with sender details, text and volatile status flags that other
 * threads can read.
 */
package ru.valvonex.models.report;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class BaseReport extends BaseValue {
    @Value
    public int appVersion;
    @Value
    public String name;
    @Value
    public String email;
    @Value
    public String subject;
    @Value
    public String body;
    @Value
    public String uid;
    @Value
    public String token;
    @Value
    public volatile boolean sent = false;

    @Value
    public volatile boolean failed = false;
    @Value
    public volatile boolean pending = false;

    /**
     * Identity equality, so two reports with identical fields remain distinct.
     */
    @Override
    public boolean equals(Object o) {
        return this == o;
    }
}
