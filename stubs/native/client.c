/* Stand-in for the game's native core, libclient.so: not the engine, only what the Java side loads and calls. */
#include <jni.h>

JNIEXPORT jboolean JNICALL
Java_com_testin_agent_nativecrash_NativeCrash_registNativeCrash(JNIEnv *env, jobject self, jstring packageName)
{
	return packageName != NULL ? JNI_TRUE : JNI_FALSE;
}
