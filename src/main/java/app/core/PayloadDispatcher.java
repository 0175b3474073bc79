/*
 * Sends each DispatchEvent as an encoded LogEvent through an event channel built on the
 * EventRuntime for LogDestination. The constructor initializes the runtime and prepares up to two
 * channel providers. dispatch picks a provider from the configured event type and sets the
 * priority from the event's own type.
 */
package app.core;

import android.content.Context;

import app.channels.ChannelFactory;
import app.destinations.LogDestination;
import app.dispatch.DispatchEvent;
import app.events.EventChannel;
import app.events.EventEncoding;
import app.events.EventPriority;
import app.events.LogEvent;
import app.inject.LazyProvider;
import app.runtime.EventRuntime;
import app.runtime.EventSender;

public final class PayloadDispatcher implements FrameListener {
    public final LoggingOptions config;
    public final LazyProvider defaultProvider;
    public LazyProvider jsonProvider;

    public PayloadDispatcher(Context context, LoggingOptions loggingOptions) {
        this.config = loggingOptions;
        LogDestination destination = LogDestination.INSTANCE;
        EventRuntime.initialize(context);
        ChannelFactory factory = EventRuntime.getInstance().newFactory(destination);
        // The JSON provider is created only when the destination lists json among its encodings;
        // otherwise it stays null.
        if (LogDestination.ENCODINGS.contains(new EventEncoding("json"))) {
            this.jsonProvider = new LazyProvider(new ChannelSupplier(0, factory));
        }
        this.defaultProvider = new LazyProvider(new ChannelSupplier(1, factory));
    }

    @Override
    public final void dispatch(DispatchEvent event) {
        // Events with a nonzero type are sent at DEFAULT priority, and type 0 at VERY_LOW.
        EventPriority defaultPriority = EventPriority.DEFAULT;
        EventPriority lowPriority = EventPriority.VERY_LOW;
        LoggingOptions loggingOptions = this.config;
        // The channel choice and the byte encoding both come from the same firelogEventType
        // setting.
        int eventType = loggingOptions.firelogEventType;
        int bytesType = loggingOptions.firelogEventType;
        LazyProvider provider = this.defaultProvider;
        // Type 0 routes to the JSON provider and silently drops the event when that provider was
        // never created; any other type uses the default provider.
        if (eventType == 0) {
            LazyProvider json = this.jsonProvider;
            if (json != null) {
                ((EventSender) ((EventChannel) json.get())).send(event.type != 0 ? new LogEvent(event.toBytes(bytesType), defaultPriority) : new LogEvent(event.toBytes(bytesType), lowPriority));
            }
            return;
        }
        ((EventSender) ((EventChannel) provider.get())).send(event.type != 0 ? new LogEvent(event.toBytes(bytesType), defaultPriority) : new LogEvent(event.toBytes(bytesType), lowPriority));
    }
}
