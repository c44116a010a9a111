package unnamed;

public class ColorUtils {


  public static int blendColor(float factor, int startColor, int endColor) {
    // 提取起始颜色的 Alpha (A)、Red (R)、Green (G)、Blue (B) 分量
    int startAlpha = (startColor >> 24) & 0xFF;
    int startRed = (startColor >> 16) & 0xFF;
    int startGreen = (startColor >> 8) & 0xFF;
    int startBlue = startColor & 0xFF;

    // 提取结束颜色的 Alpha (A)、Red (R)、Green (G)、Blue (B) 分量
    int endAlpha = (endColor >> 24) & 0xFF;
    int endRed = (endColor >> 16) & 0xFF;
    int endGreen = (endColor >> 8) & 0xFF;
    int endBlue = endColor & 0xFF;

    // 使用公式进行颜色渐变混合
    int blendedAlpha = startAlpha + (int) ((endAlpha - startAlpha) * factor);
    int blendedRed = startRed + (int) ((endRed - startRed) * factor);
    int blendedGreen = startGreen + (int) ((endGreen - startGreen) * factor);
    int blendedBlue = startBlue + (int) ((endBlue - startBlue) * factor);

    // 将混合后的 ARGB 值组合为最终颜色值
    return (blendedAlpha << 24) | (blendedRed << 16) | (blendedGreen << 8) | blendedBlue;
  }

}
