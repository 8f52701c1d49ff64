package com.renmera.template.viewfactory.widget.list;

import com.alibaba.fastjson.JSONObject;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.SpecGeneratedComponent;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.widget.ListRecyclerConfiguration;
import com.facebook.litho.sections.widget.RecyclerCollectionComponent;
import com.renmera.lithoengine.build.BuildTool;
import com.renmera.lithoengine.build.base.ComponentFactory;
import com.renmera.lithoengine.build.base.VisibleWidgetBuilder;
import com.renmera.lithoengine.eventsystem.EventDispatcher2;
import com.renmera.template2.TemplateNode;

import org.apache.commons.jexl3.JexlContext;
import org.apache.commons.jexl3.JexlEngine;

import java.util.List;
import java.util.Map;

/**
 * "ListView": a recycler with one row per datasource item, each row built from the row template
 * (widgets) by ListViewSection; recyclerDirection is the recycler's orientation.
 */
public final class ListWidget extends SpecGeneratedComponent {
    List<JSONObject> datasource;
    Map<String, Object> attrs;
    BuildTool buildTool;
    JexlContext dataContext;
    Boolean display;
    EventDispatcher2 eventDispatcher;
    ComponentFactory factory;
    Object other;
    int recyclerDirection;
    List<TemplateNode> widgets;
    VisibleWidgetBuilder widget;
    JexlEngine engine;

    private ListWidget() {
        super("ListWidget");
    }

    @Override
    protected Component onCreateLayout(ComponentContext c) {
        return RecyclerCollectionComponent.create(c)
                .recyclerConfiguration(ListRecyclerConfiguration.create().orientation(recyclerDirection).build())
                .section(ListViewSection.create(new SectionContext(c))
                        .datasourceBeans(datasource)
                        .widgets(widgets)
                        .buildTool(buildTool)
                        .dataContext(dataContext)
                        .eventDispatcher(eventDispatcher)
                        .other(other)
                        .display(display)
                        .widget(widget)
                        .factory(factory)
                        .engine(engine)
                        .build())
                .build();
    }

    public static Builder create(ComponentContext c) {
        return new Builder(c, new ListWidget());
    }

    public static final class Builder extends Component.Builder<Builder> {
        private ListWidget mListWidget;

        private Builder(ComponentContext c, ListWidget listWidget) {
            super(c, 0, 0, listWidget);
            mListWidget = listWidget;
        }

        public Builder datasource(List<JSONObject> datasource) {
            mListWidget.datasource = datasource;
            return this;
        }

        public Builder attrs(Map<String, Object> attrs) {
            mListWidget.attrs = attrs;
            return this;
        }

        public Builder buildTool(BuildTool buildTool) {
            mListWidget.buildTool = buildTool;
            return this;
        }

        public Builder dataContext(JexlContext dataContext) {
            mListWidget.dataContext = dataContext;
            return this;
        }

        public Builder display(Boolean display) {
            mListWidget.display = display;
            return this;
        }

        public Builder eventDispatcher(EventDispatcher2 eventDispatcher) {
            mListWidget.eventDispatcher = eventDispatcher;
            return this;
        }

        public Builder factory(ComponentFactory factory) {
            mListWidget.factory = factory;
            return this;
        }

        public Builder other(Object other) {
            mListWidget.other = other;
            return this;
        }

        public Builder recyclerDirection(int recyclerDirection) {
            mListWidget.recyclerDirection = recyclerDirection;
            return this;
        }

        public Builder widgets(List<TemplateNode> widgets) {
            mListWidget.widgets = widgets;
            return this;
        }

        public Builder widget(VisibleWidgetBuilder widget) {
            mListWidget.widget = widget;
            return this;
        }

        public Builder engine(JexlEngine engine) {
            mListWidget.engine = engine;
            return this;
        }

        @Override
        public Builder getThis() {
            return this;
        }

        @Override
        public ListWidget build() {
            return mListWidget;
        }

        @Override
        protected void setComponent(Component component) {
            mListWidget = (ListWidget) component;
        }
    }
}
