/*
 * Unchecked business error that carries a ResultStatus. It can be created only through the
 * factories.
 */
package cn.jalbeza.basic.toolkit.domain;

import lombok.Getter;

/**
 * 业务逻辑异常
 */
@Getter
public class LogicException extends RuntimeException {

    private final ResultStatus status;

    private LogicException(ResultStatus status, String message) {
        super(message);
        this.status = status;
    }

    public static LogicException of(ResultStatus status) {
        // Takes the text from the status itself; FILE_NOT_FOUND, for example, gives "文件不存在".
        return of(status, status.getMessage());
    }

    public static LogicException of(ResultStatus status, String message) {
        return new LogicException(status, message);
    }
}
