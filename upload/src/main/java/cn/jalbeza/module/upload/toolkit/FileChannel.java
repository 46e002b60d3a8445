/*
 * Base type for a storage channel. Each subclass supplies its code, display name, description,
 * form definition, icon location and the Spring bean names of itself and its FileManager. Icons
 * are loaded from the classpath and returned as data URIs. The channel's settings form values are
 * read and written through an injected FileChannelFormToolkit, keyed by getCode().
 */
package cn.jalbeza.module.upload.toolkit;

import cn.jalbeza.basic.toolkit.security.Base64;
import cn.jalbeza.module.formily.toolkit.FormDefinition;

import com.alibaba.fastjson2.JSONObject;

import jakarta.annotation.Resource;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

public abstract class FileChannel {

    @Resource
    private FileChannelFormToolkit fileChannelFormToolkit;

    /**
     * Returns null when no icon path is set or the read fails. For a path such as
     * "/icons/disk.png", the extension "png" becomes the MIME subtype, giving
     * "data:image/png;base64,...".
     */
    public String getIcon() {
        String path = this.getIconClasspath();
        if (StringUtils.isBlank(path)) {
            return null;
        }
        try (InputStream is = this.getClass().getResourceAsStream(path)) {
            byte[] icon = IOUtils.toByteArray(is);
            String type = FilenameUtils.getExtension(path);
            return String.format("data:image/%s;base64,%s", type, Base64.encode(icon));
        } catch (IOException e) {
            return null;
        }
    }

    public abstract String getCode();
    public abstract String getName();
    public abstract String getDescription();
    public abstract FormDefinition getFormDefinition();

    /**
     * Values are stored per channel code, so two channels with the same code share one set of
     * settings.
     */
    public JSONObject getFormValues() {
        return this.fileChannelFormToolkit.getFormValues(this.getCode());
    }

    public void setFormValues(JSONObject values) {
        this.fileChannelFormToolkit.setFormValues(this.getCode(), values);
    }

    protected abstract String getIconClasspath();
    protected abstract String getFileChannelBeanName();
    protected abstract String getFileManagerBeanName();

}
