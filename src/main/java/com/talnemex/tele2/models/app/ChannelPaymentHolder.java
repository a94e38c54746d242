/*
 * The result of checking payment for a channel, held in final fields: the indent, the services,
 * any error from the check, the command that opens the channel and the channel itself. Callers
 * fill a Builder in any order and then call build, which requires the command and the channel.
 */
package com.talnemex.tele2.models.app;

import com.galbero.tv.base.model.app.ChannelItem;
import com.galbero.tv.base.model.app.ChannelService;
import com.galbero.tv.base.model.app.Indent;
import com.talnemex.tele2.models.app.command.OpenChannelCommand;

import java.util.List;

public class ChannelPaymentHolder {

    public final Indent indent;
    public final List<ChannelService> services;
    /**
     * Holds the error from the check operation when one was set, and null otherwise.
     */
    public final Throwable checkThrowable;
    public final OpenChannelCommand openCommand;
    public final ChannelItem channel;

    /**
     * Private so instances come only from Builder.build, after it has checked the two required
     * fields.
     */
    private ChannelPaymentHolder(Indent indent, List<ChannelService> services, Throwable checkThrowable,OpenChannelCommand openCommand, ChannelItem channel) {
        this.indent = indent;
        this.services = services;
        this.checkThrowable = checkThrowable;
        this.openCommand = openCommand;
        this.channel = channel;
    }

    public static final class Builder {

        private Indent indent;
        private List<ChannelService> services;
        private Throwable checkThrowable;
        private OpenChannelCommand openCommand;
        private ChannelItem channel;

        public Builder setIndent(Indent indent) {
            this.indent = indent;
            return this;
        }

        public Builder setServices(List<ChannelService> services) {
            this.services = services;
            return this;
        }

        public Builder setCheckOperationThrowable(Throwable throwable) {
            this.checkThrowable = throwable;
            return this;
        }

        public Builder setOpenCommand(OpenChannelCommand command) {
            this.openCommand = command;
            return this;
        }

        public Builder setChannel(ChannelItem channel) {
            this.channel = channel;
            return this;
        }

        public ChannelPaymentHolder build() {
            // Indent, services and throwable may stay null; only these two are required, and
            // missing either one throws IllegalStateException.
            if (openCommand == null || channel == null) {
                throw new IllegalStateException("openCommand and channel can not be null");
            }
            return new ChannelPaymentHolder(indent, services, checkThrowable, openCommand, channel);
        }
    }
}
