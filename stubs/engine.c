/* Stand-in for the game engine's native library: it holds only MainActivity's native
 * burstlyAdResult, and reports the value it got to the Android log (tag "engine"). */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_cp_app_MainActivity_burstlyAdResult(JNIEnv *env, jobject self, jint result)
{
	char text[48];
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	snprintf(text, sizeof text, "burstlyAdResult(%d)", (int) result);
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "engine"), (*env)->NewStringUTF(env, text));
}
