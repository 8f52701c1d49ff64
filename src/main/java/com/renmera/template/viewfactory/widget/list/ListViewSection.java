/*
 * Holds the props of a list section and forwards Litho section callbacks to ListViewSectionSpec.
 * Callers get a builder from create, set props through it, and build returns the section those
 * setters filled. When children are requested, the datasource list goes to the spec, which
 * attaches the three static handler factories here to a DataDiffSection. Each handler carries an
 * id and a SectionContext, and dispatchOnEventImpl maps that id back to a private method that
 * reads props off the handler's dispatcher and calls the matching spec method. isEquivalentTo
 * compares every prop so two sections can be checked for differences.
 */
package com.renmera.template.viewfactory.widget.list;

import com.alibaba.fastjson.JSONObject;
import com.facebook.litho.EventHandler;
import com.facebook.litho.HasEventDispatcher;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.ResType;
import com.facebook.litho.sections.Children;
import com.facebook.litho.sections.LoadingEvent;
import com.facebook.litho.sections.Section;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.common.OnCheckIsSameContentEvent;
import com.facebook.litho.sections.common.OnCheckIsSameItemEvent;
import com.facebook.litho.sections.common.RenderEvent;
import com.facebook.litho.widget.RenderInfo;
import com.renmera.lithoengine.build.BuildTool;
import com.renmera.lithoengine.build.base.ComponentFactory;
import com.renmera.lithoengine.build.base.VisibleWidgetBuilder;
import com.renmera.lithoengine.eventsystem.EventDispatcher2;
import com.renmera.template2.TemplateNode;

import java.util.List;
import java.util.Map;

public final class ListViewSection extends Section {
    /**
     * All props are optional and stay null unless a builder setter assigns them. Every prop except
     * datasourceBeans is passed unchanged into ListViewSectionSpec.onRender, and datasourceBeans
     * is read only when children are created.
     */
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    Map<String, String> attrs;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    BuildTool buildTool;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    org.apache.commons.jexl3.JexlContext dataContext;
    /**
     * These are the rows of the list. Each element becomes one item of the diff section and later
     * arrives as the model of one render event.
     */
    @com.facebook.litho.annotations.Comparable(type = 5)
    @Prop(optional = true, resType = ResType.NONE)
    List<JSONObject> datasourceBeans;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    Boolean display;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    org.apache.commons.jexl3.JexlEngine engine;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    EventDispatcher2 eventDispatcher;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    ComponentFactory factory;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    Object other;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    VisibleWidgetBuilder widget;
    /**
     * This starts from ListViewSectionSpec.widgets, which is null. A section built without calling
     * widgets(...) therefore renders the placeholder row for every item.
     */
    @com.facebook.litho.annotations.Comparable(type = 5)
    @Prop(optional = true, resType = ResType.NONE)
    List<TemplateNode> widgets = ListViewSectionSpec.widgets;

    /**
     * The constructor is private, so instances come only from create. The name given to super is
     * the same name passed to newEventHandler below.
     */
    private ListViewSection() {
        super("ListViewSection");
    }

    /**
     * Compares all eleven props field by field. Two nulls count as equal, a null and a non-null
     * differ, and otherwise the field's own equals decides. The first mismatch returns false, and
     * a null or different-class argument also returns false. A new prop needs its own block here,
     * or two sections that differ only in it would compare as equivalent.
     */
    @Override
    public boolean isEquivalentTo(Section other) {
        if (this == other) {
            return true;
        } else if (other != null && this.getClass() == other.getClass()) {
            ListViewSection listViewSection = (ListViewSection)other;
            if (this.attrs != null) {
                if (!this.attrs.equals(listViewSection.attrs)) {
                    return false;
                }
            } else if (listViewSection.attrs != null) {
                return false;
            }

            if (this.buildTool != null) {
                if (!this.buildTool.equals(listViewSection.buildTool)) {
                    return false;
                }
            } else if (listViewSection.buildTool != null) {
                return false;
            }

            if (this.dataContext != null) {
                if (!this.dataContext.equals(listViewSection.dataContext)) {
                    return false;
                }
            } else if (listViewSection.dataContext != null) {
                return false;
            }

            if (this.datasourceBeans != null) {
                if (!this.datasourceBeans.equals(listViewSection.datasourceBeans)) {
                    return false;
                }
            } else if (listViewSection.datasourceBeans != null) {
                return false;
            }

            if (this.display != null) {
                if (!this.display.equals(listViewSection.display)) {
                    return false;
                }
            } else if (listViewSection.display != null) {
                return false;
            }

            if (this.engine != null) {
                if (!this.engine.equals(listViewSection.engine)) {
                    return false;
                }
            } else if (listViewSection.engine != null) {
                return false;
            }

            if (this.eventDispatcher != null) {
                if (!this.eventDispatcher.equals(listViewSection.eventDispatcher)) {
                    return false;
                }
            } else if (listViewSection.eventDispatcher != null) {
                return false;
            }

            if (this.factory != null) {
                if (!this.factory.equals(listViewSection.factory)) {
                    return false;
                }
            } else if (listViewSection.factory != null) {
                return false;
            }

            if (this.other != null) {
                if (!this.other.equals(listViewSection.other)) {
                    return false;
                }
            } else if (listViewSection.other != null) {
                return false;
            }

            if (this.widget != null) {
                if (!this.widget.equals(listViewSection.widget)) {
                    return false;
                }
            } else if (listViewSection.widget != null) {
                return false;
            }

            if (this.widgets != null) {
                if (!this.widgets.equals(listViewSection.widgets)) {
                    return false;
                }
            } else if (listViewSection.widgets != null) {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Each call creates a fresh section and wraps it in a builder bound to the given context.
     */
    public static ListViewSectionBuilder create(SectionContext context) {
        ListViewSectionBuilder builder = new ListViewSectionBuilder(context, new ListViewSection());
        return builder;
    }

    /**
     * Every prop is read from the handler's dispatcher, cast to ListViewSection, rather than from
     * this. The JSON model is the single list item being rendered, and the spec's RenderInfo is
     * returned as is.
     */
    private RenderInfo onRender(HasEventDispatcher dispatcher, SectionContext context, JSONObject jsonObject) {
        ListViewSection listViewSection = (ListViewSection)dispatcher;
        return ListViewSectionSpec.onRender(context, jsonObject, listViewSection.widgets, listViewSection.buildTool, listViewSection.dataContext, listViewSection.eventDispatcher, listViewSection.other, listViewSection.display, listViewSection.widget, listViewSection.factory, listViewSection.attrs, listViewSection.engine);
    }

    /**
     * Only the context and the two items are forwarded, and the spec's answer is returned
     * unchanged.
     */
    private boolean isSameItem(HasEventDispatcher dispatcher, SectionContext context, JSONObject jsonObject, JSONObject jsonObject1) {
        ListViewSection listViewSection = (ListViewSection)dispatcher;
        return ListViewSectionSpec.isSameItem(context, jsonObject, jsonObject1);
    }

    private boolean isSameContent(HasEventDispatcher dispatcher, SectionContext context, JSONObject jsonObject, JSONObject jsonObject1) {
        ListViewSection listViewSection = (ListViewSection)dispatcher;
        return ListViewSectionSpec.isSameContent(context, jsonObject, jsonObject1);
    }

    /**
     * The id passed here must equal the matching case label in dispatchOnEventImpl, or the event
     * falls through to the default and yields null. The context is stored as params[0] and handed
     * back on dispatch.
     */
    public static EventHandler<RenderEvent<JSONObject>> onRender(SectionContext c) {
        return newEventHandler(ListViewSection.class, "ListViewSection", c, 1463818325, new Object[]{c});
    }

    /**
     * Same pattern as onRender, but this id pairs with the OnCheckIsSameItemEvent case.
     */
    public static EventHandler<OnCheckIsSameItemEvent<JSONObject>> isSameItem(SectionContext c) {
        return newEventHandler(ListViewSection.class, "ListViewSection", c, 1171108835, new Object[]{c});
    }

    /**
     * This id pairs with the OnCheckIsSameContentEvent case.
     */
    public static EventHandler<OnCheckIsSameContentEvent<JSONObject>> isSameContent(SectionContext c) {
        return newEventHandler(ListViewSection.class, "ListViewSection", c, -680621655, new Object[]{c});
    }

    /**
     * Routes an incoming event by handler id to one of the three private methods. It unpacks
     * previousItem and nextItem, or the model, from the event object, and the SectionContext from
     * params[0]. Items are cast to JSONObject, so the diff data must hold JSONObject elements.
     */
    @Override
    protected Object dispatchOnEventImpl(EventHandler eventHandler, Object eventState) {
        OnCheckIsSameContentEvent _eventState;
        OnCheckIsSameItemEvent _eventState1;
        switch(eventHandler.id) {
            case -680621655:
                _eventState = (OnCheckIsSameContentEvent)eventState;
                return this.isSameContent(eventHandler.mHasEventDispatcher, (SectionContext)eventHandler.params[0], (JSONObject)_eventState.previousItem, (JSONObject)_eventState.nextItem);
            case 1171108835:
                _eventState1 = (OnCheckIsSameItemEvent)eventState;
                return this.isSameItem(eventHandler.mHasEventDispatcher, (SectionContext)eventHandler.params[0], (JSONObject)_eventState1.previousItem, (JSONObject)_eventState1.nextItem);
            case 1463818325:
                RenderEvent _eventState2 = (RenderEvent)eventState;
                return this.onRender(eventHandler.mHasEventDispatcher, (SectionContext)eventHandler.params[0], (JSONObject)_eventState2.model);
            // An unknown id returns null instead of throwing.
            default:
                return null;
        }
    }

    /**
     * Only datasourceBeans is needed to build children. The other props reach the spec later,
     * through onRender on each render event.
     */
    @Override
    protected Children createChildren(SectionContext c) {
        return ListViewSectionSpec.onCreateChildren(c, this.datasourceBeans);
    }

    /**
     * Setters write straight into one section instance. build returns that same instance rather
     * than a copy, so calls made on the builder after build still change the built section.
     */
    public static final class ListViewSectionBuilder extends Section.Builder<ListViewSectionBuilder> {
        SectionContext mContext;
        ListViewSection mListViewSection;

        /**
         * The section and context are kept so the setters and build can reach them.
         */
        private ListViewSectionBuilder(SectionContext c, ListViewSection section) {
            super(c, section);
            this.mListViewSection = section;
            this.mContext = c;
        }

        public ListViewSectionBuilder attrs(Map<String, String> attrs) {
            this.mListViewSection.attrs = attrs;
            return this;
        }

        public ListViewSectionBuilder buildTool(BuildTool buildTool) {
            this.mListViewSection.buildTool = buildTool;
            return this;
        }

        public ListViewSectionBuilder dataContext(org.apache.commons.jexl3.JexlContext dataContext) {
            this.mListViewSection.dataContext = dataContext;
            return this;
        }

        public ListViewSectionBuilder datasourceBeans(List<JSONObject> datasourceBeans) {
            this.mListViewSection.datasourceBeans = datasourceBeans;
            return this;
        }

        public ListViewSectionBuilder display(Boolean display) {
            this.mListViewSection.display = display;
            return this;
        }

        public ListViewSectionBuilder engine(org.apache.commons.jexl3.JexlEngine engine) {
            this.mListViewSection.engine = engine;
            return this;
        }

        public ListViewSectionBuilder eventDispatcher(EventDispatcher2 eventDispatcher) {
            this.mListViewSection.eventDispatcher = eventDispatcher;
            return this;
        }

        public ListViewSectionBuilder factory(ComponentFactory factory) {
            this.mListViewSection.factory = factory;
            return this;
        }

        public ListViewSectionBuilder other(Object other) {
            this.mListViewSection.other = other;
            return this;
        }

        public ListViewSectionBuilder widget(VisibleWidgetBuilder widget) {
            this.mListViewSection.widget = widget;
            return this;
        }

        public ListViewSectionBuilder widgets(List<TemplateNode> widgets) {
            this.mListViewSection.widgets = widgets;
            return this;
        }

        @Override
        public ListViewSectionBuilder key(String key) {
            return super.key(key);
        }

        @Override
        public ListViewSectionBuilder loadingEventHandler(EventHandler<LoadingEvent> eventHandler) {
            return super.loadingEventHandler(eventHandler);
        }

        @Override
        public ListViewSectionBuilder getThis() {
            return this;
        }

        /**
         * No validation happens here, so any prop that was never set stays null in the returned
         * section.
         */
        @Override
        public ListViewSection build() {
            return this.mListViewSection;
        }
    }
}
