/*
 * Holds an appointment-rules response in which one DataBean groups a queue rule, a system-cancel
 * value and two lists of RuleBean, one for booking and one for cancelling. Each RuleBean pairs a
 * title with an ordered list of ViewListBean lines, and each line carries a message, a colour and
 * a node message. The beans only store values: each getter returns the stored reference unchanged,
 * so any field can be null until set, and callers must check before reaching into the nested
 * lists.
 */
package com.renmera.fitness.model.bean.course;

import com.renmera.fitness.model.bean.QueueRuleBean;
import com.renmera.net.model.CommonBean;

import java.util.List;

// 预约规则
public class BuildAppointRuleBean extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private QueueRuleBean queueRule;
        /**
         * This is kept as text rather than a boolean, so callers compare its content themselves;
         * nothing here parses it.
         */
        private String systemCancel;
        /**
         * Booking and cancellation rules share the RuleBean shape, so code that reads one list
         * reads the other the same way; either list may be null or empty.
         */
        private List<RuleBean> appointRule;
        private List<RuleBean> cancelRule;

        public QueueRuleBean getQueueRule() {
            return queueRule;
        }

        public void setQueueRule(QueueRuleBean queueRule) {
            this.queueRule = queueRule;
        }

        public String getSystemCancel() {
            return systemCancel;
        }

        public void setSystemCancel(String systemCancel) {
            this.systemCancel = systemCancel;
        }

        public List<RuleBean> getAppointRule() {
            return appointRule;
        }

        public void setAppointRule(List<RuleBean> appointRule) {
            this.appointRule = appointRule;
        }

        public List<RuleBean> getCancelRule() {
            return cancelRule;
        }

        public void setCancelRule(List<RuleBean> cancelRule) {
            this.cancelRule = cancelRule;
        }

        /**
         * The setter stores the given list reference without copying it, so later changes to that
         * list show through getViewList.
         */
        public static class RuleBean {
            /**
             * title : string
             * viewList : [{"viewMsg":"string","viewColor":"string","nodeMsg":"string"}]
             */

            private String title;
            private List<ViewListBean> viewList;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<ViewListBean> getViewList() {
                return viewList;
            }

            public void setViewList(List<ViewListBean> viewList) {
                this.viewList = viewList;
            }

            public static class ViewListBean {
                /**
                 * viewMsg : string
                 * viewColor : string
                 * nodeMsg : string
                 */

                private String viewMsg;
                /**
                 * The colour is kept as raw text, and nothing here checks its format before it
                 * reaches whoever parses it.
                 */
                private String viewColor;
                private String nodeMsg;

                public String getViewMsg() {
                    return viewMsg;
                }

                public void setViewMsg(String viewMsg) {
                    this.viewMsg = viewMsg;
                }

                public String getViewColor() {
                    return viewColor;
                }

                public void setViewColor(String viewColor) {
                    this.viewColor = viewColor;
                }

                public String getNodeMsg() {
                    return nodeMsg;
                }

                public void setNodeMsg(String nodeMsg) {
                    this.nodeMsg = nodeMsg;
                }
            }
        }
    }
}
