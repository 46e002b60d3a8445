/*
 * Validator that YES_OR_NO and ON_OR_OFF both use. It has no instance fields, so callers share its
 * static INSTANCE.
 */
package cn.jalbeza.module.formily.toolkit.validator;

import cn.jalbeza.module.formily.domain.FormFieldDefine;
import cn.jalbeza.module.formily.toolkit.FormFieldValidator;

public class BooleanFormFieldValidator implements FormFieldValidator {

    public static final BooleanFormFieldValidator INSTANCE = new BooleanFormFieldValidator();

    @Override
    public void valid(FormFieldDefine field) {

    }
}
