/*
 * Counts successes, failures and occurrences of each error code for one monitor point, and keeps
 * the latest message for each code cut to 100 characters. Every mutator, toJson and reset are
 * synchronized on the instance, so the counts stay consistent when several threads report to the
 * same stat. toJson nests the errors as an array of errorCode, errorCount and errorMsg records
 * under "errors". reset clears the maps instead of dropping them, so a reused pooled instance
 * keeps them.
 */
package com.alibaba.mtl.appmonitor.stat;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.alibaba.mtl.appmonitor.pool.JsonArray;
import com.alibaba.mtl.appmonitor.pool.JsonRecord;
import com.alibaba.mtl.appmonitor.pool.PoolManager;
import com.alibaba.mtl.appmonitor.util.StringUtil;

import org.json.JSONObject;

public class CountStat extends BaseStat{
    public int successCount;
    public int failCount;
    public Map<String, Integer> errorCounts;
    public Map<String, String> errorMessages;
    
    /**
     * 构造函数
     */
    public CountStat() {
        super();
        this.successCount = 0;
        this.failCount = 0;
    }
    
    /**
     * Blank error codes are ignored and count nothing. Both maps are created lazily on the first
     * valid code, so errorMessages always exists whenever errorCounts does, and toJson relies on
     * that.
     */
    public final synchronized void addError(String errorCode, String failMsg) {
        if(!StringUtil.isBlank(errorCode)) {
            if (errorMessages == null) {
                errorMessages = new HashMap<String, String>();
            }
            
            if (errorCounts == null) {
                errorCounts = new HashMap<String, Integer>();
            }
            
            if (StringUtil.isNotBlank(failMsg)) {
                // Messages longer than 100 characters keep only their first 100. A 250-character
                // message stores characters 0 to 99, and a 40-character one is stored whole.
                int endIndex = 100;
                if(failMsg.length() <= endIndex) {
                    endIndex = failMsg.length();
                }
                String subStr = failMsg.substring(0,endIndex);
                errorMessages.put(errorCode, subStr);
            }
            
            // The first occurrence of a code stores 1 and each later one adds 1, so three calls
            // with "E1" give a count of 3. A blank message does not erase a message already stored
            // for that code.
            if (!errorCounts.containsKey(errorCode)) {
                errorCounts.put(errorCode, 1);
            } else {
                errorCounts.put(errorCode, errorCounts.get(errorCode) + 1);
            }
        }
    }
    
    
    public final synchronized void addSuccess() {
        this.successCount ++;
    }
    
    public final synchronized void addFailure() {
        this.failCount ++;
    }
    
    @Override
    public final synchronized JSONObject toJson() {
        JSONObject jsonObject = super.toJson();
        try {
            jsonObject.put("successCount", successCount);
            jsonObject.put("failCount", failCount);
            // "errors" is left out until addError has seen a valid code. After a reset the maps
            // exist but are empty, so the output then holds an empty "errors" array.
            if (errorCounts != null) {
                JsonArray errorArray = PoolManager.getInstance().obtain(JsonArray.class);
                Iterator<java.util.Map.Entry<String, Integer>> iter = errorCounts.entrySet().iterator();
                while(iter.hasNext()) {
                    Map.Entry<String, Integer> entry = iter.next();
                    JSONObject json = PoolManager.getInstance().obtain(JsonRecord.class);
                    String errorCode = entry.getKey();
                    json.put("errorCode", errorCode);
                    json.put("errorCount", entry.getValue());
                    if (errorMessages.containsKey(errorCode)) {
                        json.put("errorMsg", errorMessages.get(errorCode));
                    }
                    errorArray.put(json);
                }
                
                jsonObject.put("errors", errorArray);
            }
        } catch (Exception e) {
            
        }
        
        return jsonObject;
    }
    
    @Override
    public final synchronized void reset() {
        super.reset();
        this.successCount = 0;
        this.failCount = 0;
        if(errorMessages != null){
            errorMessages.clear();
        }
        if(errorCounts != null){
            errorCounts.clear();
        }
    }
}
