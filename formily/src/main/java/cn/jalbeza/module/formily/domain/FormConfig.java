/*
 * Holds a form's code together with a JSON object of its field values, and gives typed getters
 * that each read one field by key from that object. Every getter reads from config, so config must
 * be set before any getter is called.
 */
package cn.jalbeza.module.formily.domain;

import com.alibaba.fastjson2.JSONObject;

import java.util.Set;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

@Setter
@Getter
public class FormConfig {

    /**
     * 表单code
     */
    private String code;

    /**
     * 表单的值
     */
    private JSONObject config;

    public Boolean getBoolean(String fieldCode) {
        return this.config.getBoolean(fieldCode);
    }

    public Double getDouble(String fieldCode) {
        return this.config.getDouble(fieldCode);
    }

    public Long getFile(String fieldCode) {
        return this.config.getLong(fieldCode);
    }

    public Long getImage(String fieldCode) {
        return this.config.getLong(fieldCode);
    }

    public Integer getInteger(String fieldCode) {
        return this.config.getInteger(fieldCode);
    }

    /**
     * A missing or blank value gives an empty set. Otherwise the value is split on commas, with
     * empty pieces dropped, so "a,,b" gives {a, b}. A repeated entry such as "a,b,a" makes Set.of
     * throw IllegalArgumentException. The returned set cannot be modified.
     */
    public Set<String> getMultipleSelect(String fieldCode) {
        String value = this.config.getString(fieldCode);
        if (StringUtils.isBlank(value)) {
            return Set.of();
        }
        String[] values = StringUtils.split(value, ',');
        return Set.of(values);
    }

    public Boolean getOnOrOff(String fieldCode) {
        return this.config.getBoolean(fieldCode);
    }

    public String getSingleSelect(String fieldCode) {
        return this.config.getString(fieldCode);
    }

    public String getString(String fieldCode) {
        return this.config.getString(fieldCode);
    }

    public Boolean getYesOrNo(String fieldCode) {
        return this.config.getBoolean(fieldCode);
    }
}
