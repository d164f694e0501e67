/*
 * The matrix product behind com.oh.image.ImageUtils.nativeMatrixMultiply: a and b are size x size matrices
 * stored row by row; the result is a * b, stored the same way.
 */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jdoubleArray JNICALL
Java_com_oh_image_ImageUtils_nativeMatrixMultiply(JNIEnv *env, jobject self, jdoubleArray a, jdoubleArray b, jint size)
{
    jsize count = size * size;
    jdoubleArray result = (*env)->NewDoubleArray(env, count);
    if (result == NULL || size <= 0) {
        return result;
    }
    jdouble *left = (*env)->GetDoubleArrayElements(env, a, NULL);
    jdouble *right = (*env)->GetDoubleArrayElements(env, b, NULL);
    jdouble *product = malloc(sizeof(jdouble) * count);
    if (left != NULL && right != NULL && product != NULL) {
        for (jint i = 0; i < size; i++) {
            for (jint j = 0; j < size; j++) {
                jdouble sum = 0;
                for (jint k = 0; k < size; k++) {
                    sum += left[i * size + k] * right[k * size + j];
                }
                product[i * size + j] = sum;
            }
        }
        (*env)->SetDoubleArrayRegion(env, result, 0, count, product);
    }
    free(product);
    if (left != NULL) {
        (*env)->ReleaseDoubleArrayElements(env, a, left, JNI_ABORT);
    }
    if (right != NULL) {
        (*env)->ReleaseDoubleArrayElements(env, b, right, JNI_ABORT);
    }
    return result;
}
