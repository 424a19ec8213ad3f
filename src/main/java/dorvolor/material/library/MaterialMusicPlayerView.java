/*
 * Draws a cover bitmap clipped to a circle inside a stroked ring, with a second arc that fills
 * clockwise from the top in proportion to progress over max. start and stop switch between a
 * turning state and a still one: while started, onDraw works the angle out from the time since
 * start and asks for the next frame, and stop keeps the angle reached. The setters only store
 * values and invalidate, so all geometry is worked out in onDraw.
 */
package dorvolor.material.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Music player view: the cover drawn round, turning while started, inside a ring that shows
 * progress against max.
 */
public class MaterialMusicPlayerView extends View {

	// Degrees the cover turns per second while started.
	private static final float DEGREES_PER_SECOND = 36f;

	private final Paint coverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF ring = new RectF();
	private final Matrix coverMatrix = new Matrix();
	private Bitmap cover;
	private int max = 100, progress;
	private boolean started;
	/**
	 * Angle reached at the last stop; while started, the shown angle is this plus the turn since
	 * startedAt.
	 */
	private float angle;
	private long startedAt;

	public MaterialMusicPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setColor(0xFFE0E0E0);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setColor(0xFFF57C00);
	}

	public void setCoverDrawable(int resId) {
		cover = BitmapFactory.decodeResource(getResources(), resId);
		coverPaint.setShader(new BitmapShader(cover, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		invalidate();
	}

	/** Starts turning the cover from where it stands. */
	public void start() {
		if (!started) {
			started = true;
			startedAt = SystemClock.uptimeMillis();
			invalidate();
		}
	}

	/** Holds the cover still at its current angle. */
	public void stop() {
		if (started) {
			// Stored before started is cleared, because currentAngle adds elapsed time only while
			// started.
			angle = currentAngle();
			started = false;
			invalidate();
		}
	}

	public void setMax(int max) {
		this.max = max;
		invalidate();
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	private float currentAngle() {
		if (!started) return angle;
		// Elapsed uptime in ms times 36/1000, so 2500 ms adds 90 degrees; the modulo keeps the
		// result below 360.
		return (angle + (SystemClock.uptimeMillis() - startedAt) * DEGREES_PER_SECOND / 1000f) % 360f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		// A 240 by 300 view gives centre 120,150, stroke 10, ring radius 110 and cover radius 100;
		// the stroke straddles the ring path, so the outer edge stays half a stroke inside the
		// view.
		float stroke = Math.min(cx, cy) / 12f;
		float radius = Math.min(cx, cy) - stroke;
		ringPaint.setStrokeWidth(stroke);
		progressPaint.setStrokeWidth(stroke);
		ring.set(cx - radius, cy - radius, cx + radius, cy + radius);
		canvas.drawOval(ring, ringPaint);
		// The guard keeps the division off zero; progress above max is capped at a full circle,
		// and 50 of 200 sweeps 90 degrees from the top.
		if (max > 0) {
			canvas.drawArc(ring, -90f, 360f * Math.min(progress, max) / max, false, progressPaint);
		}
		if (cover != null) {
			float coverRadius = radius - stroke;
			// Each axis is scaled on its own to the diameter, so a non-square bitmap is stretched;
			// drawCircle then shows only the round part.
			coverMatrix.setScale(2 * coverRadius / cover.getWidth(), 2 * coverRadius / cover.getHeight());
			coverMatrix.postTranslate(cx - coverRadius, cy - coverRadius);
			coverMatrix.postRotate(currentAngle(), cx, cy);
			coverPaint.getShader().setLocalMatrix(coverMatrix);
			canvas.drawCircle(cx, cy, coverRadius, coverPaint);
		}
		// Redraws every frame only while started, so the cover turns without a timer and the view
		// stops redrawing after stop.
		if (started) postInvalidateOnAnimation();
	}
}
