/*
 * Keeps each file channel's form settings in process memory, keyed by channel code, behind the
 * FileChannelFormToolkit interface. Every read or write looks the channel up in FileManagerFactory
 * and wraps it in a throwaway FormToolkit. That toolkit takes its definition from the channel and
 * its values from the shared map, and the call is delegated to it. Saved settings last only as
 * long as the process.
 */
package cn.jalbeza.application.toolkit;

import cn.jalbeza.module.formily.toolkit.FormDefinition;
import cn.jalbeza.module.formily.toolkit.FormToolkit;
import cn.jalbeza.module.upload.toolkit.FileChannel;
import cn.jalbeza.module.upload.toolkit.FileChannelFormToolkit;
import cn.jalbeza.module.upload.toolkit.FileManagerFactory;

import com.alibaba.fastjson2.JSONObject;

import jakarta.annotation.Resource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

/**
 * 文件通道表单：按通道编码保存在内存中，取值时以通道表单定义的默认值为底
 */
@Component
public class MemoryFileChannelFormToolkit implements FileChannelFormToolkit {

    /**
     * Shared by every toolkit built below. A concurrent map lets requests on this singleton bean
     * save and read without locking. A code has no entry until its first save.
     */
    private final Map<String, JSONObject> channelValues = new ConcurrentHashMap<>();

    @Resource
    private FileManagerFactory fileManagerFactory;

    @Override
    public JSONObject getFormValues(String code) {
        return formToolkit(code).getFormValues();
    }

    @Override
    public void setFormValues(String code, JSONObject values) {
        formToolkit(code).setFormValues(values);
    }

    // 通道的表单工具
    private FormToolkit formToolkit(String code) {
        FileChannel fileChannel = fileManagerFactory.getFileChannel(code);
        // A new instance is made on each call and holds no state of its own; only the captured
        // code and channel tie it to the stored values.
        return new FormToolkit() {
            @Override
            protected FormDefinition doGetFormDefinition() {
                return fileChannel.getFormDefinition();
            }

            @Override
            protected JSONObject doGetFormValues() {
                return channelValues.get(code);
            }

            @Override
            protected void doSetFormDefinition(FormDefinition formDefinition) {
                // The definition belongs to the channel and cannot be replaced through this store.
                throw new UnsupportedOperationException("文件通道的表单定义不允许修改");
            }

            @Override
            protected void doSetFormValues(JSONObject formValues) {
                channelValues.put(code, formValues);
            }
        };
    }
}
