/*
 * Holds the properties of a decoded QR code: a mirror flag, the error-correction level, version
 * and mask pattern as plain ints, and the ZXing BitMatrix of modules. Setters store values without
 * checking them, so the ints accept any value, and the matrix stays null until setBitMatrix is
 * called.
 */
package unnamed;

public final class QrCode {

    /**
     * Defaults to false and 0 until the matching setters run.
     */
    private boolean mirrored;
    private int errorCorrectionLevel;
    private int version;
    private int maskPattern;
    /**
     * Kept by reference, so changes to the matrix after setBitMatrix are visible through
     * getBitMatrix.
     */
    private com.google.zxing.common.BitMatrix bitMatrix;

    /**
     * 是否镜像
     */
    public boolean isMirrored() {
        return mirrored;
    }

    /**
     * 获取错误等级
     */
    public int getErrorCorrectionLevel() {
        return errorCorrectionLevel;
    }

    /**
     * 获取版本
     */
    public int getVersion() {
        return version;
    }

    /**
     * 获取遮罩图案
     */
    public int getMaskPattern() {
        return maskPattern;
    }


    /**
     * 设置镜像
     */
    public void setMirrored(boolean val) {
        this.mirrored = val;
    }

    /**
     * 设置版本
     */
    public void setVersion(int val) {
        this.version = val;
    }

    /**
     * 设置错误等级
     */
    public void setErrorCorrectionLevel(int val) {
        this.errorCorrectionLevel = val;
    }

    /**
     * 设置遮罩图案
     */
    public void setMaskPattern(int val) {
        this.maskPattern = val;
    }

    /**
     * 设置位矩阵
     */
    public void setBitMatrix(com.google.zxing.common.BitMatrix matrix) {
        this.bitMatrix = matrix;
    }

    /**
     * 获取位矩阵
     */
    public com.google.zxing.common.BitMatrix getBitMatrix() {
        return bitMatrix;
    }
}
