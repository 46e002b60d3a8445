/*
 * Contract for checking one field definition; its single method lets a lambda implement it.
 */
package cn.jalbeza.module.formily.toolkit;

import cn.jalbeza.module.formily.domain.FormFieldDefine;

@FunctionalInterface
public interface FormFieldValidator {

    /**
     * 验证
     *
     * @param field 字段
     */
    void valid(FormFieldDefine field);
}
