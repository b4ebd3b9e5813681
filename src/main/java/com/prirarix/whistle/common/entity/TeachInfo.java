/*
 * Models a teacher's teaching info as two lists: teach_list of class assignments and schedule_list
 * of timetable courses. Both item types carry a course_id, and every class here implements
 * Serializable, so the whole object graph can be written with Java serialization.
 */
package com.prirarix.whistle.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 老师的任教信息：任教班级与课程表中的课程（m=kidsclass&a=getTeachInfo）
 */
public class TeachInfo implements Serializable {
    /**
     * Has no initializer, so it stays null unless filled in; the same holds for schedule_list.
     */
    private List<TeachItem> teach_list;
    private List<CourseBean> schedule_list;

    public static class TeachItem implements Serializable {
        private String course_id;
        private String class_name;
        private String organization_id;

        public String getCourse_id() {
            return course_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getOrganization_id() {
            return organization_id;
        }
    }

    public static class CourseBean implements Serializable {
        private String course_id;
        private String course_name;
        private String f_id;

        public String getCourse_id() {
            return course_id;
        }

        public String getF_id() {
            return f_id;
        }

        public String getCourse_name() {
            return course_name;
        }
    }

    public List<TeachItem> getTeach_list() {
        return teach_list;
    }

    public List<CourseBean> getSchedule_list() {
        return schedule_list;
    }
}
