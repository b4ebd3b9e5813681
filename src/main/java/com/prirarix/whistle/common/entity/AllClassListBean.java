/*
 * Serializable holder for a list of class entries, each pairing a class name with an organization
 * id.
 */
package com.prirarix.whistle.common.entity;

import java.io.Serializable;
import java.util.List;

public class AllClassListBean implements Serializable {

    /**
     * Null until set; the getter returns this same list object.
     */
    private List<ClassItem> class_list;

    public List<ClassItem> getClass_list() {
        return class_list;
    }

    public void setClass_list(List<ClassItem> class_list) {
        this.class_list = class_list;
    }

    /**
     * Entries must be Serializable too, because serializing the outer bean serializes every
     * element of the list.
     */
    public static class ClassItem implements Serializable {
        private String class_name;
        private String organization_id;

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getOrganization_id() {
            return organization_id;
        }

        public void setOrganization_id(String organization_id) {
            this.organization_id = organization_id;
        }

    }


}
