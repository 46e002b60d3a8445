/*
 * Integration tests for the local-disk upload channel. They cover listing and resolving channels,
 * reading and saving its settings, and whole-file upload, read, download and delete. They also
 * cover chunked upload with resume and concurrent merging. Before each test the "local" channel is
 * pointed at a fresh JUnit temp directory with renaming on, so tests never touch the default
 * archive paths or each other's files.
 */
package cn.jalbeza.application;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.jalbeza.basic.toolkit.domain.LogicException;
import cn.jalbeza.basic.toolkit.domain.R;
import cn.jalbeza.module.upload.domain.ObtainFileResult;
import cn.jalbeza.module.upload.domain.UploadChunk;
import cn.jalbeza.module.upload.domain.UploadChunkResult;
import cn.jalbeza.module.upload.domain.UploadFileResult;
import cn.jalbeza.module.upload.domain.VerifyChunk;
import cn.jalbeza.module.upload.local.domain.LocalFileChannelFormDefinition;
import cn.jalbeza.module.upload.toolkit.FileChannel;
import cn.jalbeza.module.upload.toolkit.FileManager;
import cn.jalbeza.module.upload.toolkit.FileManagerFactory;

import com.alibaba.fastjson2.JSONObject;

import jakarta.annotation.Resource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;

@SpringBootTest
class FileManagerTest {

    @Resource
    private FileManagerFactory fileManagerFactory;

    @TempDir
    private Path tempDir;

    private FileChannel fileChannel;

    private FileManager fileManager;

    @BeforeEach
    void pointChannelAtTempDir() {
        fileChannel = fileManagerFactory.getFileChannel("local");
        fileManager = fileManagerFactory.getFileManager("local");
        // Must run before any upload, because uploads land under the roots saved here.
        fileChannel.setFormValues(values(true));
    }

    @Test
    void listsChannels() {
        List<FileChannel> channels = fileManagerFactory.getSupportedChannelList();
        // The local channel is the only supported one, and its form definition is the shared
        // singleton.
        assertEquals(List.of(fileChannel), channels);
        assertEquals("local", fileChannel.getCode());
        assertEquals("本地磁盘", fileChannel.getName());
        assertTrue(fileChannel.getDescription().startsWith("上传完成后"));
        assertTrue(fileChannel.getIcon().startsWith("data:image/png;base64,iVBORw0KGgo"));
        assertSame(LocalFileChannelFormDefinition.INSTANCE, fileChannel.getFormDefinition());
    }

    @Test
    void resolvesChannelAndFileManagerByCode() {
        assertSame(fileChannel, fileManager.getFileChannel());
        // A blank code fails with LogicException, while a code with no implementation, such as
        // "oss", raises UnsupportedOperationException.
        assertThrows(LogicException.class, () -> fileManagerFactory.getFileManager(" "));
        assertThrows(UnsupportedOperationException.class, () -> fileManagerFactory.getFileManager("oss"));
    }

    @Test
    void readsAndSavesChannelSettings() {
        // Saving an empty object and reading it back yields the definition's default for every
        // field.
        fileChannel.setFormValues(new JSONObject());
        JSONObject defaults = fileChannel.getFormValues();
        assertEquals("/archive/files", defaults.getString(LocalFileChannelFormDefinition.F_PATH_ROOT));
        assertEquals("/archive/chunks", defaults.getString(LocalFileChannelFormDefinition.F_PATH_CHUNK));
        assertTrue(defaults.getBoolean(LocalFileChannelFormDefinition.F_NAME_CHANGE));
        assertTrue(defaults.getBoolean(LocalFileChannelFormDefinition.F_PATH_TIME_ENABLED));
        assertTrue(defaults.getBoolean(LocalFileChannelFormDefinition.F_PATH_TYPE_ENABLED));

        fileChannel.setFormValues(values(false));
        JSONObject saved = fileChannel.getFormValues();
        assertEquals(tempDir + "/files", saved.getString(LocalFileChannelFormDefinition.F_PATH_ROOT));
        assertFalse(saved.getBoolean(LocalFileChannelFormDefinition.F_NAME_CHANGE));
        // The type flag is not part of values(false) yet still reads true, so saved values are
        // laid over the defaults rather than replacing them.
        assertTrue(saved.getBoolean(LocalFileChannelFormDefinition.F_PATH_TYPE_ENABLED));
    }

    @Test
    void uploadsFileArchivedByDateAndType() {
        // Stored paths follow root/yyyy/MM/dd/extension/name, so "a.txt" uploaded today lands
        // under files, then today's date folders, then txt.
        String day = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        UploadFileResult renamed = upload("a.txt", "hello").getData();
        // With renaming on, the stored name changes but keeps the .txt extension; the length is 5,
        // one per byte of "hello".
        assertNotEquals("a.txt", renamed.getFileName());
        assertTrue(renamed.getFileName().endsWith(".txt"));
        assertEquals(new File(tempDir + "/files/" + day + "/txt/" + renamed.getFileName()).getAbsolutePath(),
                renamed.getFilePath());
        assertEquals("txt", renamed.getFileType());
        assertEquals(5L, renamed.getFileLength());
        assertEquals("text/plain", renamed.getFileContentType());
        assertEquals("a.txt", renamed.getOriginalFileName());

        // With renaming off, the original name is kept and the file exists at the returned path.
        fileChannel.setFormValues(values(false));
        UploadFileResult kept = upload("a.txt", "hello").getData();
        assertEquals("a.txt", kept.getFileName());
        assertTrue(new File(kept.getFilePath()).exists());
    }

    @Test
    void obtainsStoredFile() {
        String filePath = upload("a.txt", "hello").getData().getFilePath();
        R<ObtainFileResult> result = fileManager.obtainFile(filePath);
        assertArrayEquals("hello".getBytes(), result.getData().getFileData());

        // A path with no file fails with the FILE_NOT_FOUND message, and a blank path fails too;
        // both come back as results, not exceptions.
        R<ObtainFileResult> missing = fileManager.obtainFile(filePath + ".missing");
        assertFalse(missing.isSuccess());
        assertEquals("文件不存在", missing.getMessage());
        assertFalse(fileManager.obtainFile(" ").isSuccess());
    }

    @Test
    void writesStoredFileToResponse() throws Exception {
        String filePath = upload("a.txt", "hello").getData().getFilePath();
        MockHttpServletResponse response = new MockHttpServletResponse();
        fileManager.writeFile(filePath, "hello.txt", new MockHttpServletRequest("GET", "/"), response);
        assertEquals("hello", response.getContentAsString());
        // The download name comes from the caller, not from the stored file name, and is sent as
        // an attachment.
        assertEquals("attachment; filename=hello.txt", response.getHeader("Content-Disposition"));
    }

    @Test
    void deletesStoredFile() {
        String filePath = upload("a.txt", "hello").getData().getFilePath();
        assertTrue(fileManager.deleteFile(filePath).isSuccess());
        assertFalse(new File(filePath).exists());
    }

    @Test
    void uploadsChunksMergedWhenAllAreIn() throws Exception {
        // Both chunks belong to a two-chunk file; chunk 2 arriving first leaves the upload
        // RUNNING.
        assertEquals(UploadChunkResult.RUNNING, uploadChunk("digest", 2L, "BB").getData().getUploadStatus());
        UploadChunkResult result = uploadChunk("digest", 1L, "AA").getData();
        assertEquals(UploadChunkResult.SUCCESS, result.getUploadStatus());
        // Chunk 1 completes the set, so the merge runs. It joins the chunks by index, giving
        // "AABB" despite the arrival order, then removes the digest's chunk directory.
        assertEquals("AABB", Files.readString(Path.of(result.getFilePath())));
        assertFalse(tempDir.resolve("chunks/digest").toFile().exists());

        // A digest containing "../" would place chunks outside the chunk root, and it is refused.
        assertFalse(uploadChunk("../x", 1L, "AA").isSuccess());
    }

    @Test
    void mergesLastChunksArrivingTogetherOnce() throws Exception {
        uploadChunk("one", 2L, "BB");
        uploadChunk("two", 2L, "DD");
        // Two different files, both named "c.bin", finish at the same moment. Each merged file
        // must hold its own content, so the merges may not collide on the shared name.
        List<UploadChunkResult> sameName = together(() -> uploadChunk("one", 1L, "AA"), () -> uploadChunk("two", 1L, "CC"));
        assertEquals("AABB", Files.readString(Path.of(sameName.get(0).getFilePath())));
        assertEquals("CCDD", Files.readString(Path.of(sameName.get(1).getFilePath())));

        // Repeated 20 times to make overlap likely. When both chunks of one file arrive together,
        // exactly one call reports SUCCESS and the other RUNNING, so the merge happens once.
        for (int i = 0; i < 20; i++) {
            String digest = "same" + i;
            List<UploadChunkResult> sameFile = together(() -> uploadChunk(digest, 1L, "AA"), () -> uploadChunk(digest, 2L, "BB"));
            List<Integer> statuses = List.of(sameFile.get(0).getUploadStatus(), sameFile.get(1).getUploadStatus());
            assertTrue(statuses.contains(UploadChunkResult.SUCCESS) && statuses.contains(UploadChunkResult.RUNNING), statuses::toString);
        }
    }

    @Test
    void verifiesChunksToResume() {
        uploadChunk("digest", 2L, "BB");
        VerifyChunk chunk = new VerifyChunk();
        chunk.setFileDigest("digest");
        // After only chunk 2 of "digest" is stored, verification reports the set {2}, leaving
        // chunk 1 to send.
        assertEquals(Set.of(2), fileManager.verifyChunk(chunk).getData().getUploadedChunks());
    }

    /**
     * Runs two upload calls on two threads and returns their data in submission order.
     */
    private List<UploadChunkResult> together(Callable<R<UploadChunkResult>> first, Callable<R<UploadChunkResult>> second)
            throws Exception {
        ExecutorService executor = Executors.newFixedThreadPool(2);
        // The barrier holds each thread until both are ready, so the two calls start as close
        // together as possible.
        CyclicBarrier barrier = new CyclicBarrier(2);
        try {
            Future<R<UploadChunkResult>> one = executor.submit(() -> { barrier.await(); return first.call(); });
            Future<R<UploadChunkResult>> two = executor.submit(() -> { barrier.await(); return second.call(); });
            // get() rethrows a task's failure as ExecutionException, and a failed R gives null
            // data here.
            return List.of(one.get().getData(), two.get().getData());
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Builds channel settings under the temp dir. The type and time flags are left out so their
     * defaults apply.
     */
    private JSONObject values(boolean nameChange) {
        JSONObject values = new JSONObject();
        values.put(LocalFileChannelFormDefinition.F_PATH_ROOT, tempDir + "/files");
        values.put(LocalFileChannelFormDefinition.F_PATH_CHUNK, tempDir + "/chunks");
        values.put(LocalFileChannelFormDefinition.F_NAME_CHANGE, nameChange);
        return values;
    }

    private R<UploadFileResult> upload(String fileName, String content) {
        return fileManager.uploadFile(new MockMultipartFile("file", fileName, "text/plain", content.getBytes()));
    }

    private R<UploadChunkResult> uploadChunk(String fileDigest, Long chunkIndex, String content) {
        UploadChunk params = new UploadChunk();
        // Every chunk uses the same file name and a count of 2, so only the digest tells files
        // apart.
        params.setFileName("c.bin");
        params.setFileDigest(fileDigest);
        params.setChunkCount(2L);
        params.setChunkIndex(chunkIndex);
        return fileManager.uploadChunk(new MockMultipartFile("chunk", content.getBytes()), params);
    }
}
