/*
 * Carries one event through an event bus as an integer code plus an optional payload of any type.
 * The one-argument constructor leaves the payload null.
 */
package com.ralnozo.mplusmj.manager;

/**
 * EventBus 事件: 事件码 + 数据
 */
public class EventCenter<T> {
    private int eventCode;
    private T data;

    public EventCenter(int eventCode) {
        this(eventCode, null);
    }

    public EventCenter(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public int getEventCode() {
        return eventCode;
    }

    public T getData() {
        return data;
    }
}
