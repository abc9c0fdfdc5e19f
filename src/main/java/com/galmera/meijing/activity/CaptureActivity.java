/*
 * Shows the camera preview on a SurfaceView and decodes QR codes from its frames. openCamera runs
 * from onResume when the surface already exists and from surfaceCreated otherwise, and onPause
 * releases the camera and quits the decode thread. The decoding flag lets one frame at a time go
 * to the background HandlerThread and drops frames that arrive meanwhile. A decoded text is passed
 * to the UI thread, where a beep plays and the bind screen starts; decoding stays set so no
 * further frame is taken.
 */
package com.galmera.meijing.activity;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.galmera.meijing.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Scans a device QR code with the camera (MainFragment t_scan). The decoded text goes to
 * BindDeviceActivity as the "mac" (and "code_num") extra.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private SurfaceHolder holder;
	private boolean hasSurface;
	private Camera camera;
	private int previewWidth, previewHeight;
	private HandlerThread decodeThread;
	private Handler decodeHandler;
	/**
	 * Checked in onPreviewFrame and cleared on the decode thread, so it is volatile to make that
	 * write visible across threads.
	 */
	private volatile boolean decoding;
	/**
	 * Used only from the decode thread, one frame at a time.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		goBack();
		setTitleName(R.string.scan);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// Limits the search to QR codes.
		hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
		reader.setHints(hints);
		holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		holder.addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new thread on every resume, because onPause quits the previous one.
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper());
		// Cleared so frames are accepted again after a resume.
		decoding = false;
		if (hasSurface) { // the surface outlived a pause: surfaceCreated will not come again
			openCamera();
		}
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			// The callback is removed before stopping so no frame is delivered for a released
			// camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		// quit drops decode jobs that have not started yet.
		decodeThread.quit();
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		openCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// With no surface, onResume waits for surfaceCreated to open the camera.
		hasSurface = false;
	}

	private void openCamera() {
		// onResume and surfaceCreated can both reach here, so the camera is opened only once.
		if (camera != null) {
			return;
		}
		try {
			camera = Camera.open();
			camera.setDisplayOrientation(90); // portrait screen
			camera.setPreviewDisplay(holder);
			// Read once; each frame is sliced with this width and height.
			Camera.Size size = camera.getParameters().getPreviewSize();
			previewWidth = size.width;
			previewHeight = size.height;
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) { // no camera, or camera permission not granted
			if (camera != null) {
				camera.release();
				camera = null;
			}
			// Without a camera there is nothing to scan, so the screen closes.
			finish();
		}
	}

	@Override
	public void onPreviewFrame(final byte[] data, Camera cam) {
		if (decoding) {
			return;
		}
		decoding = true;
		// Copied into finals so the runnable uses the size of the frame it was given.
		final int width = previewWidth, height = previewHeight;
		decodeHandler.post(new Runnable() {
			@Override
			public void run() {
				// The frame is NV21 in the sensor's landscape orientation; QR codes decode in any rotation.
				PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
						width, height, false);
				Result result = null;
				try {
					result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
				} catch (ReaderException e) {
					// nothing found in this frame
				} finally {
					// Clears the state decodeWithState keeps, whether or not a code was found.
					reader.reset();
				}
				if (result == null) {
					// No code in this frame, so the next preview frame is accepted.
					decoding = false;
					return;
				}
				final String code = result.getText();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onDecoded(code);
					}
				});
			}
		});
	}

	/** Beeps and opens the bind screen with the scanned code; decoding stays stopped. */
	private void onDecoded(String code) {
		// The activity may have finished between the decode and this post.
		if (isFinishing()) {
			return;
		}
		MediaPlayer player = MediaPlayer.create(this, R.raw.beep);
		if (player != null) {
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Each beep gets its own player, freed when the sound ends.
					mp.release();
				}
			});
			player.start();
		}
		// The same scanned text goes in both extras.
		startActivity(new Intent(baseContext, BindDeviceActivity.class).putExtra("mac", code).putExtra("code_num", code));
		finish();
	}
}
