// Stand-in for Blankj RxBus (not served on Maven Central): a synchronous event bus. A callback
// receives the events whose class equals the type argument of its anonymous Callback subclass.
package com.blankj.rxbus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    private final List<Subscription> subscriptions = new ArrayList<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public <T> void subscribe(Object subscriber, Callback<T> callback) {
        Type type = callback.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalArgumentException("Callback must be a subclass with a type argument");
        }
        Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
        Class<?> eventType = arg instanceof ParameterizedType
                ? (Class<?>) ((ParameterizedType) arg).getRawType() : (Class<?>) arg;
        synchronized (subscriptions) {
            subscriptions.add(new Subscription(subscriber, eventType, callback));
        }
    }

    @SuppressWarnings("unchecked")
    public void post(Object event) {
        List<Subscription> targets;
        synchronized (subscriptions) {
            targets = new ArrayList<>(subscriptions);
        }
        for (Subscription s : targets) {
            if (s.eventType == event.getClass() && isSubscribed(s)) {
                ((Callback<Object>) s.callback).onEvent(event);
            }
        }
    }

    private boolean isSubscribed(Subscription s) {
        synchronized (subscriptions) {
            return subscriptions.contains(s);
        }
    }

    public void unregister(Object subscriber) {
        synchronized (subscriptions) {
            for (int i = subscriptions.size() - 1; i >= 0; i--) {
                if (subscriptions.get(i).subscriber == subscriber) {
                    subscriptions.remove(i);
                }
            }
        }
    }

    public abstract static class Callback<T> {
        public abstract void onEvent(T t);
    }

    private static final class Subscription {
        final Object subscriber;
        final Class<?> eventType;
        final Callback<?> callback;

        Subscription(Object subscriber, Class<?> eventType, Callback<?> callback) {
            this.subscriber = subscriber;
            this.eventType = eventType;
            this.callback = callback;
        }
    }
}
