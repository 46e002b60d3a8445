/*
 * Finds file channels and their managers in the Spring context. Every FileChannel bean counts as a
 * supported channel. A caller gives a channel code, and getFileChannel scans those beans for a
 * matching getCode(). getFileManager then fetches the FileManager bean whose name the channel
 * gives. Each lookup reads the context again, so nothing is cached here.
 */
package cn.jalbeza.module.upload.toolkit;

import cn.jalbeza.basic.toolkit.domain.LogicException;
import cn.jalbeza.basic.toolkit.domain.ResultStatus;

import jakarta.annotation.Resource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class FileManagerFactory {

    @Resource
    private ApplicationContext applicationContext;

    /**
     * Returns a new modifiable list of all FileChannel beans, or an immutable empty list when
     * there are none.
     */
    public List<FileChannel> getSupportedChannelList() {
        Map<String, FileChannel> mapping = this.applicationContext.getBeansOfType(FileChannel.class);
        if (null == mapping || mapping.isEmpty()) {
            return List.of();
        }
        return new ArrayList<>(mapping.values());
    }

    /**
     * A blank code throws LogicException with PARAMETER_EMPTY. If no bean's code matches exactly,
     * including by case, it throws UnsupportedOperationException. If several beans share a code,
     * the first in the map's iteration order wins.
     */
    public FileChannel getFileChannel(String channel) {
        if (StringUtils.isBlank(channel)) {
            throw LogicException.of(ResultStatus.PARAMETER_EMPTY);
        }
        Map<String, FileChannel> mapping = this.applicationContext.getBeansOfType(FileChannel.class);
        if (null != mapping && mapping.size() > 0) {
            for (Map.Entry<String, FileChannel> entry : mapping.entrySet()) {
                FileChannel fileChannel = entry.getValue();
                if (fileChannel.getCode().equals(channel)) {
                    return fileChannel;
                }
            }
        }
        throw new UnsupportedOperationException("Unsupported file channel : " + channel);
    }

    /**
     * Combines both lookups, so it can throw any error from getFileChannel and from the
     * FileChannel overload.
     */
    public FileManager getFileManager(String channel) {
        FileChannel fileChannel = this.getFileChannel(channel);
        return this.getFileManager(fileChannel);
    }

    /**
     * Any failure of the bean lookup, whether the name is unknown or the bean is not a
     * FileManager, is turned into UnsupportedOperationException naming the channel code.
     */
    public FileManager getFileManager(FileChannel fileChannel) {
        if (null == fileChannel) {
            throw LogicException.of(ResultStatus.PARAMETER_EMPTY);
        }
        String beanName = fileChannel.getFileManagerBeanName();
        try {
            return this.applicationContext.getBean(beanName, FileManager.class);
        } catch (Exception e) {
            throw new UnsupportedOperationException("Unsupported file channel : " + fileChannel.getCode());
        }
    }

}
