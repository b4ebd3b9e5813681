/*
 * Parsed body of a notice: text paragraphs, location, time, image paths, attached files, a
 * signature with its time, links, and optional rich text with a style. isRichMessage decides
 * between the rich and plain forms.
 */
package com.prirarix.whistle.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 通知正文（NoticeBean.msg_content 的 JSON）
 */
public class NoticeContentBean implements Serializable {
    private List<String> message;
    private String location;
    private long time;
    private List<String> img_path;
    private List<NoticeFileInfo> file;
    private String signature;
    private String signatureTime;
    private List<String> et_link;
    /**
     * rich_message and rich_style have only getters, while the plain fields also have setters.
     */
    private List<String> rich_message;
    private String rich_style;

    public boolean isRichMessage() {
        // Null and empty both give false; for example, [] gives false and ["a"] gives true.
        return rich_message != null && !rich_message.isEmpty();
    }

    public List<String> getMessage() {
        return message;
    }

    public void setMessage(List<String> message) {
        this.message = message;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public List<String> getImg_path() {
        return img_path;
    }

    public void setImg_path(List<String> img_path) {
        this.img_path = img_path;
    }

    public List<NoticeFileInfo> getFile() {
        return file;
    }

    public void setFile(List<NoticeFileInfo> file) {
        this.file = file;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSignatureTime() {
        return signatureTime;
    }

    public void setSignatureTime(String signatureTime) {
        this.signatureTime = signatureTime;
    }

    public List<String> getEt_link() {
        return et_link;
    }

    public void setEt_link(List<String> et_link) {
        this.et_link = et_link;
    }

    public List<String> getRich_message() {
        return rich_message;
    }

    public String getRich_style() {
        return rich_style;
    }
}
