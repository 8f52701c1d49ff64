package com.renmera.lithoengine.build.base;

import com.facebook.litho.Component;
import com.renmera.lithoengine.build.BuildTool;
import com.renmera.lithoengine.eventsystem.EventDispatcher2;
import com.renmera.template2.TemplateNode;

import org.apache.commons.jexl3.JexlContext;
import org.apache.commons.jexl3.JexlEngine;

import java.util.List;
import java.util.Map;

/**
 * Makes what one template node describes: create from its bound attributes and built children,
 * createList from the raw node when the children are item templates (lists).
 */
public interface ComponentFactory<T> {

    T create(String parentType, String type, JexlEngine engine, JexlContext dataContext, boolean shouldBound,
             Map<String, Object> attrs, List<T> children, Object other);

    Component createList(JexlEngine engine, ComponentFactory<?> outFactory, VisibleWidgetBuilder widget,
                         BuildTool buildTool, Map<String, String> attrs, JexlContext dataContext,
                         EventDispatcher2 eventDispatcher, boolean shouldBound, List<TemplateNode> children,
                         Object other);
}
