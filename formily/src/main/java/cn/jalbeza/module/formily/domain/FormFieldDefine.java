/*
 * Describes one form field, built through Lombok's builder; the type parameter ties the field's
 * value to its option values.
 */
package cn.jalbeza.module.formily.domain;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
@Getter
@Setter
public class FormFieldDefine<T> {
	/** 值 */
	private T value;
	
	/** 字段编码 */
	private String code;
	
	/** 字段类型 */
	private String type;
	
	/** 字段名称 */
	private String label;
	
	/** 帮助说明 */
	private String helper;
	
	/** 是否必选 */
	private Boolean required;
	
	/** 选项列表 */
	private List<FormFieldOptionDefine<T>> options;
}
