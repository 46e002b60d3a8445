/*
 * Holds a read file's bytes together with its name and path.
 */
package cn.jalbeza.module.upload.domain;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ObtainFileResult {
    // 文件内容
    private byte[] fileData;
    // 文件名称
    private String fileName;
    // 文件路径
    private String filePath;
}
