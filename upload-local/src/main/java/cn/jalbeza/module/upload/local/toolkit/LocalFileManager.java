/*
 * Stores uploaded files on the local disk, either whole or as numbered chunks, and serves, reads
 * and deletes them by path. Each upload reads the channel's current form values for the file
 * folder, chunk folder and naming switches. Chunks for one file go into a subfolder named by its
 * digest; once the folder holds as many chunk files as declared, they are joined in order into a
 * temporary file beside it, moved under the file folder, and the subfolder is removed.
 * doVerifyChunk reports the indexes already on disk.
 */
package cn.jalbeza.module.upload.local.toolkit;

import cn.jalbeza.basic.toolkit.domain.R;
import cn.jalbeza.module.upload.domain.ObtainFileResult;
import cn.jalbeza.module.upload.domain.UploadChunk;
import cn.jalbeza.module.upload.domain.UploadChunkResult;
import cn.jalbeza.module.upload.domain.UploadFileResult;
import cn.jalbeza.module.upload.domain.VerifyChunk;
import cn.jalbeza.module.upload.domain.VerifyChunkResult;
import cn.jalbeza.module.upload.local.domain.LocalFileChannelFormDefinition;
import cn.jalbeza.module.upload.local.handler.LocalResourceHttpRequestHandler;
import cn.jalbeza.module.upload.toolkit.FileChannel;
import cn.jalbeza.module.upload.toolkit.support.AbstractFileManager;

import com.alibaba.fastjson2.JSONObject;

import jakarta.annotation.Resource;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

@Component
public class LocalFileManager extends AbstractFileManager {

    /**
     * Source of the form values read at the start of every upload call.
     */
    @Resource
    private LocalFileChannel localFileChannel;

    /**
     * Download handler that writeFile passes the path to through a request attribute.
     */
    @Resource
    private LocalResourceHttpRequestHandler localResourceHttpRequestHandler;

    /**
     * Sets the path attribute first, because the handler finds the file only through it, then sets
     * a binary content type and an attachment header before the handler streams the file.
     */
    @Override
    public void writeFile(String filePath, String fileName,
                          HttpServletRequest request, HttpServletResponse response) throws Exception {
        request.setAttribute(LocalResourceHttpRequestHandler.TMP_FILE_PATH, filePath);
        response.setContentType("application/octet-stream");
        response.addHeader("Content-Disposition", "attachment; filename=" + fileName);
        // 使用自定义的 ResourceHttpRequestHandler 处理文件下载
        localResourceHttpRequestHandler.handleRequest(request, response);
    }

    @Override
    public FileChannel getFileChannel() {
        return localFileChannel;
    }

    /**
     * Returns success whenever nothing throws, including when no file exists at filePath.
     */
    @Override
    protected R<Void> doDeleteFile(String filePath) throws Exception {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        return R.success();
    }

    /**
     * The folder comes from getFilePath with the raw client name, so its extension picks the type
     * subfolder; FilenameUtils.getName drops any folder part written with / or \, so "x/y/a.pdf"
     * keeps "a.pdf". With nameChange off and both path switches on, "x/y/a.pdf" lands at
     * <root>/yyyy/MM/dd/pdf/a.pdf, replacing any file already there.
     */
    @Override
    protected R<UploadFileResult> doUploadFile(MultipartFile file) throws Exception {
        // 获取表单配置
        JSONObject formConfig = localFileChannel.getFormValues();
        // 获取原始文件名称
        String rawFileName = file.getOriginalFilename();
        // 只保留文件名部分，去掉客户端传来的目录
        String newFileName = FilenameUtils.getName(rawFileName);
        // 获取最终文件目录
        String filePath = getFilePath(rawFileName, formConfig);
        // 是否允许文件改名
        Boolean nameChange = formConfig.getBoolean(LocalFileChannelFormDefinition.F_NAME_CHANGE);
        // A missing switch counts as off.
        if (null != nameChange && nameChange) {
            // 根据上传文件生成新的文件名
            newFileName = newFileName(rawFileName);
        }
        // Joined with "/", which java.io.File also accepts on Windows.
        String newFilePath = String.format("%s/%s", filePath, newFileName);
        // 如果存放文件的根目录不存在，则根据配置创建
        File fileTargetPath = new File(filePath);
        // mkdirs also creates missing parents such as the date folders.
        if (!fileTargetPath.exists()) {
            // 创建文件目录
            fileTargetPath.mkdirs();
        }
        // 计算最终文件路径
        File fileTarget = new File(newFilePath);
        // 存在则删除重名的文件，再保存
        if (fileTarget.exists()) {
            fileTarget.delete();
        }
        // 保存文件
        file.transferTo(fileTarget);
        // 封装返回结果
        UploadFileResult result = new UploadFileResult();
        // 文件名
        result.setFileName(newFileName);
        // 文件路径
        result.setFilePath(fileTarget.getAbsolutePath());
        // 文件类型
        result.setFileType(FilenameUtils.getExtension(newFileName));
        // 文件大小
        result.setFileLength(fileTarget.length());
        // 文件内容类型
        result.setFileContentType(file.getContentType());
        // 原始文件名
        result.setOriginalFileName(file.getOriginalFilename());
        return R.success(result);
    }

    /**
     * Loads the whole file into memory, so the array is as large as the file; a missing file gives
     * a failure result instead of an exception.
     */
    @Override
    protected R<ObtainFileResult> doObtainFile(String filePath) throws Exception {
        File file = new File(filePath);
        // 文件不存在
        if (!file.exists()) {
            return R.failure("文件不存在");
        }
        byte[] fileData = FileUtils.readFileToByteArray(file);
        // 封装结果
        ObtainFileResult result = new ObtainFileResult();
        result.setFileData(fileData);
        result.setFileName(file.getName());
        result.setFilePath(filePath);
        return R.success(result);
    }

    /**
     * Saves one chunk as a file named by its index, then, holding the lock on this manager, merges
     * once the digest folder holds chunkCount files; merges of different files therefore also wait
     * on each other. Example: chunkCount 3 with chunks 1 and 3 saved gives RUNNING; when chunk 2
     * arrives the folder holds 3 files and the merge runs. A failed save or merge is reported as
     * FAILURE inside a success R. getChunkRoot throws IllegalArgumentException for a digest
     * outside the chunk folder.
     */
    @Override
    protected R<UploadChunkResult> doUploadChunk(MultipartFile chunk, UploadChunk params) throws Exception {
        // 获取表单配置
        JSONObject formConfig = localFileChannel.getFormValues();
        // 文件名称
        String fileName = params.getFileName();
        // 获取分片文件存放目录
        String chunkPath = getChunkPath(formConfig);
        // 每个文件使用摘要命名子目录
        String rootPath = getChunkRoot(chunkPath, params.getFileDigest()).getPath();
        File chunkPathFile = new File(rootPath);
        if (!chunkPathFile.exists()) {
            chunkPathFile.mkdirs();
        }
        // 每次上传删除重复的分片
        File chunkFile = new File(rootPath + File.separator + params.getChunkIndex());
        // The index alone is the file name, which getUploadedChunks parses back as an integer; a
        // chunk re-sent with the same index replaces the earlier one.
        if (chunkFile.exists()) {
            chunkFile.delete();
        }
        UploadChunkResult result = new UploadChunkResult();
        result.setFileDigest(params.getFileDigest());
        try {
            // 开始存储
            chunk.transferTo(chunkFile);
        } catch (Exception ex) {
            result.setUploadStatus(UploadChunkResult.FAILURE);
            result.setUploadMessage("分片文件上传失败");
            return R.success(result);
        }
        // 检查与合并加锁，同一文件的最后几个分片同时到达时只合并一次
        synchronized (this) {
            // 是否全部分片保存完毕
            if (isAllChunksUploaded(params.getFileDigest(), chunkPath, params.getChunkCount())) {
                // The folder follows the client's file name, but the final name always comes from
                // newFileName, whatever the nameChange setting, and moveChunks replaces any file
                // already at that path.
                try {
                    // 合并文件
                    String sourceFilePath = mergeChunks(chunkPath, params);
                    // 获取最终文件目录
                    String targetFilePath = getFilePath(fileName, formConfig);
                    // 根据规则生成名称
                    targetFilePath = String.format("%s/%s", targetFilePath, newFileName(fileName));
                    // 移动到最终目录
                    File targetFileTemp = moveChunks(sourceFilePath, targetFilePath);
                    result.setFileLength(targetFileTemp.length());
                    // The path as joined, not made absolute as in doUploadFile.
                    result.setFilePath(targetFilePath);
                    result.setFileType(FilenameUtils.getExtension(targetFilePath));
                    // The client's name, not the generated name on disk.
                    result.setFileName(fileName);
                    result.setUploadStatus(UploadChunkResult.SUCCESS);
                    result.setUploadMessage("文件上传成功");
                    return R.success(result);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    result.setUploadStatus(UploadChunkResult.FAILURE);
                    result.setUploadMessage("分片文件合并失败");
                    return R.success(result);
                }
            } else {
                // Also returned while a chunk that failed to save is still absent from the folder.
                result.setUploadStatus(UploadChunkResult.RUNNING);
                result.setUploadMessage("文件上传中");
                return R.success(result);
            }
        }
    }

    /**
     * Only lists the chunk indexes on disk and never merges; an unknown digest gives an empty set.
     */
    @Override
    protected R<VerifyChunkResult> doVerifyChunk(VerifyChunk chunk) throws Exception {
        // 获取表单配置
        JSONObject formConfig = localFileChannel.getFormValues();
        //文件分片保存位置
        String chunkPath = getChunkPath(formConfig);
        VerifyChunkResult result = new VerifyChunkResult();
        result.setFileDigest(chunk.getFileDigest());
        result.setUploadedChunks(getUploadedChunks(chunkPath, chunk.getFileDigest()));
        return R.success(result);
    }

    // 将文件移动到目标存放目录
    private File moveChunks(String sourceFilePath, String targetFilePath) throws IOException {
        // 是否存在同名文件
        File file = new File(targetFilePath);
        // Deleting first is needed because FileUtils.moveFile fails when the destination exists;
        // moveFile renames where it can and otherwise copies and deletes the source.
        if (file.exists()) {
            file.delete();
        }
        // 移动文件，使用Apache Commons IO库
        FileUtils.moveFile(new File(sourceFilePath), file);
        // 返回移动后的文件
        return file;
    }

    /**
     * 合并分片文件
     */
    private String mergeChunks(String chunkPath, UploadChunk params) throws Exception {
        // 合并分片文件
        String chunkRoot = getChunkRoot(chunkPath, params.getFileDigest()).getPath();
        // The merged file sits beside the digest folder as "<digest folder>_<base name>", e.g.
        // digest "abc" and name "dir/a.pdf" give <chunk folder>/abc_a.pdf, so same-named files
        // with different digests do not clash. A missing index throws IOException before cleanup,
        // leaving the chunk folder in place.
        String fileName = FilenameUtils.getName(params.getFileName());
        // 以文件摘要区分合并文件，同名的不同文件不共用
        Path targetPath = Paths.get(chunkRoot + "_" + fileName);
        // 防止目录不存在报错
        File targetDir = targetPath.getParent().toFile();
        // The parent is the chunk folder, normally already created by doUploadChunk.
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        long chunkCount = params.getChunkCount();
        // 打开输出流
        try (FileOutputStream fos = new FileOutputStream(targetPath.toFile());
             java.nio.channels.FileChannel outChannel = fos.getChannel()) {
            // Indexes run 1..chunkCount, matching the chunk file names.
            for (int i = 1; i <= chunkCount; i++) { // 文件分片从1开始
                // 分片文件
                File chunk = new File(chunkRoot + File.separator + i);
                if (!chunk.exists()) {
                    throw new IOException("分片文件丢失:" + i + "片");
                }
                // 以读模式打开分片
                try (FileInputStream fis = new FileInputStream(chunk);
                     java.nio.channels.FileChannel inChannel = fis.getChannel()) {
                    // 传送分片数据到本地文件
                    inChannel.transferTo(0, inChannel.size(), outChannel);
                }
            }
        }
        // 短暂等待后删除分片目录
        try {
            // If the wait is interrupted, the interrupt flag is restored and the chunk folder is
            // not deleted.
            Thread.sleep(100);
            // 删除分片目录
            deleteChunkPath(chunkPath, params.getFileDigest());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return targetPath.toString();
    }

    // 删除分片文件目录
    private void deleteChunkPath(String chunkPath, String fileDigest) {
        // Removes the files directly inside the digest folder, then the folder itself.
        File chunkPathFile = getChunkRoot(chunkPath, fileDigest);
        if (chunkPathFile.exists()) {
            File[] files = chunkPathFile.listFiles();
            if (null != files && files.length > 0) {
                for (File file : files) {
                    file.delete();
                }
            }
            chunkPathFile.delete();
        }
    }

    // 是否已上传所有分片
    private boolean isAllChunksUploaded(String fileDigest, String chunkPath, Long chunkCount) {
        // Compares only the count of entries, not which indexes they are; a null chunkCount throws
        // NullPointerException.
        Set<Integer> uploadedChunks = getUploadedChunks(chunkPath, fileDigest);
        return uploadedChunks.size() == chunkCount.longValue();
    }

    // 获取已保存分片索引
    private Set<Integer> getUploadedChunks(String chunkPath, String fileDigest) {
        // 已存在的分片块索引
        Set<Integer> chunks = new HashSet<>();
        // 查找分片文件
        File chunkPathFile = getChunkRoot(chunkPath, fileDigest);
        // A missing folder gives an empty set; every entry name must parse as an integer,
        // otherwise parseInt throws NumberFormatException.
        if (chunkPathFile.exists()) {
            File[] files = chunkPathFile.listFiles();
            if (null != files && files.length > 0) {
                for (File file : files) {
                    // 1-n
                    chunks.add(Integer.parseInt(file.getName()));
                }
            }
        }
        return chunks;
    }

    // 获取单个文件的分片目录，且必须位于分片存放位置之下
    private File getChunkRoot(String chunkPath, String fileDigest) {
        // Resolves the digest against the absolute, normalized chunk folder and rejects results
        // outside it or equal to it. Example: base /archive/chunks with "abc" gives
        // /archive/chunks/abc, while "../x" normalizes to /archive/x and "." equals the base, so
        // both throw. A null argument becomes the text "null"; a relative chunkPath resolves
        // against the working directory.
        Path base = Paths.get(String.valueOf(chunkPath)).toAbsolutePath().normalize();
        Path root = base.resolve(String.valueOf(fileDigest)).normalize();
        if (!root.startsWith(base) || root.equals(base)) {
            throw new IllegalArgumentException("文件摘要不合法");
        }
        return root.toFile();
    }

    // 获取分片文件存放位置
    private String getChunkPath(JSONObject formConfig) {
        // Null when the setting is absent, which getChunkRoot then treats as a folder named
        // "null".
        return formConfig.getString(LocalFileChannelFormDefinition.F_PATH_CHUNK);
    }

    // 获取文件存放位置
    private String getFilePath(String fileName, JSONObject formConfig) {
        // Builds root, then yyyy/MM/dd from the current time in the JVM's default zone, then the
        // extension. Example: root /archive/files, both switches on, name "a.PDF" gives
        // /archive/files/yyyy/MM/dd/PDF; a name without an extension gets no type folder. A new
        // SimpleDateFormat is made on each call, so no instance is shared between threads.
        String root = formConfig.getString(LocalFileChannelFormDefinition.F_PATH_ROOT);
        Boolean pathTimeEnabled =
                formConfig.getBoolean(LocalFileChannelFormDefinition.F_PATH_TIME_ENABLED);
        Boolean pathTypeEnabled =
                formConfig.getBoolean(LocalFileChannelFormDefinition.F_PATH_TYPE_ENABLED);
        String path = root;
        // 是否需要进行目录归档
        if (null != pathTimeEnabled && pathTimeEnabled) {
            // 多级目录归档
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            path = String.format("%s/%s", path, sdf.format(new Date()));
        }
        // 文件类型目录归档
        if (null != pathTypeEnabled && pathTypeEnabled && StringUtils.isNotBlank(fileName)) {
            String fileType = FilenameUtils.getExtension(fileName);
            if (StringUtils.isNotBlank(fileType)) {
                path = String.format("%s/%s", path, fileType);
            }
        }
        return path;
    }

}
