/*
 * Validator that DOUBLE uses. It has no instance fields, so callers share its static INSTANCE
 * rather than creating new objects.
 */
package cn.jalbeza.module.formily.toolkit.validator;

import cn.jalbeza.module.formily.domain.FormFieldDefine;
import cn.jalbeza.module.formily.toolkit.FormFieldValidator;

public class DoubleFormFieldValidator implements FormFieldValidator {

    public static final DoubleFormFieldValidator INSTANCE = new DoubleFormFieldValidator();

    @Override
    public void valid(FormFieldDefine field) {

    }
}
