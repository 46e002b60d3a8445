package cn.jalbeza.module.upload.toolkit;

import cn.jalbeza.basic.toolkit.domain.R;
import cn.jalbeza.module.upload.domain.ObtainFileResult;
import cn.jalbeza.module.upload.domain.UploadChunk;
import cn.jalbeza.module.upload.domain.UploadChunkResult;
import cn.jalbeza.module.upload.domain.UploadFileResult;
import cn.jalbeza.module.upload.domain.VerifyChunk;
import cn.jalbeza.module.upload.domain.VerifyChunkResult;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartFile;

/**
 * Storage operations for one channel, looked up by FileManagerFactory through the channel's
 * manager bean name. In AbstractFileManager the R-returning methods turn invalid input and
 * exceptions into failure results. writeFile instead declares Exception and writes straight to the
 * response.
 */
public interface FileManager {

    /**
     * 获取文件管理器支持的文件通道
     */
    FileChannel getFileChannel();

    /**
     * 删除文件
     *
     * @param filePath 文件路径
     */
    R<Void> deleteFile(String filePath);

    /**
     * 上传文件
     *
     * @param file 文件内容
     */
    R<UploadFileResult> uploadFile(MultipartFile file);

    /**
     * 获取文件
     *
     * @param filePath 文件路径
     */
    R<ObtainFileResult> obtainFile(String filePath);

    /**
     * 文件分块上传
     *
     * @param chunk  文件分块内容
     * @param params 文件分块参数
     */
    R<UploadChunkResult> uploadChunk(MultipartFile chunk, UploadChunk params);

    /**
     * 文件分块验证，验证已上传的文件分块情况，判断文件分块是否可以续传
     *
     * @param chunk 文件分块参数
     */
    R<VerifyChunkResult> verifyChunk(VerifyChunk chunk);

    /**
     * 文件写到响应中（可用于打开文件、下载文件等）
     *
     * @param filePath 文件路径
     * @param fileName 保留的文件名称，用于下载文件查看文件
     * @param request  系统的请求
     * @param response 系统的应答
     */
    void writeFile(String filePath, String fileName,
                   HttpServletRequest request, HttpServletResponse response) throws Exception;

}
