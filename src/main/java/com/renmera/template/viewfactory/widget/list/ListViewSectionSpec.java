/*
 * Defines the behaviour behind ListViewSection: one DataDiffSection over the datasource list, with
 * each list item turned into a single component. For each item, onRender stores the item as "data"
 * in the shared JEXL context, then builds the template widgets against that context and keeps the
 * first result. Both item comparison callbacks report every pair as different.
 */
package com.renmera.template.viewfactory.widget.list;

import com.alibaba.fastjson.JSONObject;
import com.facebook.litho.Component;
import com.facebook.litho.Row;
import com.facebook.litho.annotations.FromEvent;
import com.facebook.litho.annotations.OnEvent;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.sections.Children;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.annotations.GroupSectionSpec;
import com.facebook.litho.sections.annotations.OnCreateChildren;
import com.facebook.litho.sections.common.DataDiffSection;
import com.facebook.litho.sections.common.OnCheckIsSameContentEvent;
import com.facebook.litho.sections.common.OnCheckIsSameItemEvent;
import com.facebook.litho.sections.common.RenderEvent;
import com.facebook.litho.widget.ComponentRenderInfo;
import com.facebook.litho.widget.RenderInfo;
import com.facebook.litho.widget.Text;
import com.renmera.lithoengine.build.BuildTool;
import com.renmera.lithoengine.build.base.ComponentFactory;
import com.renmera.lithoengine.build.base.VisibleWidgetBuilder;
import com.renmera.lithoengine.eventsystem.EventDispatcher2;
import com.renmera.lithoengine.log.TagLogger;
import com.renmera.template2.TemplateNode;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@GroupSectionSpec
public class ListViewSectionSpec {
    /**
     * Default for the widgets prop of ListViewSection. Because it is null, it selects the
     * placeholder branch in onRender.
     */
    final static List<TemplateNode> widgets = null;
    /**
     * Returns false for every pair, so the diff never matches a previous item to a next one.
     */
    @OnEvent(OnCheckIsSameItemEvent.class)
    static boolean isSameItem(SectionContext c, @FromEvent JSONObject previousItem, @FromEvent JSONObject nextItem) {
        return false;
    }

    /**
     * Also returns false for every pair, regardless of item contents.
     */
    @OnEvent(OnCheckIsSameContentEvent.class)
    static boolean isSameContent(SectionContext c, @FromEvent JSONObject previousItem, @FromEvent JSONObject nextItem) {
        return false;
    }
    /**
     * Wraps the list in one DataDiffSection whose render and comparison handlers come from
     * ListViewSection, so their events return through its dispatchOnEventImpl. A null list is
     * passed to data unchanged.
     */
    @OnCreateChildren
    static Children onCreateChildren(SectionContext c, @Prop(optional = true) List<JSONObject> datasourceBeans) {
        // The diff section gets a new SectionContext built from c, while the handlers keep c
        // itself as their stored parameter.
        Children children = Children.create()
                .child(
                        DataDiffSection.<JSONObject>create(new SectionContext(c))
                                .data(datasourceBeans)
                                .renderEventHandler(ListViewSection.onRender(c))
                                .onCheckIsSameContentEventHandler(ListViewSection.isSameContent(c))
                                .onCheckIsSameItemEventHandler(ListViewSection.isSameItem(c))
                                .build()
                )
                .build();
        return children;
    }

    /**
     * dataContext and model must be non-null, because both are dereferenced before any check. The
     * result wraps exactly one component for the item.
     */
    @OnEvent(RenderEvent.class)
    static RenderInfo onRender(SectionContext c,
                               @FromEvent JSONObject model,
                               @Prop(optional = true) List<TemplateNode> widgets,
                               @Prop(optional = true) BuildTool buildTool,
                               @Prop(optional = true) org.apache.commons.jexl3.JexlContext dataContext,
                               @Prop(optional = true) EventDispatcher2 eventDispatcher,
                               @Prop(optional = true) Object other,
                               @Prop(optional = true) Boolean display,
                               @Prop(optional = true) VisibleWidgetBuilder widget,
                               @Prop(optional = true) ComponentFactory factory,
                               @Prop(optional = true) Map<String, String> attrs,
                               @Prop(optional = true) org.apache.commons.jexl3.JexlEngine engine){
        // Overwrites the "data" entry on every call, so the shared context holds whichever item
        // was rendered last. The template build below evaluates against that entry.
        dataContext.set("data", model);
        // Logs the incoming item as JSON under the "TemplatePage" tag.
        TagLogger.getLog("TemplatePage").debug("传入的实体值 ： " + model.toJSONString());
        List<Component> components = new LinkedList<>();
        // When widgets is non-empty, buildTool must also be non-null. buildAll must return at
        // least one element, which is cast to Component, and any further elements are dropped.
        // factory, widget and attrs are accepted but not passed to buildAll.
        Component component = null;
        // Without template widgets a placeholder row is shown; otherwise the first built component is used
        if (widgets == null || widgets.size() == 0)
            component = Row.create(c).child(Text.create(c).text("列表").textSizeDip(30)).build();
        else
            component = (Component) buildTool.buildAll("", widgets,  engine, dataContext, eventDispatcher, other, display).get(0);
        // The chosen component is wrapped as the RenderInfo for this single list item.
        return ComponentRenderInfo.create().component(component).build();
    }

}
