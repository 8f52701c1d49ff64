package cn.zenbedex.system.storage;

import cn.zenbedex.core.model.TextChange;
import cn.zenbedex.core.model.TouchEvent;
import cn.zenbedex.core.model.TouchPressure;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;

public class EventBuffer {
    private static final int MAX_EVENTS = 300;

    private List<TouchPressure> pressures = new ArrayList<>();
    private List<TouchEvent> events = new ArrayList<>();
    private List<TextChange> textChanges = new ArrayList<>();

    private int pressureCount;
    private int touchEventCount;
    private int textChangeCount;

    private volatile boolean deferring;
    private LinkedList<Object> deferredQueue = new LinkedList<>();

    private static class InstanceHolder {
        static final EventBuffer instance = new EventBuffer();
    }

    public static EventBuffer getInstance() {
        return InstanceHolder.instance;
    }

    private boolean containsEvent(TouchEvent event) {
        for (TouchEvent existing : events) {
            if (existing.isSameAs(event)) return true;
        }
        return false;
    }

    private boolean containsPressure(TouchPressure pressure) {
        for (TouchPressure existing : pressures) {
            if (existing.isSameAs(pressure)) return true;
        }
        return false;
    }

    public static EventBuffer getSharedInstance() {
        return InstanceHolder.instance;
    }

    // Bounded queue: drops the oldest entry once it grows past 100 items
    private void enqueue(Object item) {
        if (deferredQueue.size() > 100) {
            deferredQueue.removeFirst();
        }
        deferredQueue.add(item);
    }

    public void reset() {
        clear();
        textChangeCount = 0;
        pressureCount = 0;
        touchEventCount = 0;
        deferring = false;
    }

    public JSONArray toPressureJson() {
        JSONArray array = new JSONArray();
        if (pressures.size() > 0) {
            for (TouchPressure pressure : pressures) {
                array.put(pressure.toJson());
            }
        }
        if (deferredQueue.size() > 0) {
            for (Object obj : deferredQueue) {
                if (obj instanceof TouchPressure) {
                    array.put(((TouchPressure) obj).toJson());
                }
            }
        }
        return array;
    }

    public void clear() {
        deferredQueue.clear();
        events.clear();
        pressures.clear();
        textChanges.clear();
    }

    public void startDeferring() {
        reset();
        deferring = true;
    }

    public JSONArray eventsToJson() {
        JSONArray array = new JSONArray();
        if (events.size() > 0) {
            for (TouchEvent event : events) {
                array.put(event.toJson());
            }
        }
        if (deferredQueue.size() > 0) {
            for (Object obj : deferredQueue) {
                if (obj instanceof TouchEvent) {
                    array.put(((TouchEvent) obj).toJson());
                }
            }
        }
        return array;
    }

    public JSONArray textChangesToJson() {
        JSONArray array = new JSONArray();
        if (textChanges.size() > 0) {
            for (TextChange change : textChanges) {
                array.put(change.toJson());
            }
        }
        if (deferredQueue.size() > 0) {
            for (Object obj : deferredQueue) {
                if (obj instanceof TextChange) {
                    array.put(((TextChange) obj).toJson());
                }
            }
        }
        return array;
    }

    public void addEvent(TouchEvent event) {
        if (containsEvent(event)) return;
        if (touchEventCount >= MAX_EVENTS) return;
        if (deferring) {
            enqueue(event);
        } else {
            events.add(event);
            touchEventCount++;
        }
    }

    public void addPressure(TouchPressure pressure) {
        if (containsPressure(pressure)) return;
        if (pressureCount >= MAX_EVENTS) return;
        if (deferring) {
            enqueue(pressure);
        } else {
            pressures.add(pressure);
            pressureCount++;
        }
    }

    public void addTextChange(TextChange textChange) {
        if (textChangeCount >= MAX_EVENTS) return;
        if (deferring) {
            enqueue(textChange);
        } else {
            textChanges.add(textChange);
            textChangeCount++;
        }
    }

    public boolean hasCapacity() {
        return pressureCount + textChangeCount + touchEventCount <= MAX_EVENTS;
    }
}
