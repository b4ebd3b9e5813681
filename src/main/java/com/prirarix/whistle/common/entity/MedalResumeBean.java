/*
 * Holds a user's medal summary: per-category counts in ResumeBean and a list of totals in total.
 * The count helpers read total by position, treating missing entries as 0, and sum it. ResumeBean
 * turns its counts into ordered label-to-count maps, one for the teacher and student split and one
 * for nine student categories.
 */
package com.prirarix.whistle.common.entity;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class MedalResumeBean implements Serializable {

    private ResumeBean resume;
    
    /**
     * Positional counts: index 0 is read as the school medal count and index 1 as the whistle
     * medal count; any further entries only add to getTotalCount.
     */
    private List<Integer> total;

    public ResumeBean getResume() {
        return resume;
    }

    public void setResume(ResumeBean resume) {
        this.resume = resume;
    }

    public List<Integer> getTotal() {
        return total;
    }

    public void setTotal(List<Integer> total) {
        this.total = total;
    }
    
    public int getSchoolMedalCount() {
    	// Returns 0 when total is null or empty, else its first element; a null first element
    	// would fail on unboxing.
    	return total == null || total.isEmpty() ? 0 : total.get(0);
    }
    
    public int getWhistleMedalCount() {
    	// Needs at least two elements: for total = [3, 5] this returns 5, for [3] it returns 0.
    	return (total == null || total.size() <= 1) ? 0 : total.get(1);
    }

    public int getTotalCount() {
        // Sums every element, not just the first two, so [3, 5, 2] gives 10; a null total gives 0,
        // and any null element fails on unboxing.
        int count = 0;
        if (total != null) {
            for (Integer c : total) {
                count += c;
            }
        }
        return count;
    }

    /**
     * Eleven int counts, each 0 until set.
     */
    public static class ResumeBean implements Serializable {

        private int teacher;
        private int student;
        private int ability;
        private int civil;
        private int deed;
        private int habit;
        private int sports;
        private int moral;
        private int interflow;
        private int performance;
        private int achievement;

        public int getTeacher() {
            return teacher;
        }

        public void setTeacher(int teacher) {
            this.teacher = teacher;
        }

        public int getStudent() {
            return student;
        }

        public void setStudent(int student) {
            this.student = student;
        }

        public int getAbility() {
            return ability;
        }

        public void setAbility(int ability) {
            this.ability = ability;
        }

        public int getCivil() {
            return civil;
        }

        public void setCivil(int civil) {
            this.civil = civil;
        }

        public int getDeed() {
            return deed;
        }

        public void setDeed(int deed) {
            this.deed = deed;
        }

        public int getHabit() {
            return habit;
        }

        public void setHabit(int habit) {
            this.habit = habit;
        }

        public int getSports() {
            return sports;
        }

        public void setSports(int sports) {
            this.sports = sports;
        }

        public int getMoral() {
            return moral;
        }

        public void setMoral(int moral) {
            this.moral = moral;
        }

        public int getInterflow() {
            return interflow;
        }

        public void setInterflow(int interflow) {
            this.interflow = interflow;
        }

        public int getPerformance() {
            return performance;
        }

        public void setPerformance(int performance) {
            this.performance = performance;
        }

        public int getAchievement() {
            return achievement;
        }

        public void setAchievement(int achievement) {
            this.achievement = achievement;
        }

        /**
         * Builds a map from the labels for student and teacher to their counts; the LinkedHashMap
         * keeps student first, in insertion order.
         */
        public LinkedHashMap<String, Integer> getTeacherMedalMap() {
            LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
            map.put("学生", getStudent());
            map.put("教师", getTeacher());
            return map;
        }
        
        /**
         * Maps nine labels, in a fixed insertion order, to the matching field values; the teacher
         * and student counts are left out.
         */
        public LinkedHashMap<String, Integer> getStudentMedalMap() {
            LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
            map.put("学习习惯", habit);
            map.put("行为养成", deed);
            map.put("道德品质", moral);
            map.put("公民素养", civil);
            map.put("学习能力", ability);
            map.put("交流与合作", interflow);
            map.put("运动与健康", sports);
            map.put("审美与表现", performance);
            map.put("标志性成果", achievement);
            return map;
        }
        
    }
    
    
}
