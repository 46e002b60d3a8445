/*
 * Describes a stored upload: its final and original names, absolute path, extension type, byte
 * length and content type.
 */
package cn.jalbeza.module.upload.domain;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class UploadFileResult {
    // 文件名称
    private String fileName;
    // 文件路径
    private String filePath;
    // 文件类型
    private String fileType;
    // 文件大小，即字节长度，byte 长度
    private Long fileLength;
    // 文件内容类型，文档类型
    private String fileContentType;
    // 原始文件名称
    private String originalFileName;
}
