/*
 * Five failure kinds, each with a fixed message that LogicException.of(status) uses as the
 * exception text.
 */
package cn.jalbeza.basic.toolkit.domain;

import lombok.Getter;

/**
 * 结果状态
 */
@Getter
public enum ResultStatus {

    SERVICE_FAILED("服务处理失败"),
    PARAMETER_INVALID("参数不合法"),
    PARAMETER_EMPTY("参数不允许为空"),
    FILE_NOT_FOUND("文件不存在"),
    RECORD_NOT_FOUND("记录不存在");

    private final String message;

    ResultStatus(String message) {
        this.message = message;
    }
}
