/*
 * Reports an upload result as the decoded reply, the last-batch flag, the batch size, the request
 * JSON that was sent and the GuoshaiInfo list.
 */
package com.renvania.mx.eyevision.http;

import com.renvania.mx.eyevision.model.GuoshaiInfo;

import java.util.List;

/**
 * 上传学生信息回调接口
 */
public interface StudentUploadCallBack {

    public void downcallback(String json, boolean isEnd, int count, String backjson, List<GuoshaiInfo> uploadinfo);
}
