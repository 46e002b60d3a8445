/*
 * Carries a form's stored field data as a JSON object keyed by field code.
 */
package cn.jalbeza.module.formily.domain;

import com.alibaba.fastjson2.JSONObject;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FormInstance {
	/** 表单编码 */
	private String code;
	
	/** 表单字段数据 */
	private JSONObject data;
}
