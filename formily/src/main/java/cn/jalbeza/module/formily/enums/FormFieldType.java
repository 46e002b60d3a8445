/*
 * Lists the kinds of form field, each pairing a stored code string with a display label in
 * Chinese.
 */
package cn.jalbeza.module.formily.enums;

import cn.jalbeza.basic.toolkit.domain.Enum;
import lombok.Getter;

public enum FormFieldType implements Enum<String, String> {

    FILE("file", "文件"),
    IMAGE("image", "图片"),
    INTEGER("integer", "整数"),
    DOUBLE("double", "小数"),
    STRING("string", "文本"),
    STRING_LARGE("string_large", "长文本"),
    YES_OR_NO("yes_or_no", "是/否"),
    ON_OR_OFF("on_or_off", "开/关"),
    SINGLE_SELECT("single_select", "单选"),
    MULTIPLE_SELECT("multiple_select", "多选");

    private final String value;

    @Getter
    private final String label;

    FormFieldType(String value, String label) {
        this.value = value;
        this.label = label;
    }

    /**
     * Supplies the code string required by the Enum interface, while Lombok generates the label
     * getter.
     */
    @Override
    public String getValue() {
        return this.value;
    }
}
