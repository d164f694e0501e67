/*
 * Computes a 64-bit perceptual hash from one colour channel of a bitmap. Pixel values are copied
 * into a 64x64 grid, and a two-dimensional DCT is taken as D·I·Dᵀ with ImageUtils.multiply. Each
 * coefficient of the top-left 8x8 block then sets one bit, depending on whether it is above the
 * mean of the 63 non-DC coefficients. The DCT matrices are built once in the static initializer,
 * which also loads a native library.
 */
package nc.renaelcrepus.app.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.oh.image.ImageUtils;

public final class PerceptualHash {

    public static final PerceptualHash INSTANCE;
    public static final double[][] dctMatrix;
    public static final double[][] dctMatrixTransposed;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new PerceptualHash();
        // 64x64 DCT-II basis matrix
        dctMatrix = new double[64][64];
        for (int j = 0; j < 64; ++j) {
            // Row 0 uses 1/sqrt(64) = 0.125 and the other rows use sqrt(2/64), the orthonormal
            // DCT-II scaling, so the transpose below is also the inverse.
            dctMatrix[0][j] = 1d / Math.sqrt(64d);
        }
        for (int a = 1; a < 64; ++a) {
            for (int c = 0; c < 64; ++c) {
                dctMatrix[a][c] = Math.cos((c + 0.5d) * (a * Math.PI) / 64d) * Math.sqrt(1d / 32d);
            }
        }
        dctMatrixTransposed = new double[64][64];
        for (int i1 = 0; i1 < 64; ++i1) {
            for (int i2 = 0; i2 < 64; ++i2) {
                dctMatrixTransposed[i1][i2] = dctMatrix[i2][i1];
            }
        }
        System.loadLibrary(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * color selects the channel: 0 red, 1 green, 2 blue. A null bitmap returns -1.
     */
    public final long computeHash(Bitmap bitmap, int color) {
        if (bitmap == null) {
            return -1L;
        }
        double[][] image = new double[64][64];
        for (int j = 0; j < 64; ++j) {
            int length = image[j].length;
            for (int i2 = 0; i2 < length; ++i2) {
                image[j][i2] = 0.0d;
            }
        }
        // The bitmap must be at most 64 pixels in each dimension; smaller images leave the
        // remaining grid cells at zero.
        int width = bitmap.getWidth();
        for (int j = 0; j < width; ++j) {
            int height = bitmap.getHeight();
            for (int k = 0; k < height; ++k) {
                int[] arr = new int[3];
                int pixel = bitmap.getPixel(j, k);
                Preconditions.checkNotNullParameter(arr, StringDecoder.decode(new byte[]{}, new byte[]{}));
                arr[0] = Color.red(pixel);
                arr[1] = Color.green(pixel);
                arr[2] = Color.blue(pixel);
                // The grid is indexed by x first, then y.
                image[j][k] = arr[color];
            }
        }
        ImageUtils utils = ImageUtils.INSTANCE;
        double[][] dct = utils.multiply(utils.multiply(dctMatrix, image, 64), dctMatrixTransposed, 64);
        // Average of the 8x8 low frequencies, DC term excluded
        double sum = 0.0d;
        for (int i = 0; i < 8; ++i) {
            for (int j = 0; j < 8; ++j) {
                if (i != 0 || j != 0) {
                    sum += dct[i][j];
                }
            }
        }
        // Divides by 63 because the DC term at [0][0] is left out of the sum.
        double avg = sum / 63d;
        long result = 0L;
        for (int i = 0; i < 8; ++i) {
            for (int j = 0; j < 8; ++j) {
                // Bits are shifted in row-major order, so dct[0][0] ends up in bit 63 and
                // dct[7][7] in bit 0.
                result = (result << 1) + ((dct[i][j] > avg) ? 1 : 0);
            }
        }
        return result;
    }
}
