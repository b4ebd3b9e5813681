/*
 * Maps the version introduction JSON: a school list whose entries each pair a version string with
 * a list of feature lines.
 */
package com.prirarix.whistle.common.entity;

import java.util.List;

/**
 * 版本介绍（assets/version_intro.json）
 */
public class VersionBean {
    private List<SchoolBean> school;

    public static class SchoolBean {
        private String version;
        private List<String> func;

        public String getVersion() {
            return version;
        }

        public List<String> getFunc() {
            return func;
        }
    }

    public List<SchoolBean> getSchool() {
        return school;
    }
}
