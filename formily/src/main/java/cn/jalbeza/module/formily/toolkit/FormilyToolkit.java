package cn.jalbeza.module.formily.toolkit;

import cn.jalbeza.module.formily.domain.FormConfig;
import cn.jalbeza.module.formily.domain.FormDefine;

import jakarta.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * A thin facade: every call goes straight to the FormilyStoreToolkit bean. It adds no checks,
 * defaults or caching of its own.
 */
@Component
public class FormilyToolkit  {


    @Resource
    private FormilyStoreToolkit formilyStoreToolkit;

    /**
     * 设置表单的值
     *
     * @param formCode 表单编号
     * @param formConfig 表单的值
     * @return 返回表单的值
     */
    public FormConfig setFormConfig(String formCode, FormConfig formConfig) {
        return formilyStoreToolkit.setFormConfig(formCode, formConfig);
    }

    /**
     * 获取表单的值
     *
     * @param formCode 表单编号
     * @return 返回表单的值
     */
    public FormConfig getFormConfig(String formCode) {
        return formilyStoreToolkit.getFormConfig(formCode);
    }

    /**
     * 获取表单定义
     *
     * @param formCode 表单code
     * @return 表单定义
     */
    public FormDefine getFormDefine(String formCode) {
        return formilyStoreToolkit.getFormDefine(formCode);
    }

    /**
     * 设置表单定义
     * @param formDefine 表单定义
     * @return  返回表单定义
     */
    public FormDefine setFormDefine(FormDefine formDefine) {
        return formilyStoreToolkit.setFormDefine(formDefine);
    }
}
