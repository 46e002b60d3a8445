/*
 * Template for a form's definition and values: public methods delegate to abstract hooks that a
 * subclass binds to its own storage. getFormValues merges each field's default value with the
 * stored values.
 */
package cn.jalbeza.module.formily.toolkit;

import com.alibaba.fastjson2.JSONObject;

/**
 * 表单管理
 *
 */
public abstract class FormToolkit {

    public FormDefinition getFormDefinition() {
        return doGetFormDefinition();
    }

    public void setFormDefinition(FormDefinition formDefinition) {
        doSetFormDefinition(formDefinition);
    }

    public JSONObject getFormValues() {
        var result = new JSONObject();

        var formDefinition = getFormDefinition();
        // The definition and its field list must be non-null. A field with a null default still
        // adds its code as a key.
        for (var field : formDefinition.getFields()) {
            result.put(field.getCode(), field.getValue());
        }

        var config = doGetFormValues();
        // Stored values go in last, so they override defaults. For example, default 1 with stored
        // {code: 2} yields 2, and stored keys absent from the definition are kept.
        if (null != config && config.size() > 0) {
            result.putAll(config);
        }

        return result;
    }

    public void setFormValues(JSONObject values) {
        doSetFormValues(values);
    }

    protected abstract FormDefinition doGetFormDefinition();

    protected abstract JSONObject doGetFormValues();

    protected abstract void doSetFormDefinition(FormDefinition formDefinition);

    protected abstract void doSetFormValues(JSONObject values);
}
