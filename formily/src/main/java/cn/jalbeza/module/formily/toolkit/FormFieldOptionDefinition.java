/*
 * One selectable choice for a field: a display label paired with a value of the field's type T.
 */
package cn.jalbeza.module.formily.toolkit;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/**
 * 表单字段选项定义
 *
 */
@Getter
@Setter
@Builder
public class FormFieldOptionDefinition<T> {

    private String label;

    private T value;
}
