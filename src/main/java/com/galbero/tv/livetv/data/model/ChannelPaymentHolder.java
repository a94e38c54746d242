/*
 * Bundles a channel, the command that opens it, an Indent, a service list and any throwable from a
 * check step into one immutable value. Instances are made only through Builder. Its build call
 * needs the command and channel to be set, and all five fields are public and final.
 */
package com.galbero.tv.livetv.data.model;

import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.command.OpenChannelCommand;

import java.util.List;

public class ChannelPaymentHolder {
    public final Indent indent;
    public final List<ServiceItem> services;
    public final Throwable checkThrowable;
    public final OpenChannelCommand openCommand;
    public final ChannelItem channel;

    private ChannelPaymentHolder(Indent indent, List<ServiceItem> services, Throwable checkThrowable, OpenChannelCommand openCommand, ChannelItem channel){
        this.indent = indent;
        this.services = services;
        this.checkThrowable = checkThrowable;
        this.openCommand = openCommand;
        this.channel = channel;
    }

    /**
     * Each setter overwrites its field and returns the builder, so calls can be chained. Fields
     * never set stay null, and the service list is stored as the reference passed, not copied.
     */
    public static final class Builder {
        private Indent indent;
        private List<ServiceItem> services;
        private Throwable checkThrowable;
        private OpenChannelCommand openCommand;
        private ChannelItem channel;

        public Builder setIndent(Indent value) {
            indent = value;
            return this;
        }

        public Builder setServices(List<ServiceItem> value) {
            services = value;
            return this;
        }

        public Builder setCheckOperationThrowable(Throwable value) {
            checkThrowable = value;
            return this;
        }
        public Builder setOpenCommand(OpenChannelCommand openCommand){
            this.openCommand = openCommand;
            return this;
        }
        public Builder setChannel(ChannelItem channel){
            this.channel = channel;
            return this;
        }
        /**
         * Only openCommand and channel are required. For example, a builder given a channel and a
         * throwable but no command throws IllegalStateException here, while indent, services and
         * checkThrowable may all be null.
         */
        public ChannelPaymentHolder build() {
            if(null == openCommand || null == channel){
                throw new IllegalStateException("openCommand and channel can not be null");
            }
            return new ChannelPaymentHolder(indent, services, checkThrowable, openCommand, channel);
        }
    }
}
