/*
 * Renders text as a QR code bitmap with the zxing QRCodeWriter and can place a logo in the centre.
 * encodeQrCode, and createQrCode, which only delegates to it, draw at a given size with no quiet
 * zone. createScreenQrCode sizes the code to four fifths of the Activity's display width and keeps
 * the writer's default margin. Both paths pass through overlayBitmap when a logo is given and
 * return null when encoding fails.
 */
package cn.belreren.etb.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Display;
import android.view.WindowManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

//二维码工具类 生成qr码和带头像的qr码
public class QrCodeUtils {

  /**
   * 生成普通二维码
   */
  public static Bitmap encodeQrCode(String url, int QR_CODE_WIDTH, int QR_CODE_HEIGHT, Bitmap logoBmp) {
    //    zxing 二维码生成类
    QRCodeWriter mQrCodeWriter = new QRCodeWriter();
    //    二维码的参数
    Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
    //二维码编码
    hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
    //二维码纠错等级
    hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
    //二维码边距
    hints.put(EncodeHintType.MARGIN, 0);

    try {
      // 生成一个离线数组来存当前的矩阵。这个过程就是把编码内容转化成二进制。
      BitMatrix bitMatrix = mQrCodeWriter
          .encode(url, BarcodeFormat.QR_CODE, QR_CODE_WIDTH, QR_CODE_HEIGHT, hints);
      // 逐点判断矩阵，有点处填充黑色，否则填充白色
      int[] pixels = new int[QR_CODE_WIDTH * QR_CODE_HEIGHT];
      // Pixels are stored row by row: module (x, y) goes to index y * width + x, which matches the
      // stride passed to createBitmap.
      for (int y = 0; y < QR_CODE_HEIGHT; y++) {
        for (int x = 0; x < QR_CODE_WIDTH; x++) {
          if (bitMatrix.get(x, y)) {
            // RGB_565 has no alpha channel, so these zero-alpha values come out as opaque black
            // and white.
            pixels[y * QR_CODE_WIDTH + x] = 0x00000000;
          } else {
            pixels[y * QR_CODE_WIDTH + x] = 0x00FFFFFF;
          }
        }
      }
      //      生成二维码图片，格式为RGB_565
      Bitmap bitmap = Bitmap
          .createBitmap(pixels, 0, QR_CODE_WIDTH, QR_CODE_WIDTH, QR_CODE_HEIGHT,
              Bitmap.Config.RGB_565);
      //如果未指定logo图片，直接返回，如果指定了logo图片，则在二维码上累加指定图片
      if (logoBmp == null) {
        return bitmap;
      } else {
        return overlayBitmap(bitmap, logoBmp);
      }
    } catch (WriterException e) {
      e.printStackTrace();
    }
    // Reached only when encode threw a WriterException.
    return null;
  }

  /**
   * The same code as encodeQrCode: the content at the given size with the logo in the middle.
   */
  public static Bitmap createQrCode(String content, int width, int height, Bitmap logoBmp) {
    return encodeQrCode(content, width, height, logoBmp);
  }

  //生成指定大小的带logo的二维码
  public static Bitmap createScreenQrCode(Context context, String info,
      Bitmap logoBmp) {
    try {
      // Null or empty content returns null before any drawing.
      if (info == null || "".equals(info)) {
        return null;
      }
      //二维码边长为屏幕宽度的五分之四
      WindowManager manager = ((Activity) context).getWindowManager();
      Display display = manager.getDefaultDisplay();
      // Division happens first, in integers: a 1080-pixel-wide display gives 1080 / 5 * 4 = 864,
      // and so does a 1081-pixel one.
      int w = display.getWidth() / 5 * 4;
      int QR_WIDTH = w, QR_HEIGHT = w;
      //二维码的参数
      Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
      //二维码编码
      hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
      //二维码纠错等级
      hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
      // No MARGIN hint is set here, so the writer keeps its default quiet zone around the code.
      QRCodeWriter qrCodeWriter = new QRCodeWriter();
      BitMatrix
          encode = qrCodeWriter.encode(info, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);

      int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
      for (int y = 0; y < QR_HEIGHT; y++) {
        for (int x = 0; x < QR_WIDTH; x++) {
          if (encode.get(x, y)) {
            // Opaque black and white, stored in an ARGB_8888 bitmap.
            pixels[y * QR_WIDTH + x] = 0xff000000;
          } else {
            pixels[y * QR_WIDTH + x] = 0xffffffff;
          }
        }
      }
      //      生成二维码图片的格式，使用ARGB_8888
      Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
      bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
      //如果未指定logo图片，直接返回，如果指定了logo图片，则在二维码上累加指定图片
      if (logoBmp == null) {
        return bitmap;
      } else {
        return overlayBitmap(bitmap, logoBmp);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Any exception returns null, including a ClassCastException when context is not an Activity.
    return null;
  }

  /**
   * 融合bitmap，迭加后的图片尺寸为底图尺寸
   */
  private static Bitmap overlayBitmap(Bitmap bgBitmap, Bitmap fgBitmap) {
    int bgWidth = bgBitmap.getWidth();
    int bgHeight = bgBitmap.getHeight();
    int fgWidth = fgBitmap.getWidth();
    int fgHeight = fgBitmap.getHeight();
    // The result is ARGB_8888 and has the QR bitmap's size.
    Bitmap newbmp = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(newbmp);
    canvas.drawBitmap(bgBitmap, 0, 0, null);
    float div = 1.0f;
    // div doubles until the logo fits in a quarter of each side. A 500-pixel logo on an 800-pixel
    // code fails at 1 (500 > 200) and at 2 (250 > 200), then passes at 4, so it is drawn 125
    // pixels wide.
    while (fgWidth / div > bgWidth / 4 || fgHeight / div > bgHeight / 4) {
      div *= 2;
    }
    canvas.save();
    float scale = 1.0f / div;
    // Scaling about the centre keeps the logo centred after shrinking, since it is drawn centred
    // in unscaled coordinates; restore then drops the scale.
    canvas.scale(scale, scale, bgWidth / 2, bgHeight / 2);
    canvas.drawBitmap(fgBitmap, (bgWidth - fgWidth) / 2, (bgHeight - fgHeight) / 2, null);
    canvas.restore();
    return newbmp;
  }
}
