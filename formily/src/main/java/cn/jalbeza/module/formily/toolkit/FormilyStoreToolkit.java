package cn.jalbeza.module.formily.toolkit;

import cn.jalbeza.module.formily.domain.FormConfig;
import cn.jalbeza.module.formily.domain.FormDefine;
import cn.jalbeza.module.formily.domain.FormFieldDefine;

import com.alibaba.fastjson2.JSONObject;

/**
 * 存储工具
 */
public interface FormilyStoreToolkit {

    /**
     * 获取表单定义
     *
     * @param formCode 表单code
     * @return 表单
     */
    FormDefine getFormDefine(String formCode);

    /**
     * 更新
     * @param formDefine 表单定义
     * @return 返回表单定义
     */
    FormDefine setFormDefine(FormDefine formDefine);

    /**
     * 设置表单值
     * @param formCode 表单code
     * @param formConfig 表单值
     * @return 表单值
     */
    FormConfig setFormConfig(String formCode, FormConfig formConfig);

    /**
     * 获取表单值
     * @param formCode 表单code
     * @return 表单Config
     */
    FormConfig getFormConfig(String formCode);

    /**
     * 获取表单的值
     * @param formCode 表单code
     * @return 返回表单的值
     */
    default FormConfig getFormValues(String formCode) {
        // getFormConfig must return non-null. Its config map is filled in place and returned.
        FormConfig formConfig = getFormConfig(formCode);
        FormDefine formDefine = getFormDefine(formCode);
        JSONObject config = formConfig.getConfig();
        if (null == config) { config = new JSONObject(); }
        for (final FormFieldDefine field : formDefine.getFields()) {
            String code = field.getCode();
            Object defaultValue = field.getValue();
            String submitValue = config.getString(code);
            // Only missing or null entries take the default, so a stored null is replaced. For
            // example, stored {a: null} with default a=1 gives a=1.
            if (null == submitValue) {
                config.put(code, defaultValue);
            }
        }
        formConfig.setCode(formCode);
        formConfig.setConfig(config);
        return formConfig;
    }
}
