/*
 * Describes the local-disk storage channel to the upload module: a fixed code, display name,
 * description, icon location and the shared settings form. The two protected bean-name methods
 * return "localFileChannel" and "localFileManager", the names of the bean methods in
 * ModuleUploadLocalConfiguration.
 */
package cn.jalbeza.module.upload.local.toolkit;

import cn.jalbeza.module.formily.toolkit.FormDefinition;
import cn.jalbeza.module.upload.local.domain.LocalFileChannelFormDefinition;
import cn.jalbeza.module.upload.toolkit.FileChannel;

/**
 * 本地文件通道
 */
public class LocalFileChannel extends FileChannel {

    /**
     * Same text as the form definition's code, "local".
     */
    private final static String CODE = "local";

    private final static String NAME = "本地磁盘";

    /**
     * Read as a classpath location, per getIconClasspath.
     */
    private final static String ICON = "/upload_local.png";

    private final static String DESC = "上传完成后，文件存储在本地磁盘，请注意磁盘空间是否充足";

    private final static String LOCAL_FILE_CHANNEL = "localFileChannel";

    private final static String LOCAL_FILE_MANAGER = "localFileManager";


    /**
     * 获取编码
     *
     * @return CODE
     */
    @Override
    public String getCode() {
        return CODE;
    }

    /**
     * 获取名称
     *
     * @return NAME
     */
    @Override
    public String getName() {
        return NAME;
    }

    /**
     * 获取描述
     *
     * @return DESC
     */
    @Override
    public String getDescription() {
        return DESC;
    }

    /**
     * 获取图标
     *
     * @return ICON
     */
    @Override
    public String getIconClasspath() {
        return ICON;
    }

    /**
     * 获取表单数据
     *
     * @return LocalFileChannelFormDefinition.INSTANCE
     */
    @Override
    public FormDefinition getFormDefinition() {
        // Always the single shared instance, so every caller gets the same field list.
        return LocalFileChannelFormDefinition.INSTANCE;
    }

    /**
     * Must equal the bean name under which this channel is registered.
     */
    @Override
    protected String getFileChannelBeanName() {
        return LOCAL_FILE_CHANNEL;
    }

    /**
     * Must equal the bean name under which LocalFileManager is registered.
     */
    @Override
    protected String getFileManagerBeanName() {
        return LOCAL_FILE_MANAGER;
    }
}
