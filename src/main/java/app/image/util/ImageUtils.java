/*
 * Bitmap helpers for drawing, scaling, rotating, grayscale conversion and loading, plus writers
 * that store a Bitmap as PNG or as a 24-bit uncompressed BMP. The BMP header is written field by
 * field through the little-endian writeShort, writeInt and writeLong, followed by one buffered
 * write of the pixel rows. saveBitmapAsBmp and savePngWithPermissions recycle the bitmap they are
 * given on every path after their null check, so callers must not use it afterwards;
 * saveBitmapAsPng leaves it alive.
 */
package app.image.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ThumbnailUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

	private static final String EMPTY = "";

	/**
	 * The background colour is painted first and the bitmap over it, so transparent pixels take
	 * that colour; the RGB_565 result has the source size and no alpha channel.
	 */
	public static Bitmap createBitmapWithBackground(Bitmap bitmap, int backgroundColor) {
		Bitmap transparentBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(transparentBitmap);
		canvas.drawColor(backgroundColor);
		canvas.drawBitmap(bitmap, 0, 0, null);
		canvas.save();
		return transparentBitmap;
	}

	/**
	 * The matrix scales about the target centre, and the source is drawn with its centre on that
	 * point, so it is stretched to fill dstWidth by dstHeight exactly. Example: a 100x50 source
	 * into 200x200 gives scales 2 and 4, is drawn at (50, 75), and maps to (0, 0) through (200,
	 * 200).
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int dstWidth, int dstHeight) {
		Bitmap scaled = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
		float scaleWidth = dstWidth / (float) bitmap.getWidth();
		float scaleHeight = dstHeight / (float) bitmap.getHeight();

		float cx = dstWidth / 2.0f;
		float cy = dstHeight / 2.0f;
		
		Matrix mx = new Matrix();
		mx.setScale(scaleWidth, scaleHeight, cx, cy);

		Canvas canvas = new Canvas(scaled);
		canvas.setMatrix(mx);
		canvas.drawBitmap(bitmap, cx - bitmap.getWidth()/2, cy - bitmap.getHeight()/2, new Paint(Paint.FILTER_BITMAP_FLAG));
		return scaled;
	}

	
	/**
	 * Returns null when FileUtils.fileExists reports the path missing, and also when BitmapFactory
	 * cannot decode the file.
	 */
	public static Bitmap loadBitmap(String filepath) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap bitmap = null;

		if (false == FileUtils.fileExists(filepath)) {
			return bitmap;
		}

		bitmap = BitmapFactory.decodeFile(filepath, opts);
		return bitmap;
	}

	public static void whiteOut(Bitmap bitmap) {
		if (bitmap != null) {
			bitmap.eraseColor(Color.WHITE);
		}
	}

	/**
	 * Only the low 16 bits are kept, lowest byte first; for example 0x4d42 is written as 0x42 then
	 * 0x4d.
	 */
	public static void writeShort(FileOutputStream fos, int value) throws IOException {
		fos.write(new byte[]{(byte) value, (byte) (value >> 8)});
	}

	/**
	 * Writes the low 32 bits lowest byte first; for example 54 becomes the bytes 36 00 00 00 in
	 * hex.
	 */
	public static void writeInt(FileOutputStream fos, long value) throws IOException {
		fos.write(new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)});
	}

	public static void writeLong(FileOutputStream fos, long value) throws IOException {
		// A BMP header's LONG fields are 4 bytes, as its DWORD fields are.
		writeInt(fos, value);
	}

	public static boolean saveBitmap(Bitmap bitmap, String filename) {
		return saveBitmapAsPng(bitmap, filename, false);
	}

	/*
	 * saveBitmapAsBmp 保存成bmp格式
	 */
	public static boolean saveBitmapAsBmp(Bitmap bitmap, String dirPath,String filename, boolean isSaveAllPermisson) {
		// A null bitmap returns false before any file is created and before anything is recycled.
		if (bitmap == null) {
			return false;
		}
		boolean result = true;

		// 54 is the 14-byte file header plus the 40-byte info header, so pixel data starts at
		// offset 54; 24 bits with compression 0 means raw pixel bytes.
		int bmp_type = 0x4d42;
		int bmp_size = 54;
		int bmp_reserved1 = 0;
		int bmp_reserved2 = 0;
		long bmp_offset = 54;
		long bmp_header_size = 40;
		long bmp_width = 0;
		long bmp_height = 0;
		int bmp_planes = 1;
		int bmp_bits = 24;
		long bmp_compression = 0;
		long bmp_data_size = 0;
		long bmp_hresolution = 0;
		long bmp_vresolution = 0;
		long bmp_colors = 0;
		long bmp_important_colors = 0;

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		// Rows are 3 bytes per pixel padded to a multiple of 4, and width % 4 equals that padding
		// for every width: width 5 gives 15 + 1 = 16, width 2 gives 6 + 2 = 8.
		int width_per_line = width * 3;
		int skip = width % 4;
		width_per_line += skip;
		int total_size = width_per_line * height;

		try {
			// File size is header plus padded pixel data; a 5x2 image gives 54 + 2 x 16 = 86.
			bmp_size += total_size;
			// BMP image width is width of bitmap
			bmp_width = width;
			// BMP image height is height of bitmap
			bmp_height = height;

			// dirPath is only created here; the file is opened from filename exactly as given, so
			// filename must already hold its directory.
			File f = new File(dirPath);
			if(!f.exists())
				f.mkdirs();
			File tfile = new File(filename);
			if (!tfile.exists())
				tfile.createNewFile();
			if (isSaveAllPermisson){
				String cmd = "chmod 777 " + f.getAbsolutePath();
				String cmdfile  = "chmod 777 " + tfile.getAbsolutePath();
				Runtime.getRuntime().exec(cmd);
				Runtime.getRuntime().exec(cmdfile);
			}

			FileOutputStream fos = new FileOutputStream(filename);

			// TYPE
			writeShort(fos, bmp_type);
			// SIZE
			writeInt(fos, bmp_size);
			// Reserved1
			writeShort(fos, bmp_reserved1);
			// Reserved2
			writeShort(fos, bmp_reserved2);
			// OFFSET
			writeInt(fos, bmp_offset);
			// Header Size--40 standard
			writeInt(fos, bmp_header_size);
			// Width
			writeLong(fos, bmp_width);
			// Height
			writeLong(fos, bmp_height);
			// Planes
			writeShort(fos, bmp_planes);
			// Bits
			writeShort(fos, bmp_bits);
			// Compression
			writeInt(fos, bmp_compression);
			// Data Size
			writeInt(fos, bmp_data_size);
			// Horizontal Resolution
			writeLong(fos, bmp_hresolution);
			// Vertical Resolution
			writeLong(fos, bmp_vresolution);
			// Colors
			writeInt(fos, bmp_colors);
			// Important Colors
			writeInt(fos, bmp_important_colors);

			// Rows are stored bottom-up, each pixel as B, G, R, each row padded by skip bytes
			byte[] buffer = new byte[total_size];
			// Padding bytes are never written and stay zero, since Java zero-fills new arrays.
			int count = 0;
			for (int j = height - 1; j >= 0; j--) {
				for (int i = 0; i < width; i++) {
					int bitmap_point = bitmap.getPixel(i, j);

					buffer[count++] = (byte) Color.blue(bitmap_point);
					buffer[count++] = (byte) Color.green(bitmap_point);
					buffer[count++] = (byte) Color.red(bitmap_point);
				}
				count += skip;
			}
			fos.write(buffer);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception from file creation, chmod or writing turns into a false result.
			result = false;
		} finally {
			// Recycles on success and on failure alike, so the caller's bitmap is unusable
			// afterwards.
			bitmap.recycle();
		}
		return result;
	}

	/**
	 * Quality 100 has no effect because PNG is lossless. A null bitmap or an unwritable path
	 * throws inside the try and yields false. With ownerOnly set to false, the permission calls
	 * open reading and writing to every user, and they run only after the stream is closed.
	 */
	public static boolean saveBitmapAsPng(Bitmap bitmap, String filename, boolean isSaveAllPermisson) {
		try {
			FileOutputStream fos = new FileOutputStream(filename);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
			if(isSaveAllPermisson){
				File file = new File(filename);
				// 此处根据需要设置读写权限
				file.setReadable(true, false);
				file.setWritable(true, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Each pixel becomes grey with weights 0.3, 0.59 and 0.11 and is made fully opaque. Example: R
	 * 200, G 100, B 50 gives 124.5, truncated to 124, so the pixel is 0xFF7C7C7C. The RGB_565
	 * result keeps fewer bits per channel, and the thumbnail is taken at the source size.
	 */
	public static Bitmap toGrayscaleThumbnail(Bitmap sourceBitmap) {
		int width = sourceBitmap.getWidth();
		int height = sourceBitmap.getHeight();
		int[] pixelList = new int[width * height];
		sourceBitmap.getPixels(pixelList, 0, width, 0, 0, width, height);

		int alpha = 0xFF << 24;
		for (int j = 0; j < height; j++) {
			for (int i = 0; i < width; i++) {
				int position = width * j + i;
				int pixelColor = pixelList[position];
				int R = ((pixelColor & 0x00FF0000) >> 16);
				int G = ((pixelColor & 0x0000FF00) >> 8);
				int B = ((pixelColor & 0x000000FF) >> 0);

				int newPixelGrey = (int) (R * 0.3 + G * 0.59 + B * 0.11);
				newPixelGrey = alpha | ((newPixelGrey << 16) | (newPixelGrey << 8) | newPixelGrey);
				pixelList[position] = newPixelGrey;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		bitmap.setPixels(pixelList, 0, width, 0, 0, width, height);
		return ThumbnailUtils.extractThumbnail(bitmap, width, height);
	}

	public static boolean isValid(Bitmap bitmap) {
		return bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
	}

	/**
	 * The result is a new filtered bitmap sized to the rotated bounds, so 90 or 270 degrees swap
	 * width and height.
	 */
	public static Bitmap rotateBitmap(Bitmap sourceBitmap, int degree) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		return Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
	}

	/**
	 * Null and already recycled bitmaps are skipped, so repeated calls on one bitmap are harmless.
	 */
	public static void recycleSafely(Bitmap bitmap) {
		if (bitmap != null && (!bitmap.isRecycled())) {
			bitmap.recycle();
		}
	}

	/**
	 * Creates dirPath, opens filename as given, optionally runs chmod 777 on both, and recycles
	 * the bitmap in finally. Only IOException, including FileNotFoundException, yields false;
	 * other exceptions propagate after recycling.
	 */
	public static boolean savePngWithPermissions(Bitmap bitmap,String dirPath, String filename, boolean isSaveAllPermisson) {
		if (bitmap == null) {
			return false;
		}

		try {
			File f = new File(dirPath);
			if(!f.exists())
				f.mkdirs();
			File tfile = new File(filename);
			if (!tfile.exists())
				tfile.createNewFile();
			if (isSaveAllPermisson){
				String cmd = "chmod 777 " + f.getAbsolutePath();
				String cmdfile  = "chmod 777 " + tfile.getAbsolutePath();
				Runtime.getRuntime().exec(cmd);
				Runtime.getRuntime().exec(cmdfile);
			}
			FileOutputStream fos = new FileOutputStream(filename);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}finally {
			bitmap.recycle();
		}

		return true;
	}
}
