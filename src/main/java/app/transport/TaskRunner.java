/*
 * A Runnable that holds a kind code and two untyped arguments. When run, it casts the arguments to
 * the types that kind expects and performs one deferred action. Kind 0 uploads events at highest
 * priority and then releases a latch. Kind 1 forwards a map entry and an Expected to
 * LifecycleMonitorAndroid.c. Every other kind applies a property value to a GeoJSON source.
 */
package app.transport;

import com.mapbox.bindgen.Expected;
import com.mapbox.common.LifecycleMonitorAndroid;
import com.mapbox.maps.extension.style.layers.properties.PropertyValue;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import dispatch.EventTransport;
import dispatch.SendPriority;

import delivery.DefaultEventTransport;
import delivery.DeliveryContext;
import delivery.DeliveryRuntime;

import model.ReportPayload;

public final class TaskRunner implements Runnable {
    /**
     * The casts in run rely on this code. Kind 0 needs an EventSender and a CountDownLatch, kind 1
     * a Map.Entry and an Expected, and any other kind a GeoJsonSource and a PropertyValue. A
     * mismatch throws ClassCastException.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskRunner(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        int opcode = this.kind;
        Object arg = this.second;
        Object target = this.first;
        // The kind selects which deferred task runs
        switch (opcode) {
            case 0: {
                EventSender transport = (EventSender) target;
                CountDownLatch latch = (CountDownLatch) arg;
                SendPriority priority = SendPriority.HIGHEST;

                EventTransport<ReportPayload> e = transport.eventTransport;

                // Only DefaultEventTransport exposes the context used below. Any other transport
                // throws here, before the latch is counted down, so a waiter is released only by
                // its own timeout.
                if (!(e instanceof DefaultEventTransport)) {
                    throw new IllegalArgumentException("Expected instance of TransportImpl.");
                }
                DeliveryContext descriptor = ((DefaultEventTransport) e).context.withPriority(priority);
                DeliveryRuntime.getInstance().uploader.upload(descriptor, 1);
                latch.countDown();
                break;
            }
            case 1: {
                LifecycleMonitorAndroid.c((Map.Entry) target, (Expected) arg);
                break;
            }
            default: {
                GeoJsonSource.c((GeoJsonSource) target, (PropertyValue) arg);
                break;
            }
        }
    }
}
