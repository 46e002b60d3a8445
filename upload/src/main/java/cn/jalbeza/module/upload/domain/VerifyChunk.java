/*
 * Describes a whole file before a chunked upload, so the stored pieces can be checked for
 * resuming.
 */
package cn.jalbeza.module.upload.domain;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class VerifyChunk {
    // 文件名称
    private String fileName;
    // 文件摘要信息
    private String fileDigest;
    // 文件内容类型，文档类型
    private String fileContentType;
    // 文件大小，即字节长度，byte 长度
    private Long fileLength;
}
