/*
 * Shared camera access for the barcode scanner: init makes the single instance and getInstance
 * returns it, or null before init. Calls run in order: openDriver, startPreview, then
 * requestPreviewFrame and requestAutoFocus as the decoding loop needs them, and finally
 * stopPreview and closeDriver. The request methods do nothing unless the preview is running. The
 * class also maps the on-screen viewfinder into preview frame coordinates and cuts that part out
 * of each frame, turning it first on a portrait screen.
 */
package com.selrorel.cigaretteholder.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * 摄像头的打开、预览、对焦、闪光灯，以及取景框在屏幕和预览帧中的位置。扫描界面共用一个实例
 * (init 之后 getInstance)。
 */
public final class CameraManager {
	/**
	 * Bounds in px for the viewfinder's width and height; a side of 3/4 of the screen is clamped
	 * into them.
	 */
	private static final int MIN_FRAME_WIDTH = 240;
	private static final int MIN_FRAME_HEIGHT = 240;
	private static final int MAX_FRAME_WIDTH = 480;
	private static final int MAX_FRAME_HEIGHT = 360;

	/**
	 * The one instance; later init calls keep the first one and its screen size.
	 */
	private static CameraManager cameraManager;

	private final Context context;
	/** Screen size in px; the framing rectangle is placed on it. */
	private final Point screenResolution;
	/** Preview frame size the camera delivers. */
	private Point cameraResolution;
	private Camera camera;
	private Rect framingRect;
	private Rect framingRectInPreview;
	private boolean previewing;
	/** Screen taller than wide: the camera's landscape frames are shown, and decoded, turned 90° clockwise. */
	private boolean portrait;
	private final PreviewCallback previewCallback;
	private final AutoFocusCallback autoFocusCallback;

	/**
	 * screenResolution is the screen size in px (AppUtils.getCameraConfig()); null takes it from the
	 * display.
	 */
	public static void init(Context context, Point screenResolution) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context, screenResolution);
		}
	}

	public static CameraManager getInstance() {
		return cameraManager;
	}

	private CameraManager(Context context, Point screenResolution) {
		// Keeps the application context, not the one passed in, because the shared instance
		// outlives any single screen.
		this.context = context.getApplicationContext();
		if (screenResolution == null) {
			screenResolution = new Point();
			((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay().getSize(screenResolution);
		}
		this.screenResolution = screenResolution;
		previewCallback = new PreviewCallback(this);
		autoFocusCallback = new AutoFocusCallback();
	}

	/** Opens the camera (once) and shows its preview on the holder's surface. */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			// Camera.open() returns null when the device has no back-facing camera, hence the
			// check.
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			Camera.Parameters parameters = camera.getParameters();
			Camera.Size size = parameters.getPreviewSize();
			cameraResolution = new Point(size.width, size.height);
			// A new preview size makes any cached preview rectangle stale, so it is rebuilt on its
			// next use.
			framingRectInPreview = null;
			// Orientation is decided on each open from the screen's proportions, not from the
			// sensor.
			portrait = screenResolution.y > screenResolution.x;
			if (portrait) {
				camera.setDisplayOrientation(90);
			}
		}
		// Runs on every call, so an already open camera can be pointed at a new surface.
		camera.setPreviewDisplay(holder);
	}

	/** Releases the camera. */
	public void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void startPreview() {
		// The previewing flag keeps repeated calls from starting the preview twice.
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// Clears the frame callback and both handlers, so no frame or focus message reaches a
			// handler after the stop.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			previewCallback.setHandler(null, 0);
			autoFocusCallback.setHandler(null, 0);
			previewing = false;
		}
	}

	/** The next preview frame goes to handler as message what (arg1/arg2 = width/height, obj = data). */
	public void requestPreviewFrame(Handler handler, int what) {
		if (camera != null && previewing) {
			previewCallback.setHandler(handler, what);
			// A one-shot callback delivers only the next frame, so the decoding loop must ask
			// again for each frame.
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	/** Focuses once; handler then gets message what (the decoding loop asks again later). */
	public void requestAutoFocus(Handler handler, int what) {
		if (camera != null && previewing) {
			autoFocusCallback.setHandler(handler, what);
			try {
				// autoFocus throws a RuntimeException on a camera without auto focus. Catching it
				// means no AUTO_FOCUS message arrives, and the focus loop simply ends.
				camera.autoFocus(autoFocusCallback);
			} catch (RuntimeException e) {
				// No auto focus on this camera.
			}
		}
	}

	/** Torch on. */
	public void turnOnFlash() {
		setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
	}

	/** Torch off. */
	public void turnOffFlash() {
		setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
	}

	private void setFlashMode(String mode) {
		if (camera != null) {
			// The whole parameter set is read, changed and written back, because setParameters
			// takes all of them at once.
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(mode);
			camera.setParameters(parameters);
		}
	}

	/** The viewfinder rectangle on the screen: 3/4 of each side, within the min/max sizes, centred. */
	public Rect getFramingRect() {
		// Built once and cached, as screenResolution never changes.
		if (framingRect == null) {
			// For a 720x1280 screen: width = max(240, min(480, 540)) = 480 and height = max(240,
			// min(360, 960)) = 360. Then left = 120 and top = 460, giving Rect(120, 460, 600,
			// 820).
			int width = Math.max(MIN_FRAME_WIDTH, Math.min(MAX_FRAME_WIDTH, screenResolution.x * 3 / 4));
			int height = Math.max(MIN_FRAME_HEIGHT, Math.min(MAX_FRAME_HEIGHT, screenResolution.y * 3 / 4));
			int left = (screenResolution.x - width) / 2;
			int top = (screenResolution.y - height) / 2;
			framingRect = new Rect(left, top, left + width, top + height);
		}
		return framingRect;
	}

	/**
	 * The viewfinder rectangle in preview frame coordinates, as the frame is shown (turned when
	 * portrait); null before the camera opened.
	 */
	public Rect getFramingRectInPreview() {
		// Needs cameraResolution, so the result is null until openDriver has run; it is reset on
		// each open.
		if (framingRectInPreview == null && cameraResolution != null) {
			Rect rect = new Rect(getFramingRect());
			// In portrait the shown frame is the camera frame turned, so its width is the camera's
			// height. With a 640x480 camera and the rect above, left = 120*480/720 = 80, right =
			// 400, top = 460*640/1280 = 230 and bottom = 410.
			int shownWidth = portrait ? cameraResolution.y : cameraResolution.x;
			int shownHeight = portrait ? cameraResolution.x : cameraResolution.y;
			rect.left = rect.left * shownWidth / screenResolution.x;
			rect.right = rect.right * shownWidth / screenResolution.x;
			rect.top = rect.top * shownHeight / screenResolution.y;
			rect.bottom = rect.bottom * shownHeight / screenResolution.y;
			framingRectInPreview = rect;
		}
		return framingRectInPreview;
	}

	/** The part of a preview frame (YUV, luminance first) inside the viewfinder, turned as shown. */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		Rect rect = getFramingRectInPreview();
		if (portrait) {
			// Turns the luminance plane 90° clockwise: source pixel (x, y) goes to row x, column
			// height-1-y. For width 4 and height 3, pixel (0,0) lands at index 2, the top right of
			// the 3-wide turned frame. Only the first width*height bytes are read; the chroma
			// after them is dropped.
			byte[] turned = new byte[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					turned[x * height + height - 1 - y] = data[y * width + x];
				}
			}
			data = turned;
			int shownWidth = height;
			height = width;
			width = shownWidth;
		}
		// Crops to the viewfinder rectangle, which is null unless openDriver has run, so a frame
		// must come from an opened camera.
		return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
				rect.width(), rect.height(), false);
	}

	/**
	 * Read by PreviewCallback to label each frame with its width and height.
	 */
	Point getCameraResolution() {
		return cameraResolution;
	}

	public Context getContext() {
		return context;
	}

	/** Torch on (the scanner's name for turnOnFlash). */
	public void enableFlash() {
		turnOnFlash();
	}

	/** Torch off (the scanner's name for turnOffFlash). */
	public void disableFlash() {
		turnOffFlash();
	}
}
