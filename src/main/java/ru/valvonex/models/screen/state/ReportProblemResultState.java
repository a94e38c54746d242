/*
 * Holds the outcome of a problem report: a success flag, an error code, a message, a retryable
 * flag and SupportInfo.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.models.SupportInfo;
import ru.valvonex.processor.Value;

public class ReportProblemResultState extends ScreenState {
    @Value
    public boolean isSuccess;

    @Value
    public int errorCode;

    @Value
    public String message;

    @Value
    public boolean isRetryable;

    @Value
    public SupportInfo supportInfo;
}
