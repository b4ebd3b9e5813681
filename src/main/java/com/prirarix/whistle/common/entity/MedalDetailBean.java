/*
 * Serializable holder for a medal listing: a total count plus a list of detail entries, each
 * carrying a type, description, timestamp and operator fields. Each entry resolves its type string
 * through the nested enum, which maps it to a constant with a display name and falls back to
 * WHISTLE. Setters store values unchanged; only the time getter transforms on read.
 */
package com.prirarix.whistle.common.entity;

import java.io.Serializable;
import java.util.List;

public class MedalDetailBean implements Serializable {
    
    /**
     * Set independently of detail, so nothing here keeps it equal to detail.size().
     */
    private int total_count;
    
    private List<DetailBean> detail;

    
    public int getTotal_count() {
        return total_count;
    }
    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }
    public List<DetailBean> getDetail() {
        return detail;
    }
    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }



    public static class DetailBean implements Serializable{
        
        private String type;
        
        private String desc;
        
        private long time;
        
        private String op_app;
        
        private String op_name;

        private String op_ident;
        
        /**
         * Exact, case-sensitive match on the raw type, so it can disagree with getMedalType(): a
         * type of "Whistle" or "gold" resolves to WHISTLE there but returns false here.
         */
        public boolean isWhistle() {
            return "whistle".equals(type);
        }
        
        public boolean isTeacher() {
            return "teacher".equals(op_ident);
        }

        public String getType() {
            return type;
        }
        public void setType(String type) {
            this.type = type;
        }
        
        public MedalType getMedalType() {
            return MedalType.getByType(type);
        }
        
        public String getDesc() {
            return desc;
        }
        public void setDesc(String desc) {
            this.desc = desc;
        }
        /**
         * Scaled on every read, not on write: setTime(5) makes this return 5000, while the field
         * keeps 5.
         */
        public long getTime() {
            return time * 1000;
        }
        public void setTime(long time) {
            this.time = time;
        }

        public String getOp_app() {
            return op_app;
        }

        public void setOp_app(String op_app) {
            this.op_app = op_app;
        }

        public String getOp_name() {
            return op_name;
        }

        public void setOp_name(String op_name) {
            this.op_name = op_name;
        }

        public String getOp_ident() {
            return op_ident;
        }

        public void setOp_ident(String op_ident) {
            this.op_ident = op_ident;
        }
    }
    
    public enum MedalType {
        
        HABIT("habit", "学习习惯"), 
        DEED("deed", "行为养成"), 
        MORAL("moral", "道德品质"), 
        CIVIL("civil", "公民素养"), 
        ABILITY("ability", "学习能力"), 
        INTERFLOW("interflow", "交流与合作"), 
        SPORTS("sports", "运动与健康"), 
        PERFORMANCE("performance", "审美与表现"), 
        ACHIEVEMENT("achievement", "标志性成果"), 
        WHISTLE("whistle", "微哨");
        
        private MedalType(String type, String typeName) {
            this.type = type;
            this.typeName = typeName;
        }
        private String type;
        private String typeName;

        public final String getTypeName() {
            return typeName;
        }
        
        /**
         * Matches the upper-cased input against constant names, not the type field: "habit" gives
         * HABIT. A null input, or a name valueOf rejects such as "gold", whose exception is caught
         * and printed, returns WHISTLE, so this never returns null.
         */
        public static MedalType getByType(String typeValue) {
            MedalType type = null;
            try {
                type = typeValue == null ? null : MedalType.valueOf(typeValue.toUpperCase());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            return type == null ? WHISTLE : type;
        }
    };
    
}
