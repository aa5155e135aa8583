/*
 * Base for one-dimensional barcode writers: subclasses turn text into a row of on/off modules via
 * encodeContents, and e renders that row into a BitGrid of full-height bars. appendPattern builds
 * such rows from run lengths.
 */
package work;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;

import java.util.EnumMap;

public abstract class OneDimensionalCodeWriter implements com.google.zxing.Writer {
    /**
     * Writes each run length in iArr from index i, alternating the value starting with z; {2, 1}
     * from index 0 with z true gives true, true, false and returns 3. zArr must have room for all
     * runs.
     */
    public static int appendPattern(boolean[] zArr, int i, int[] iArr, boolean z) {
        int i2 = 0;
        for (int i3 : iArr) {
            int i4 = 0;
            while (i4 < i3) {
                zArr[i] = z;
                i4++;
                i++;
            }
            i2 += i3;
            z = !z;
        }
        return i2;
    }

    public int getDefaultMargin() {
        return 10;
    }

    @Override // com.google.zxing.Writer
    public matrix.BitGrid e(String str, BarcodeFormat barcodeFormat, EnumMap enumMap) {
        if (str.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }
        int defaultMargin = getDefaultMargin();
        EncodeHintType encodeHintType = EncodeHintType.MARGIN;
        if (enumMap.containsKey(encodeHintType)) {
            // A margin hint replaces the default of 10; it is parsed from its string form, so a
            // non-numeric hint throws NumberFormatException.
            defaultMargin = Integer.parseInt(enumMap.get(encodeHintType).toString());
        }
        boolean[] encodeContents = encodeContents(str);
        int length = encodeContents.length;
        // Width is at least 200 and height always 200, and the code is centred. For 95 modules and
        // margin 10: width 200, module width 200 / 105 = 1, start offset (200 - 95) / 2 = 52.
        int max = Math.max(200, length + defaultMargin);
        int max2 = Math.max(1, 200);
        int i2 = max / (length + defaultMargin);
        int i3 = (max - (length * i2)) / 2;
        matrix.BitGrid bitGrid = new matrix.BitGrid(max, max2);
        int i4 = 0;
        while (i4 < length) {
            if (encodeContents[i4]) {
                bitGrid.setRegion(i3, 0, i2, max2);
            }
            i4++;
            i3 += i2;
        }
        return bitGrid;
    }

    public abstract boolean[] encodeContents(String str);

    public abstract writer.SubWriter getSubWriter(Class cls);
}
