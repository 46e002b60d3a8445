/*
 * Describes one form field by code, type string, label, helper text and required flag, built
 * through the Lombok builder. Its value serves as the default in merged form values, and its
 * options share the field's value type T.
 */
package cn.jalbeza.module.formily.toolkit;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/**
 * 表单字段定义
 *
 */
@Getter
@Setter
@Builder
public class FormFieldDefinition<T> {

    private T value;

    private String code;

    private String type;

    private String label;

    private String helper;

    private Boolean required;

    private List<FormFieldOptionDefinition<T>> options;
}
