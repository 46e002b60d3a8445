/*
 * Serves a stored file through Spring's ResourceHttpRequestHandler, taking the file's location
 * from a request attribute instead of from the URL. LocalFileManager.writeFile sets that attribute
 * and then calls handleRequest, so the attribute must be in place before the handler runs.
 */
package cn.jalbeza.module.upload.local.handler;

import cn.jalbeza.basic.toolkit.domain.LogicException;
import cn.jalbeza.basic.toolkit.domain.ResultStatus;

import jakarta.servlet.http.HttpServletRequest;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;
import org.springframework.web.servlet.resource.ResourceHttpRequestHandler;

public class LocalResourceHttpRequestHandler extends ResourceHttpRequestHandler {

    /**
     * Request attribute key under which the caller puts the path of the file to serve.
     */
    public final static String TMP_FILE_PATH = "_TMP_FILE_PATH";

    @Override
    protected Resource getResource(HttpServletRequest request) throws IOException {
        String filePath = (String) request.getAttribute(TMP_FILE_PATH);
        // A null, empty or whitespace-only path and a path with nothing on disk both raise the
        // same FILE_NOT_FOUND error.
        if (StringUtils.isBlank(filePath)) {
            throw LogicException.of(ResultStatus.FILE_NOT_FOUND,
                    "文件信息不存在");
        }
        File file = new File(filePath);
        if (!file.exists()) {
            throw LogicException.of(ResultStatus.FILE_NOT_FOUND,
                    "文件信息不存在");
        }
        // The parent handler writes this resource to the response.
        return new FileSystemResource(file);
    }
}
