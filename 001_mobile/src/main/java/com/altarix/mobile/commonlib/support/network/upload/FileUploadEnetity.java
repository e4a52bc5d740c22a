/*
 * Carries what one file upload needs: the target url, the files and the extra form fields. It only
 * stores and returns the references it is given, with no checks or copies, so every field is null
 * until set.
 */
package com.altarix.mobile.commonlib.support.network.upload;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 文件上传信息：上传地址、文件及表单参数
 */
public class FileUploadEnetity {
    /**
     * 上传地址，相对于接口地址或完整地址
     */
    private String url;
    /**
     * 上传的文件，表单字段名为"file"
     */
    private List<File> files;
    /**
     * 表单参数
     */
    private Map<String, String> params;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<File> getFiles() {
        return files;
    }

    public void setFiles(List<File> files) {
        this.files = files;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
