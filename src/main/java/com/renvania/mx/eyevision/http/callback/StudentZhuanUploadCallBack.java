package com.renvania.mx.eyevision.http.callback;

import com.renvania.mx.eyevision.model.ZhuanshaiInfo;

import java.util.List;

public interface StudentZhuanUploadCallBack {
    void downcallback(String message,boolean success,int total,String encrypted, List<ZhuanshaiInfo> list);
}
