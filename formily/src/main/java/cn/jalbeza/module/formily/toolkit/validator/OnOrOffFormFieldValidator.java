/*
 * Validator exposed through a static INSTANCE. The class has no instance fields, so that one
 * object can serve every caller.
 */
package cn.jalbeza.module.formily.toolkit.validator;

import cn.jalbeza.module.formily.domain.FormFieldDefine;
import cn.jalbeza.module.formily.toolkit.FormFieldValidator;

public class OnOrOffFormFieldValidator implements FormFieldValidator {

    public static final OnOrOffFormFieldValidator INSTANCE = new OnOrOffFormFieldValidator();


    @Override
    public void valid(FormFieldDefine field) {

    }
}
