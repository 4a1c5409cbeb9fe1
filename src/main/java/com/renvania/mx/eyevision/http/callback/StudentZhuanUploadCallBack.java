/*
 * Listener receiving two JSON strings, an end flag, a count and a ZhuanshaiInfo list.
 */
package com.renvania.mx.eyevision.http.callback;

import com.renvania.mx.eyevision.model.ZhuanshaiInfo;

import java.util.List;

public interface StudentZhuanUploadCallBack {
    void downcallback(String json, boolean isEnd, int count, String backjson, List<ZhuanshaiInfo> uploadinfo);
}
