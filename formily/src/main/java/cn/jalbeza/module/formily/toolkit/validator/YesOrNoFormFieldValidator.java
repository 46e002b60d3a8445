/*
 * Validator exposed through a static INSTANCE. The class has no instance fields, so that one
 * object can serve every caller.
 */
package cn.jalbeza.module.formily.toolkit.validator;

import cn.jalbeza.module.formily.domain.FormFieldDefine;
import cn.jalbeza.module.formily.toolkit.FormFieldValidator;

public class YesOrNoFormFieldValidator implements FormFieldValidator {

    public static final YesOrNoFormFieldValidator INSTANCE = new YesOrNoFormFieldValidator();


    @Override
    public void valid(FormFieldDefine field) {

    }
}
