/* Stand-in for the app's native-lib (its real strings are hidden and can't be had here): answers
 * with this machine's server stand-in (stubs/server) and the form field names it reads.
 * SERVER_PORT is the build's server.port setting. */
#include <jni.h>
#include <string.h>

#define STR2(x) #x
#define STR(x) STR2(x)

static jstring base64(JNIEnv *env, const char *in) {
    static const char table[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    char out[256];
    size_t n = strlen(in), o = 0;
    for (size_t i = 0; i < n; i += 3) {
        unsigned v = (unsigned char) in[i] << 16;
        if (i + 1 < n) v |= (unsigned char) in[i + 1] << 8;
        if (i + 2 < n) v |= (unsigned char) in[i + 2];
        out[o++] = table[(v >> 18) & 63];
        out[o++] = table[(v >> 12) & 63];
        out[o++] = i + 1 < n ? table[(v >> 6) & 63] : '=';
        out[o++] = i + 2 < n ? table[v & 63] : '=';
    }
    out[o] = 0;
    return (*env)->NewStringUTF(env, out);
}

JNIEXPORT jstring JNICALL Java_com_renvanor_calcultr_activity_ActivitySplash_MainString(JNIEnv *env, jobject self) {
    return base64(env, "http://127.0.0.1:" STR(SERVER_PORT));
}

#define FIELD(name, value) \
    JNIEXPORT jstring JNICALL Java_com_renvanor_calcultr_activity_ActivityRegistration_##name(JNIEnv *env, jobject self) { \
        return (*env)->NewStringUTF(env, value); \
    }

FIELD(Ref, "referral")
FIELD(Fnm, "name")
FIELD(Uid, "mobile")
FIELD(Pwd, "password")
FIELD(uri, "Neptune/")
FIELD(uri1, "rtg_hhj/")
FIELD(RevKey, "rev_key")
FIELD(UIMEI, "device_id")
FIELD(UnrvlValue, "calcultr")
