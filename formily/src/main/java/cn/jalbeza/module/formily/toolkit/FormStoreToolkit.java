/*
 * Stores and reads form definitions and filled-in data, leaving the storage itself to subclasses,
 * and merges the two into form values. Subclasses implement the four abstract accessors.
 * getFormInstanceValues calls getFormDefine and then getFormInstance for one code, and overlays
 * the stored data on the field defaults. The parameter constraints take effect when Spring method
 * validation proxies the subclass bean.
 */
package cn.jalbeza.module.formily.toolkit;

import cn.jalbeza.basic.toolkit.domain.LogicException;
import cn.jalbeza.basic.toolkit.domain.ResultStatus;
import cn.jalbeza.module.formily.domain.FormDefine;
import cn.jalbeza.module.formily.domain.FormFieldDefine;
import cn.jalbeza.module.formily.domain.FormInstance;

import com.alibaba.fastjson2.JSONObject;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

import java.util.Map;

import org.springframework.validation.annotation.Validated;

@Validated
public abstract class FormStoreToolkit {
	/**
	 * 读取表单定义
	 * @param code 表单编码
	 * @return 表单定义
	 */
	public abstract FormDefine getFormDefine(@Valid @NotNull(message = "表单编码不允许为空")
                                             @NotBlank(message = "表单编码不允许为空")
                                             String code);
	
	/**
	 * 读取表单数据
	 * @param code 表单编码
	 * @return 表单数据
	 */
	public abstract FormInstance getFormInstance(@Valid @NotNull(message = "表单编码不允许为空")
                                                 @NotBlank(message = "表单编码不允许为空")
                                                 String code);
	
	/**
	 * 设置表单定义
	 * @param formDefine 表单定义
	 */
	public abstract void setFormDefine(@Valid @NotNull(message = "表单结构不允许为空")
                                       FormDefine formDefine);
	
	/**
	 * 设置表单数据
	 * @param formInstance 表单数据
	 */
	public abstract void setFormInstance(@Valid @NotNull(message = "表单数据不允许为空")
                                         FormInstance formInstance);
	
	/**
	 * 获取表单值：字段默认值被表单数据覆盖
	 * @param code 表单编码
	 * @return 表单值
	 */
	public JSONObject getFormInstanceValues(@Valid @NotNull(message = "表单编码不允许为空")
                                            @NotBlank(message = "表单编码不允许为空")
                                            String code) {
		// A missing definition fails with RECORD_NOT_FOUND, whereas a missing instance just leaves
		// the defaults.
		FormDefine formDefine = getFormDefine(code);
		if (null == formDefine) {
			throw LogicException.of(ResultStatus.RECORD_NOT_FOUND, "表单定义不存在");
		}
		FormInstance formInstance = getFormInstance(code);
		JSONObject result = new JSONObject();
		if (null != formDefine.getFields()) {
			// Defaults go in first. Each field's code maps to its value, even when that value is
			// null, and a later field with a duplicate code overwrites an earlier one.
			for (FormFieldDefine<?> field : formDefine.getFields()) {
				result.put(field.getCode(), field.getValue());
			}
		}
		// Stored data is applied second so that it wins. For example, defaults {a:1,b:2} with data
		// {b:5,c:7} give {a:1,b:5,c:7}, and keys absent from the definition are kept.
		if (null != formInstance) {
			JSONObject instance = formInstance.getData();
			if (null != instance && instance.size() > 0) {
				for (Map.Entry<String, Object> entry : instance.entrySet()) {
					result.put(entry.getKey(), entry.getValue());
				}
			}
		}
		return result;
	}
}
