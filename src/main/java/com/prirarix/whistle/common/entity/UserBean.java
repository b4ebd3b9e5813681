/*
 * Describes one user, either the logged-in user or a contact, with identity, profile and contact
 * fields. Role checks compare identity or sex with fixed strings, isSelf compares user_id with the
 * current user held by WhistleApplication, and getStudentNumWithoutEb strips an eb suffix from the
 * student number. A single shared DEFAULT_USER instance is returned when no one is logged in.
 */
package com.prirarix.whistle.common.entity;

import android.text.TextUtils;

import com.prirarix.whistle.common.app.WhistleApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息（登录返回的 my_info、通讯录中的人员）
 */
public class UserBean extends BaseBean implements Serializable {

    /**
     * Built once with no fields set, so getDefaultUser gives every caller the same instance, with
     * identity and user_id null, org an empty list and receiverType 2; any setter call on it is
     * seen by all of them.
     */
    private static final UserBean DEFAULT_USER = new UserBean();

    private String user_id;
    private String id;
    private String name;
    private String jid;
    private String identity;
    private String real_uid;
    private String student_number;
    private String eb;
    /**
     * Starts as an empty list so a newly built bean returns non-null from getOrg; orgPath has no
     * initializer and can be null.
     */
    private List<OrgInfoBean> org = new ArrayList<>();
    private List<OrgInfoBean> orgPath;
    private String course_name;
    private String celphone;
    private String landline;
    private String email;
    private String head;
    private String sex;
    private List<String> l_title;
    private List<String> l_subject;
    private String title;
    private String verify;
    private String verify_phone;
    private String skey;
    private String pinyin;
    /** 家长称谓，如“张三爸爸” */
    private String parent_title;
    /** 学生卡号（找回密码时核对） */
    private String card_number;
    private String receipt_opt_info;
    private boolean has_parent;
    private int theme;
    /** 接收对象类型：人员 */
    private int receiverType = 2;

    /** 未登录时的当前用户 */
    public static UserBean getDefaultUser() {
        return DEFAULT_USER;
    }

    /**
     * Each role check puts the constant first, so a null identity gives false for all three
     * instead of throwing.
     */
    public boolean isTeacher() {
        return "teacher".equals(identity);
    }

    public boolean isStudent() {
        return "student".equals(identity);
    }

    public boolean isParent() {
        return "parent".equals(identity);
    }

    /**
     * Anything other than "girl", including a null or unknown sex, counts as a boy.
     */
    public boolean isBoy() {
        return !isGirl();
    }

    public boolean isGirl() {
        return "girl".equals(sex);
    }

    /**
     * A null user_id is never self; otherwise it must equal the current user's user_id, and a null
     * current id gives false.
     */
    public boolean isSelf() {
        return user_id != null && user_id.equals(WhistleApplication.getInstance().getCurrentUser().getUser_id());
    }

    public boolean hasBindParent() {
        return has_parent;
    }

    /** 学号去掉登录时追加的 "_" + eb 后缀 */
    public String getStudentNumWithoutEb() {
        // Example: student_number "2019001_abc" with eb "abc" ends with "_abc", so 11 - 3 - 1 = 7
        // characters remain, giving "2019001". Without a matching suffix, or with an empty eb, the
        // number comes back unchanged.
        if (student_number != null && !TextUtils.isEmpty(eb) && student_number.endsWith("_" + eb)) {
            return student_number.substring(0, student_number.length() - eb.length() - 1);
        }
        return student_number;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Returns the id field, which is separate from user_id and may hold a different value.
     */
    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getIdentity() {
        return identity;
    }

    public String getReal_uid() {
        return real_uid;
    }

    public String getStudent_number() {
        return student_number;
    }

    public String getEb() {
        return eb;
    }

    public List<OrgInfoBean> getOrg() {
        return org;
    }

    public List<OrgInfoBean> getOrgPath() {
        return orgPath;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getCelphone() {
        return celphone;
    }

    public void setCelphone(String celphone) {
        this.celphone = celphone;
    }

    public String getLandline() {
        return landline;
    }

    public void setLandline(String landline) {
        this.landline = landline;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public List<String> getL_title() {
        return l_title;
    }

    public List<String> getL_subject() {
        return l_subject;
    }

    public String getTitle() {
        return title;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public String getVerify_phone() {
        return verify_phone;
    }

    public void setVerify_phone(String verify_phone) {
        this.verify_phone = verify_phone;
    }

    public String getSkey() {
        return skey;
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getParent_title() {
        return parent_title;
    }

    public String getCard_number() {
        return card_number;
    }

    public String getReceipt_opt_info() {
        return receipt_opt_info;
    }

    public void setHas_parent(boolean has_parent) {
        this.has_parent = has_parent;
    }

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    @Override
    public int getReceiverType() {
        return receiverType;
    }
}
