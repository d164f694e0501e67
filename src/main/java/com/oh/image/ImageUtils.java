/*
 * Multiplies two square matrices by flattening them row by row into double arrays, passing those
 * to a native routine and splitting its flat result back into rows.
 */
package com.oh.image;

import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.Preconditions;

public final class ImageUtils {

    public static final ImageUtils INSTANCE = new ImageUtils();

    public final native double[] nativeMatrixMultiply(double[] a, double[] b, int size);

    public final double[][] multiply(double[][] a, double[][] b, int size) {
        String evolved = StringDecoder.decode(new byte[]{-72}, new byte[]{-7, 56});
        Preconditions.checkNotNull(a, evolved);
        //noinspection ConstantConditions
        Preconditions.checkNotNull(b, StringDecoder.decode(new byte[]{-89}, new byte[]{}));
        // Each row must hold at least size values or arraycopy throws; with size 3, row 2 fills
        // flat indices 6 to 8.
        int count = size * size;
        double[] aDouble = new double[count];
        double[] bDouble = new double[count];
        for (int i = 0; i < size; i++) {
            System.arraycopy(a[i], 0, aDouble, i * size, size);
            System.arraycopy(b[i], 0, bDouble, i * size, size);
        }
        // The native result is read as size*size values in row-major order.
        double[] resultDouble = nativeMatrixMultiply(aDouble, bDouble, size);
        double[][] doubleArr = new double[size][];
        for (int i = 0; i < size; i++) {
            doubleArr[i] = new double[size];
        }
        for (int i = 0; i < size; i++) {
            System.arraycopy(resultDouble, i * size, doubleArr[i], 0, size);
        }
        return doubleArr;
    }

}
