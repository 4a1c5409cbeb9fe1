/*
 * Reports an upload result as response text, flag, code, student id and GuoshaiInfo list.
 */
package com.renvania.mx.eyevision.http;

import com.renvania.mx.eyevision.model.GuoshaiInfo;

import java.util.List;

/**
 * 上传学生信息回调接口
 */
public interface StudentUploadCallBack {

    public void downcallback(String jsonstr, boolean flag, int code, String studentid, List<GuoshaiInfo> mGuoshailist);
}
