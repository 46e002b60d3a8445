/*
 * Outcome of uploading one piece of a file. It holds a status code from the constants below, a
 * readable message, and the stored file's name, path, digest, type and length.
 */
package cn.jalbeza.module.upload.domain;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class UploadChunkResult {
    /**
     * Allowed values of uploadStatus.
     */
    public static final int RUNNING = 1;
    public static final int SUCCESS = 2;
    public static final int FAILURE = 3;

    /**
     * 文件上传状态
     * <p> 状态码描述
     * <p> 1 - 文件上传中
     * <p> 2 - 文件上传完成
     * <p> 3 - 文件上传失败
     */
    private Integer uploadStatus;

    /**
     * 文件上传状态描述
     */
    private String uploadMessage;

    private String fileName;
    private String filePath;
    private String fileDigest;
    private String fileType;
    private Long fileLength;
}
