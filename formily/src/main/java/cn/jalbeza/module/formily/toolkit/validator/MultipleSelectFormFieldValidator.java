/*
 * Validator that MULTIPLE_SELECT uses. It has no instance fields, so callers share its static
 * INSTANCE rather than creating new objects.
 */
package cn.jalbeza.module.formily.toolkit.validator;

import cn.jalbeza.module.formily.domain.FormFieldDefine;
import cn.jalbeza.module.formily.toolkit.FormFieldValidator;

public class MultipleSelectFormFieldValidator implements FormFieldValidator {

    public static final MultipleSelectFormFieldValidator INSTANCE = new MultipleSelectFormFieldValidator();


    @Override
    public void valid(FormFieldDefine field) {

    }
}
