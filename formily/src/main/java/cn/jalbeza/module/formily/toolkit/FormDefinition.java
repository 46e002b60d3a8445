/*
 * Mutable holder of a form's code and its field definitions, whose value types may differ from
 * field to field.
 */
package cn.jalbeza.module.formily.toolkit;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 表单定义
 *
 */
@Getter
@Setter
public class FormDefinition {

    private String code;

    private List<FormFieldDefinition<?>> fields;
}
