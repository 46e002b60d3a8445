/*
 * Lists the kinds of field a form can hold. Each kind pairs a value string, a display label and
 * the validator used to check fields of that kind. Callers reach the checker through getValidator.
 * Because the validators are shared static instances, two constants can point at the same object.
 */
package cn.jalbeza.module.formily.domain;

import cn.jalbeza.module.formily.toolkit.FormFieldValidator;
import cn.jalbeza.module.formily.toolkit.validator.BooleanFormFieldValidator;
import cn.jalbeza.module.formily.toolkit.validator.DoubleFormFieldValidator;
import cn.jalbeza.module.formily.toolkit.validator.FileFormFieldValidator;
import cn.jalbeza.module.formily.toolkit.validator.ImageFormFieldValidator;
import cn.jalbeza.module.formily.toolkit.validator.IntegerFormFieldValidator;
import cn.jalbeza.module.formily.toolkit.validator.MultipleSelectFormFieldValidator;
import cn.jalbeza.module.formily.toolkit.validator.SingleSelectFormFieldValidator;
import cn.jalbeza.module.formily.toolkit.validator.StringFormFieldValidator;

public enum FormFieldType {

    /**
     * 字段类型
     */
    FILE("file", "文件", FileFormFieldValidator.INSTANCE),
    IMAGE("image", "图片", ImageFormFieldValidator.INSTANCE),
    INTEGER("integer", "整数", IntegerFormFieldValidator.INSTANCE),
    DOUBLE("double", "小数", DoubleFormFieldValidator.INSTANCE),
    STRING("string", "文本", StringFormFieldValidator.INSTANCE),
    /**
     * YES_OR_NO and ON_OR_OFF share the value "boolean" and the same validator instance, so only
     * their labels tell them apart.
     */
    YES_OR_NO("boolean", "是/否", BooleanFormFieldValidator.INSTANCE),
    ON_OR_OFF("boolean", "开/关", BooleanFormFieldValidator.INSTANCE),
    SINGLE_SELECT("single-select", "单选", SingleSelectFormFieldValidator.INSTANCE),
    MULTIPLE_SELECT("sultiple-select", "多选", MultipleSelectFormFieldValidator.INSTANCE);

    /**
     * 字段类型值
     */
    private final String value;

    /**
     * 字段类型名称
     */
    private final String label;

    /**
     * 字段校验器
     */
    private final FormFieldValidator validator;

    FormFieldType(String value, String label, FormFieldValidator validator) {
        this.value = value;
        this.label = label;
        this.validator = validator;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public FormFieldValidator getValidator() {
        return this.validator;
    }
}
