package com.renmera.template;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.litho.LithoView;
import com.renmera.lithoengine.eventsystem.EventBus;
import com.renmera.lithoengine.eventsystem.EventDispatcher2;
import com.renmera.lithoengine.eventsystem.event.RefreshPageEvent;
import com.renmera.lithoengine.eventsystem.event.TemplateEvent;

/**
 * Shows a TemplatePage and hands the page's events to the handlers subscribed on its eventBus.
 */
public class HostingView extends LithoView implements EventDispatcher2 {

    private final EventBus eventBus = new EventBus();
    private TemplatePage templatePage;

    public HostingView(Context context) {
        super(context);
    }

    public HostingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public TemplatePage getTemplatePage() {
        return templatePage;
    }

    /**
     * null clears the view.
     */
    public void setTemplatePage(TemplatePage page) {
        if (templatePage != null && templatePage.getEventTarget().getTarget() == this) {
            templatePage.getEventTarget().setTarget(null);
        }
        templatePage = page;
        if (page == null || page.getComponent() == null) {
            setComponentTree(null);
            return;
        }
        page.getEventTarget().setTarget(this);
        setComponent(page.getComponent());
    }

    @Override
    public boolean dispatchEvent(TemplateEvent<?> e) {
        // the page's data changed: it is shown built again from it
        if (e instanceof RefreshPageEvent && templatePage != null && templatePage.refresh() != null) {
            setComponent(templatePage.getComponent());
        }
        return eventBus.dispatchEvent(e);
    }
}
