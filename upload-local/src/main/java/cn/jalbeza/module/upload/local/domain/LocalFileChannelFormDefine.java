/*
 * Defines the settings form for a local-disk upload channel: a fixed form code and five required
 * fields. Two string fields hold the storage paths for whole files and for chunks, with defaults.
 * Three on/off switches all default to true. The constructor builds the field list in display
 * order and hands it, with the code, to the FormDefine base.
 */
package cn.jalbeza.module.upload.local.domain;

import cn.jalbeza.module.formily.domain.FormDefine;
import cn.jalbeza.module.formily.domain.FormFieldDefine;
import cn.jalbeza.module.formily.enums.FormFieldType;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地文件表单定义
 *
 */
public class LocalFileChannelFormDefine extends FormDefine {

    private static final String CODE = "LocalFileChannelForm";

    /**
     * Each constant is used as the code of exactly one field below, so renaming a value changes
     * that field's key.
     */
    public static final String F_PATH_ROOT         = "pathRoot";
    public static final String F_PATH_CHUNK         = "pathChunk";
    public static final String F_NAME_CHANGE       = "nameChange";
    public static final String F_PATH_TIME_ENABLED = "pathTimeEnabled";
    public static final String F_PATH_TYPE_ENABLED = "pathTypeEnabled";

    /**
     * Built once when the class loads. The public constructor can still create more instances, and
     * each one builds its own new field list.
     */
    public static final LocalFileChannelFormDefine INSTANCE = new LocalFileChannelFormDefine();

    public LocalFileChannelFormDefine() {
        List<FormFieldDefine<?>> fields = new ArrayList<>();
        fields.add(
            FormFieldDefine.builder()
                .code(F_PATH_ROOT)
                .type(FormFieldType.STRING.getValue())
                .label("存储地址")
                .value("/archive/files")
                .helper("上传文件存储路径")
                .required(true)
                .build()
        );
        fields.add(
                FormFieldDefine.builder()
                        .code(F_PATH_CHUNK)
                        .type(FormFieldType.STRING.getValue())
                        .label("分片地址")
                        .value("/archive/chunks")
                        .helper("分片文件存储路径")
                        .required(true)
                        .build()
        );
        // ON_OR_OFF fields take a boolean value rather than a string.
        fields.add(
            FormFieldDefine.builder()
                .code(F_NAME_CHANGE)
                .type(FormFieldType.ON_OR_OFF.getValue())
                .label("名称变更")
                .value(true)
                .helper("开启后不会覆盖相同文件")
                .required(true)
                .build()
        );
        fields.add(
            FormFieldDefine.builder()
                .code(F_PATH_TIME_ENABLED)
                .type(FormFieldType.ON_OR_OFF.getValue())
                .label("时间路径")
                .value(true)
                .helper("开启后当前时间会作为子路径")
                .required(true)
                .build()
        );
        fields.add(
            FormFieldDefine.builder()
                .code(F_PATH_TYPE_ENABLED)
                .type(FormFieldType.ON_OR_OFF.getValue())
                .label("类型路径")
                .value(true)
                .helper("开启后当前文件类型会作为子路径")
                .required(true)
                .build()
        );

        // Code and fields are set only after the list is complete, in the order root, chunk,
        // nameChange, time, type.
        this.setCode(CODE);
        this.setFields(fields);
    }

}
