/*
 * Holds the body of the user task query as a list of task groups, each with a tag and its own list
 * of task items, all reached through plain getters and setters. UserLevelPresenter stores one
 * instance as received and passes it unchanged to the view's updateIncreaseVitality once all three
 * level-screen requests have succeeded.
 */
package com.renmera.fitness.main.userlevel.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

public class UserTaskBean extends CommonResponse {

    /**
     * 按任务的类型分组tag:日常|搭子|限时|邀约
     */

    private List<TaskGroup> data;

    /**
     * Returns null when no data was set, so callers need to check it before iterating.
     */
    public List<TaskGroup> getData() {
        return data;
    }

    public void setData(List<TaskGroup> data) {
        this.data = data;
    }

    /**
     * One group of tasks that share a tag; its task list stays null until it is set.
     */
    public static class TaskGroup {
        private String tag; // 每日|社交|限时
        private List<TaskItem> taskDtoList;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public List<TaskItem> getTaskDtoList() {
            return taskDtoList;
        }

        public void setTaskDtoList(List<TaskItem> taskDtoList) {
            this.taskDtoList = taskDtoList;
        }

        public static class TaskItem {
            /**
             * taskCode : oneday
             * taskName : 去约练
             * handleFlag : 0	// 0 需要手动处理 1 无需手动处理，前面会跳转
             firstActiveValue : 10
             activeValue : 1
             taskType : 1	// 1 打卡类，2 非打卡类
             fistFlag :	1	// 标注首次做任务的标记
             taskButtonMsg : 去打卡  标记taskButton显示的文字，去打卡 | 已约

             taskTag : 1	// 1 每日任务，2 社交任务，3 限时任务
             */

            private String taskCode;
            private String taskName;
            /**
             * handleFlag, taskType and fistFlag are ints, so a value that is never set reads as 0;
             * by the note above, 0 for handleFlag means the task needs manual handling, so an
             * unset value falls into that case.
             */
            private int handleFlag;
            /**
             * Both active values are held as strings, not numbers, so any arithmetic on them needs
             * parsing first.
             */
            private String firstActiveValue;
            private String activeValue;
            private String url;
            private int taskType;
            private int fistFlag;
            private String taskButtonMsg;
            /**
             * Unlike taskType, taskTag is a String, so compare it as text, for example "1", not as
             * the number 1.
             */
            private String taskTag; // 1 每日任务，2 社交任务，3 限时任务

            public String getTaskCode() {
                return taskCode;
            }

            public void setTaskCode(String taskCode) {
                this.taskCode = taskCode;
            }

            public String getTaskName() {
                return taskName;
            }

            public void setTaskName(String taskName) {
                this.taskName = taskName;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getActiveValue() {
                return activeValue;
            }

            public void setActiveValue(String activeValue) {
                this.activeValue = activeValue;
            }

            public int getTaskType() {
                return taskType;
            }

            public void setTaskType(int taskType) {
                this.taskType = taskType;
            }

            public int getHandleFlag() {
                return handleFlag;
            }

            public void setHandleFlag(int handleFlag) {
                this.handleFlag = handleFlag;
            }

            public int getFistFlag() {
                return fistFlag;
            }

            public void setFistFlag(int fistFlag) {
                this.fistFlag = fistFlag;
            }

            public String getFirstActiveValue() {
                return firstActiveValue;
            }

            public void setFirstActiveValue(String firstActiveValue) {
                this.firstActiveValue = firstActiveValue;
            }

            public String getTaskButtonMsg() {
                return taskButtonMsg;
            }

            public void setTaskButtonMsg(String taskButtonMsg) {
                this.taskButtonMsg = taskButtonMsg;
            }

            public String getTaskTag() {
                return taskTag;
            }

            public void setTaskTag(String taskTag) {
                this.taskTag = taskTag;
            }
        }
    }
}
