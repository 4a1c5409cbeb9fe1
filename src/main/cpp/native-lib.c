/*
 * native-lib: NativeLib.getSignKey() answers the sign value the app declares in
 * UrlConfigure.KEY_SIGN, read through JNI, so the key text lives in one place only.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_renvania_mx_eyevision_utils_NativeLib_getSignKey(JNIEnv *env, jobject thiz) {
    jclass urls = (*env)->FindClass(env, "com/renvania/mx/eyevision/http/UrlConfigure");
    if (urls == NULL) {
        return NULL;
    }
    jfieldID field = (*env)->GetStaticFieldID(env, urls, "KEY_SIGN", "Ljava/lang/String;");
    if (field == NULL) {
        return NULL;
    }
    return (jstring) (*env)->GetStaticObjectField(env, urls, field);
}
