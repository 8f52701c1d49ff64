/*
 * Walks a view tree and instruments it: each visible view's touch listener is swapped for a
 * TouchListenerWrapper through a method and field reached by reflection, and each EditText also
 * gets a TextChangeWatcher. A static enabled flag, read by the wrapper and the watcher on every
 * event, switches recording on and off without removing anything already installed. initReflection
 * must run before inject for touch wrapping to happen, since wrapTouchListener does nothing while
 * either cached member is null.
 */
package cn.zenbedex.listener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import cn.zenbedex.util.StringDecoder;

public class ListenerInjector {
    /**
     * Only gates recording; the delegated touch handling in TouchListenerWrapper runs whatever its
     * value.
     */
    private static boolean enabled;
    private static Method infoMethod;
    private static Field touchListenerField;

    public static void enable() {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Resolves each member once and caches it; a lookup that fails leaves its member null
     * silently, and a later call retries only the members still null.
     */
    public static void initReflection() {
        if (infoMethod == null) {
            try {
                final Class<?> view = Class.forName(StringDecoder.decode(""));
                infoMethod = view.getDeclaredMethod(StringDecoder.decode(""));
                infoMethod.setAccessible(true);
            } catch (ClassNotFoundException ignored) {
            } catch (NoSuchMethodException ignored) {
            }
        }
        if (touchListenerField == null) {
            try {
                final Class<?> infoClass = Class.forName(StringDecoder.decode(""));
                touchListenerField = infoClass.getDeclaredField(StringDecoder.decode(""));
                touchListenerField.setAccessible(true);
            } catch (ClassNotFoundException ignored) {
            } catch (NoSuchFieldException ignored) {
            }
        }
    }

    /**
     * Invisible and gone views are skipped together with their whole subtree. Groups are never
     * tagged, so every call revisits them and recurses into their children; this lets views added
     * after an earlier pass, for example on a later global layout, still be reached.
     */
    public static void inject(View view) {
        boolean isEditText = false;
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // leaf views already handled carry this tag
        if (view.getTag(-16777214) != null) {
            return;
        }
        if (view instanceof ViewGroup) {
            wrapTouchListener(view);
            final ViewGroup group = (ViewGroup) view;
            final int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                inject(group.getChildAt(i));
            }
        } else {
            if (view instanceof EditText) {
                isEditText = true;
            }
            wrapTouchListener(view);
            if (isEditText) {
                addWatcher((EditText) view);
            }

            // Set only after wrapping and adding the watcher, so a leaf counts as done only once
            // both steps have run.
            view.setTag(-16777214, -16777198);
        }
    }

    private static void wrapTouchListener(View view) {
        // Without the hidden method and field, which initReflection may not find, nothing is wrapped.
        if (infoMethod == null || touchListenerField == null) {
            return;
        }
        try {
            // The invoked method returns a per-view object, and the touch listener is read from
            // and written back into that object rather than the view itself.
            final Object viewInfo = infoMethod.invoke(view);
            final View.OnTouchListener listener
                    = (View.OnTouchListener) touchListenerField.get(viewInfo);
            // Keeps repeated inject calls from wrapping a wrapper. A view with no listener gets a
            // wrapper around null, so its touches are still recorded.
            if (!(listener instanceof TouchListenerWrapper)) {
                final TouchListenerWrapper wrapper
                        = new TouchListenerWrapper(listener);
                touchListenerField.set(viewInfo, wrapper);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    private static void addWatcher(EditText view) {
        view.addTextChangedListener(new TextChangeWatcher());
    }
}
