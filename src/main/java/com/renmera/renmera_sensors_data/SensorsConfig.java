/*
 * Configuration model for the Sensors analytics integration. A top-level holder keeps a list of
 * property mappings, a list of extra fixed properties, a channel flag, a key string and a single
 * event match condition, with three nested static classes for those element types. Every member is
 * a plain field with a getter and a setter. Nothing here reads, validates or applies the values,
 * so the list fields and the condition stay null until set.
 */
package com.renmera.renmera_sensors_data;

import java.util.List;

/**
 * 神策相关配置
 */

public class SensorsConfig {
    /**
     * Null until set, not an empty list, so callers must check for null before iterating.
     */
    private List<PropertyMapping> properties;
    private List<ExtraProperty> extraProperties;
    /**
     * Defaults to "0" and is kept as text; BoolParser.isTrue would read this default as false.
     */
    private String onlyChannel = "0";
    private String sensorsKey;
    /**
     * Holds one condition object, not a list, so only one set of event, element, arg and page
     * values can be configured.
     */
    private EventMatchCondition matchConditions;

    public EventMatchCondition getMatchConditions() {
        return matchConditions;
    }

    public void setMatchConditions(EventMatchCondition matchConditions) {
        this.matchConditions = matchConditions;
    }

    public String getSensorsKey() {
        return sensorsKey;
    }

    public void setSensorsKey(String sensorsKey) {
        this.sensorsKey = sensorsKey;
    }

    public String getOnlyChannel() {
        return onlyChannel;
    }

    public void setOnlyChannel(String onlyChannel) {
        this.onlyChannel = onlyChannel;
    }

    public List<PropertyMapping> getProperties() {
        return properties;
    }

    public void setProperties(List<PropertyMapping> properties) {
        this.properties = properties;
    }

    public List<ExtraProperty> getExtraProperties() {
        return extraProperties;
    }

    public void setExtraProperties(List<ExtraProperty> extraProperties) {
        this.extraProperties = extraProperties;
    }

    /**
     * 事件匹配条件
     */
    public static class EventMatchCondition {
        private String event_id;

        private String element;

        private String arg;

        private String page;

        public String getEvent_id() {
            return event_id;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }

        public String getElement() {
            return element;
        }

        public void setElement(String element) {
            this.element = element;
        }

        public String getArg() {
            return arg;
        }

        public void setArg(String arg) {
            this.arg = arg;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }
    }

    /**
     * 神策属性映射
     */
    public static class PropertyMapping {
        /**
         * 字段名称
         */
        private String fieldName;

        /**
         * 该字段是否必填
         */
        private String is_required;

        /**
         * 别名
         */
        private String alias;

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        /**
         * The required flag is text; BoolParser.isTrue treats only "1" or a case-insensitive
         * "TRUE" as true, so values such as "yes" count as false.
         */
        public String getIs_required() {
            return is_required;
        }

        public void setIs_required(String is_required) {
            this.is_required = is_required;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }
    }

    /**
     * 额外需要添加的参数
     */
    public static class ExtraProperty {
        // 字段名称
        private String fieldName;
        // 字段值
        private Object fieldValue;

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        /**
         * Typed as Object, so any value, including null, can be stored, and callers must check or
         * cast its type before use.
         */
        public Object getFieldValue() {
            return fieldValue;
        }

        public void setFieldValue(Object fieldValue) {
            this.fieldValue = fieldValue;
        }
    }
}
