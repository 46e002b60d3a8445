/*
 * Pairs a display label with a typed value; Lombok generates accessors and a builder.
 */
package cn.jalbeza.module.formily.domain;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/**
 * formily 选项定义
 */
@Getter
@Setter
@Builder
public class FormFieldOptionDefine<T> {
    private String label;

    private T value;
}
