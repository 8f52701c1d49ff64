/*
 * Describes one timer event as four values: a length, two type codes and an attached object. Two
 * events are equal only when all four values match. TimerCore's callback map is keyed by
 * TimerEvent, so this equality decides which entry an event matches, and TimerManager copies the
 * same four values into TimerCore's timer records.
 */
package com.belnolix.devicelib.timer;

/**
 * 自定义定时器事件类
 */
public class TimerEvent {

    /**
     * 类型1
     */
    private int eventType1;

    /**
     * 类型2
     */
    private int eventType2;

    /**
     * 事件长度
     */
    private int eventLen;

    /**
     * 事件对象，用于携带其它事件参数
     */
    private Object eventObject = "";


    public TimerEvent(int eventLen, int eventType1) {
        this.eventLen = eventLen;
        this.eventType1 = eventType1;
    }

    public TimerEvent(int eventLen, int eventType1, int eventType2, Object eventObject) {
        this.eventLen = eventLen;
        this.eventType1 = eventType1;
        this.eventType2 = eventType2;
        // A null argument keeps the default object, so eventObject is never null. equals and
        // hashCode rely on this, since they call methods on it without a check.
        if (eventObject != null) {
            this.eventObject = eventObject;
        }

    }

    public TimerEvent(int eventLen, int eventType1, Object eventObject) {
        this.eventLen = eventLen;
        this.eventType1 = eventType1;
        if (eventObject != null) {
            this.eventObject = eventObject;
        }

    }

    public int getEventLen() {
        return eventLen;
    }

    public void setEventLen(int eventLen) {
        this.eventLen = eventLen;
    }


    public int getEventType1() {
        return eventType1;
    }

    public void setEventType1(int eventType1) {
        this.eventType1 = eventType1;
    }

    public int getEventType2() {
        return eventType2;
    }

    public void setEventType2(int eventType2) {
        this.eventType2 = eventType2;
    }


    public Object getEventObject() {
        return eventObject;
    }

    public void setEventObject(Object eventObject) {
        // A null argument is ignored and the previous object is kept, which preserves the
        // never-null rule.
        if (eventObject != null) {
            this.eventObject = eventObject;
        }

    }



    /**
     * The object is compared with its own equals, so two events holding distinct but equal objects
     * count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TimerEvent timerEvent = (TimerEvent) o;
        if (this.eventLen != timerEvent.eventLen) return false;
        if (this.eventType1 != timerEvent.eventType1) return false;
        if (this.eventType2 != timerEvent.eventType2) return false;
        return this.eventObject.equals(timerEvent.eventObject);
    }

    /**
     * Folds the fields in the order length, type1, type2, object, multiplying by 31 at each step.
     * For example, length 2, type1 1 and type2 0 give 2, then 63, then 1953, and finally 60543
     * plus the object's hash. Because the setters change these fields, an event must not be
     * changed while it is a key in a hash map.
     */
    @Override
    public int hashCode() {
        int result = eventLen;
        result = 31 * result + eventType1;
        result = 31 * result + eventType2;
        result = 31 * result + eventObject.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "TimerEventType{" +
                "eventLen=" + eventLen +
                ", eventType1=" + eventType1 +
                ", eventType2=" + eventType2 +
                ", eventObject=" + eventObject +
                '}';
    }
}
