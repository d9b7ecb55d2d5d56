/*
 * Stand-in for the Mono runtime's native method binding (Xamarin.Android host program, not in
 * this repository). Runtime.registerNative binds one n_* native of a Java peer to a libffi closure
 * of the same signature; the closure hands the call, its arguments as received, to
 * Runtime.forwardObject / Runtime.forwardBits and returns their answer as the native's result.
 */
#include <jni.h>
#include <ffi.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
	jint id;
	int nargs;
	char ret;
	char types[256];
	ffi_cif cif;
	ffi_type *atypes[258];
} binding_t;

static jclass runtime_class;
static jclass object_class;
static jmethodID forward_object;
static jmethodID forward_bits;

static ffi_type *ffi_of(char type)
{
	switch (type) {
	case 'Z': return &ffi_type_uint8;
	case 'B': return &ffi_type_sint8;
	case 'C': return &ffi_type_uint16;
	case 'S': return &ffi_type_sint16;
	case 'I': return &ffi_type_sint32;
	case 'J': return &ffi_type_sint64;
	case 'F': return &ffi_type_float;
	case 'D': return &ffi_type_double;
	case 'V': return &ffi_type_void;
	default: return &ffi_type_pointer;
	}
}

static void forward(ffi_cif *cif, void *ret, void **args, void *data)
{
	binding_t *b = data;
	JNIEnv *env = *(JNIEnv **) args[0];
	jobject self = *(jobject *) args[1];
	jlong bits[256];
	jlongArray prims = (*env)->NewLongArray(env, b->nargs);
	jobjectArray refs = (*env)->NewObjectArray(env, b->nargs, object_class, NULL);
	for (int i = 0; i < b->nargs; i++) {
		void *a = args[i + 2];
		bits[i] = 0;
		switch (b->types[i]) {
		case 'Z': bits[i] = *(jboolean *) a; break;
		case 'B': bits[i] = *(jbyte *) a; break;
		case 'C': bits[i] = *(jchar *) a; break;
		case 'S': bits[i] = *(jshort *) a; break;
		case 'I': bits[i] = *(jint *) a; break;
		case 'J': bits[i] = *(jlong *) a; break;
		case 'F': { int32_t v; memcpy(&v, a, 4); bits[i] = v; break; }
		case 'D': memcpy(&bits[i], a, 8); break;
		default: (*env)->SetObjectArrayElement(env, refs, i, *(jobject *) a);
		}
	}
	(*env)->SetLongArrayRegion(env, prims, 0, b->nargs, bits);
	if (b->ret == 'L' || b->ret == 'V') {
		jobject r = (*env)->CallStaticObjectMethod(env, runtime_class, forward_object, b->id, self, prims, refs);
		if (b->ret == 'L')
			*(jobject *) ret = (*env)->ExceptionCheck(env) ? NULL : r;
		return;
	}
	jlong r = (*env)->CallStaticLongMethod(env, runtime_class, forward_bits, b->id, self, prims, refs);
	if ((*env)->ExceptionCheck(env))
		r = 0;
	switch (b->ret) {
	case 'F': { int32_t v = (int32_t) r; memcpy(ret, &v, 4); break; }
	case 'D': memcpy(ret, &r, 8); break;
	case 'J': *(jlong *) ret = r; break;
	case 'Z': *(ffi_arg *) ret = (jboolean) r; break;
	case 'C': *(ffi_arg *) ret = (jchar) r; break;
	default: *(ffi_sarg *) ret = (jint) r;
	}
}

JNIEXPORT void JNICALL Java_mono_android_Runtime_registerNative(JNIEnv *env, jclass runtime,
	jclass peer, jstring name, jstring signature, jstring types, jint id)
{
	if (runtime_class == NULL) {
		runtime_class = (*env)->NewGlobalRef(env, runtime);
		object_class = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "java/lang/Object"));
		forward_object = (*env)->GetStaticMethodID(env, runtime, "forwardObject", "(ILjava/lang/Object;[J[Ljava/lang/Object;)Ljava/lang/Object;");
		forward_bits = (*env)->GetStaticMethodID(env, runtime, "forwardBits", "(ILjava/lang/Object;[J[Ljava/lang/Object;)J");
	}
	binding_t *b = calloc(1, sizeof *b);
	const char *t = (*env)->GetStringUTFChars(env, types, NULL);
	size_t n = strlen(t);
	if (n < 1 || n > 256) {
		(*env)->ReleaseStringUTFChars(env, types, t);
		(*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalArgumentException"), "bad signature");
		return;
	}
	b->id = id;
	b->nargs = (int) n - 1;
	b->ret = t[n - 1];
	memcpy(b->types, t, n - 1);
	(*env)->ReleaseStringUTFChars(env, types, t);
	b->atypes[0] = &ffi_type_pointer;
	b->atypes[1] = &ffi_type_pointer;
	for (int i = 0; i < b->nargs; i++)
		b->atypes[i + 2] = ffi_of(b->types[i]);
	void *code;
	ffi_closure *closure = ffi_closure_alloc(sizeof(ffi_closure), &code);
	if (closure == NULL
		|| ffi_prep_cif(&b->cif, FFI_DEFAULT_ABI, b->nargs + 2, ffi_of(b->ret), b->atypes) != FFI_OK
		|| ffi_prep_closure_loc(closure, &b->cif, forward, b, code) != FFI_OK) {
		(*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/UnsatisfiedLinkError"), "ffi closure");
		return;
	}
	const char *n8 = (*env)->GetStringUTFChars(env, name, NULL);
	const char *s8 = (*env)->GetStringUTFChars(env, signature, NULL);
	JNINativeMethod m = { (char *) n8, (char *) s8, code };
	(*env)->RegisterNatives(env, peer, &m, 1);
	(*env)->ReleaseStringUTFChars(env, name, n8);
	(*env)->ReleaseStringUTFChars(env, signature, s8);
}
