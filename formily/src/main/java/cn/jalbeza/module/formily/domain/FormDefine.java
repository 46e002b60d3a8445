/*
 * Pairs a form code with its list of typed field definitions.
 */
package cn.jalbeza.module.formily.domain;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FormDefine {
	/** 表单编码 */
	private String code;
	
	/** 表单字段结构 */
	private List<FormFieldDefine<?>> fields;
}
