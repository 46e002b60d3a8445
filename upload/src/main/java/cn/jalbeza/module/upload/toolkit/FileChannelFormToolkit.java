/*
 * Stores and fetches a channel's settings form values by channel code.
 */
package cn.jalbeza.module.upload.toolkit;

import com.alibaba.fastjson2.JSONObject;

public interface FileChannelFormToolkit {
    JSONObject getFormValues(String code);
    void setFormValues(String code, JSONObject values);
}
