/*
 * Defines the settings form for the local-disk channel: five required fields, each with a code, a
 * type, a label, a default value and a hint. The field-code constants are the keys
 * LocalFileManager reads from the channel's form values, so changing a constant's text changes
 * which key those lookups find.
 */
package cn.jalbeza.module.upload.local.domain;

import cn.jalbeza.module.formily.enums.FormFieldType;
import cn.jalbeza.module.formily.toolkit.FormDefinition;
import cn.jalbeza.module.formily.toolkit.FormFieldDefinition;

import java.util.ArrayList;
import java.util.List;

public class LocalFileChannelFormDefinition extends FormDefinition {

    /**
     * 编码
     */
    private final static String CODE = "local";

    /**
     * Key of the folder for finished files; LocalFileManager.getFilePath adds optional date and
     * extension subfolders under it.
     */
    public final static String F_PATH_ROOT = "pathRoot";

    /**
     * Key of the folder that holds one chunk subfolder per file digest, plus the merged temporary
     * files beside them.
     */
    public final static String F_PATH_CHUNK = "pathChunk";

    /**
     * Key of the switch that makes whole-file uploads store a generated name instead of the
     * client's name.
     */
    public final static String F_NAME_CHANGE = "nameChange";

    public final static String F_PATH_TIME_ENABLED = "pathTimeEnabled";

    public final static String F_PATH_TYPE_ENABLED = "pathTypeEnabled";

    /**
     * Shared instance returned by LocalFileChannel.getFormDefinition; the bean from
     * ModuleUploadLocalConfiguration is a separate object built by the same constructor.
     */
    public final static LocalFileChannelFormDefinition INSTANCE = new LocalFileChannelFormDefinition();

    public LocalFileChannelFormDefinition() {
        List<FormFieldDefinition<?>> fields = new ArrayList<>();
        // 存储路径
        fields.add(FormFieldDefinition.builder()
                .code(F_PATH_ROOT).type(FormFieldType.STRING.getValue())
                .label("存储地址").value("/archive/files")
                .helper("上传文件存储路径")
                .required(true).build());
        // 分片路径
        fields.add(FormFieldDefinition.builder()
                .code(F_PATH_CHUNK).type(FormFieldType.STRING.getValue())
                .label("分片地址").value("/archive/chunks")
                .helper("分片文件存储路径")
                .required(true).build());
        // 名称变更
        fields.add(FormFieldDefinition.builder()
                .code(F_NAME_CHANGE).type(FormFieldType.ON_OR_OFF.getValue())
                .label("名称变更").value(true)
                .helper("开启后不会覆盖相同文件")
                .required(true).build());
        // 生成目录时间路径
        fields.add(FormFieldDefinition.builder()
                .code(F_PATH_TIME_ENABLED).type(FormFieldType.ON_OR_OFF.getValue())
                .label("时间路径").value(true)
                .helper("开启后当前时间会作为子路径")
                .required(true).build());
        // 生成目录类型路径
        fields.add(FormFieldDefinition.builder()
                .code(F_PATH_TYPE_ENABLED).type(FormFieldType.ON_OR_OFF.getValue())
                .label("类型路径").value(true)
                .helper("开启后当前文件类型会作为子路径")
                .required(true).build());
        // "local" is also LocalFileChannel's CODE.
        this.setCode(CODE);
        this.setFields(fields);
    }

}
