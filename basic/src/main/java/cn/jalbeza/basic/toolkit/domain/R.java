package cn.jalbeza.basic.toolkit.domain;

import lombok.Getter;

/**
 * 结果：成功标记、消息、数据
 */
@Getter
public class R<T> {

    private final boolean success;

    private final String message;

    private final T data;

    private R(boolean success, String message, T data) {
        this.success = success;
        this.message = message;
        this.data = data;
    }

    public static <T> R<T> success() {
        return success(null);
    }

    public static <T> R<T> success(T data) {
        return new R<>(true, "操作成功", data);
    }

    public static <T> R<T> failure(String message) {
        return new R<>(false, message, null);
    }
}
