/*
 * Base class for storage managers using the template method pattern. Each public FileManager
 * operation first rejects null or blank input with R.failure. It then calls the matching protected
 * do* hook that a subclass implements, and catches any Exception from the hook. The exception is
 * logged with its stack trace and turned into R.failure with a fixed message, so callers get an R
 * rather than an exception. getFileChannel and writeFile are left to subclasses and get no such
 * wrapping. newFileName gives subclasses a random stored name that keeps the original extension.
 */
package cn.jalbeza.module.upload.toolkit.support;

import cn.jalbeza.basic.toolkit.domain.R;
import cn.jalbeza.module.upload.domain.ObtainFileResult;
import cn.jalbeza.module.upload.domain.UploadChunk;
import cn.jalbeza.module.upload.domain.UploadChunkResult;
import cn.jalbeza.module.upload.domain.UploadFileResult;
import cn.jalbeza.module.upload.domain.VerifyChunk;
import cn.jalbeza.module.upload.domain.VerifyChunkResult;
import cn.jalbeza.module.upload.toolkit.FileManager;

import java.util.UUID;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.web.multipart.MultipartFile;

@Slf4j
public abstract class AbstractFileManager implements FileManager {

    @Override
    public R<Void> deleteFile(String filePath) {
        // A blank path never reaches the subclass.
        if (StringUtils.isBlank(filePath)) {
            return R.failure("文件路径有误");
        }
        try {
            return this.doDeleteFile(filePath);
        } catch (Exception e) {
            log.error("delete file failed : {}", e.getMessage(), e);
            return R.failure("文件删除失败");
        }
    }

    @Override
    public R<UploadFileResult> uploadFile(MultipartFile file) {
        if (null == file) {
            return R.failure("文件内容不允许为空");
        }
        // Catches checked and runtime exceptions; Errors still propagate.
        try {
            return this.doUploadFile(file);
        } catch (Exception e) {
            log.error("upload file failed : {}", e.getMessage(), e);
            return R.failure("文件上传失败");
        }
    }

    @Override
    public R<ObtainFileResult> obtainFile(String filePath) {
        if (StringUtils.isBlank(filePath)) {
            return R.failure("文件路径有误");
        }
        try {
            return this.doObtainFile(filePath);
        } catch (Exception e) {
            log.error("obtain file failed : {}", e.getMessage(), e);
            return R.failure("文件获取失败");
        }
    }

    @Override
    public R<UploadChunkResult> uploadChunk(MultipartFile chunk, UploadChunk params) {
        // Both arguments must be non-null before the hook runs. The fields inside params are not
        // checked here, so hooks must handle null counts or indexes themselves.
        if (null == chunk) {
            return R.failure("文件内容不允许为空");
        }
        if (null == params) {
            return R.failure("文件分片参数有误");
        }
        try {
            return this.doUploadChunk(chunk, params);
        } catch (Exception e) {
            log.error("upload chunk failed : {}", e.getMessage(), e);
            return R.failure("分片文件上传失败");
        }
    }

    @Override
    public R<VerifyChunkResult> verifyChunk(VerifyChunk chunk) {
        if (null == chunk) {
            return R.failure("文件分片参数有误");
        }
        try {
            return this.doVerifyChunk(chunk);
        } catch (Exception e) {
            log.error("verify chunk failed : {}", e.getMessage(), e);
            return R.failure("文件分片验证失败");
        }
    }

    /**
     * Builds a 32-character hex UUID without dashes and adds the last extension with its case
     * unchanged. For example, "report.final.PDF" gives "<uuid>.PDF", while "README", a blank name
     * or null gives just "<uuid>".
     */
    protected String newFileName(String fileName) {
        String uuid = UUID.randomUUID().toString().replace("-", "");
        if (StringUtils.isBlank(fileName)) {
            return uuid;
        }
        String type = FilenameUtils.getExtension(fileName);
        if (StringUtils.isBlank(type)) {
            return uuid;
        }
        return String.format("%s.%s", uuid, type);
    }

    /**
     * Each hook runs only with input that passed the checks above, and may throw any Exception,
     * which the caller turns into a failure result.
     */
    protected abstract R<Void> doDeleteFile(String filePath) throws Exception;

    protected abstract R<UploadFileResult> doUploadFile(MultipartFile file) throws Exception;

    protected abstract R<ObtainFileResult> doObtainFile(String filePath) throws Exception;

    protected abstract R<UploadChunkResult> doUploadChunk(MultipartFile chunk, UploadChunk params) throws Exception;

    protected abstract R<VerifyChunkResult> doVerifyChunk(VerifyChunk chunk) throws Exception;

}
