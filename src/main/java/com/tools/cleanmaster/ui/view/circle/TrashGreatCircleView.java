/*
 * Draws an animated circular trash-scan widget: a progress ring, a rotating gradient sweep with
 * glowing particles, a solid ring that grows or shrinks, and the trash size as text in the middle.
 * The public start methods set a group of mode flags. onDraw checks these flags in a fixed order
 * and draws one frame of the first mode that is set. While that animation is unfinished, it
 * requests the next frame through invalidate or postInvalidateDelayed. Callers feed progress
 * through setProgressLength and setTrashSize, and the callback passed to startClean or startExpand
 * reports clean progress and the end of each animation. onSizeChanged must run before any drawing,
 * because it builds the centre, the sweep shader and the arc rectangles.
 */
package com.tools.cleanmaster.ui.view.circle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.thinkingabout.memoryclean.R;
import cleaner.SizeFormatter;
import cleaner.TrashCircleCallback;

import java.util.ArrayList;
import java.util.HashSet;

public class TrashGreatCircleView extends FrameLayout {

	/**
	 * Colours for each particle's radial glow: opaque white at the particle centre, fading to
	 * fully transparent white at its current radius.
	 */
	private static final int gradientColors[] = { 0xFFFFFFFF, 0x00FFFFFF };

	private RectF progressRect;

	private Paint ringPaint;
	private Paint arcPaint;
	private Paint highlightPaint;
	private Paint progressPaint;
	private Paint valuePaint;
	private Paint unitPaint;
	private Paint cleanTextPaint;
	private Paint excellentPaint;
	private Paint glowPaint;
	private Paint dotPaint;

	/**
	 * Colour at the head end of the sweep gradient; it only changes through setShaderColor while
	 * scanning.
	 */
	private int shaderColor = 0x9900F6FF;

	/**
	 * Degrees the sweep head moves per frame, and also the pixels the ring radius changes per
	 * frame while growing or shrinking.
	 */
	private int shaderSpeed = 3;
	private int progressStrokeWidth;

	private float centerX;
	private int centerY;
	private int unitMarginLeft;
	private int progressLength;
	/**
	 * Frame counter of the sweep; startScan and startExpand reset it to 0, so the sweep restarts
	 * at the top (270 degrees).
	 */
	private int sweepStep;

	/**
	 * Starting radius in pixels of a particle glow, and also the number of frames it lasts, since
	 * radius and life each fall by one per drawn frame.
	 */
	private int startSize;

	private long trashSize;

	/**
	 * Mode flags read by onDraw in the order scanning, cleaning, cleanFinished, cleaningDone,
	 * shrinking, expanding; only the first one that is set is drawn.
	 */
	private boolean scanning;
	private boolean cleaning;
	private boolean cleanFinished;

	private float viewWidth;
	private int viewHeight;

	private int innerRadius;
	private int cleanCircleRadius;
	/**
	 * Radius of the solid ring; the grow and shrink steps move it between innerRadius and
	 * cleanCircleRadius.
	 */
	private int currentRadius;
	private int outerProgressRadius;
	private int shaderRadius;
	private int innerCircleWidth;

	private int oneDp;

	private int textMarginTop;
	private int commentMarginTop;
	private String cleanUpText;
	private int centerTextMargin;

	/**
	 * One glowing dot of the scan animation; type is its index in particleOffsets and picks the
	 * sweep sector that lights it, and life counts the frames its glow still draws.
	 */
	static class Particle {
		public float x;
		public float y;
		public float radius;
		public int type;
		public int life;

		private Particle() {
		}
	}

	/**
	 * Static, so every instance shares one set of particles, built from the centre of the first
	 * view that draws them; nothing is removed from fadingParticles, and a spent particle stays
	 * there with life 0 and is skipped.
	 */
	private static ArrayList<Particle> particles = new ArrayList<Particle>();
	private static HashSet<Particle> fadingParticles = new HashSet<Particle>();
	// Particle positions as x/y pairs, relative to a center x of 275
	private static final int particleOffsets[] = { 132, 316, 115, 360, 195,
			430, 450, 342, 438, 278, 455, 212, 408, 168, 342, 120, 249, 88,
			244, 124, 108, 190 };

	private Matrix shaderMatrix;
	private Shader circleShader;

	/**
	 * Milliseconds between clean frames, used only by the cleaning branch; the other modes redraw
	 * through plain invalidate.
	 */
	private long frameDelay = 10;

	private boolean shrinking;
	private boolean expanding;
	/**
	 * Set once the grown ring reaches full size; it stops the clean-end callback from firing again
	 * and selects the static full-ring branch in onDraw.
	 */
	private boolean cleaningDone;

	private int rescanSpeed = 10;
	/**
	 * Size shown while cleaning, recomputed each frame from the remaining arc.
	 */
	private long animTrashSize;

	public TrashGreatCircleView(Context context) {
		super(context);
		init(context);
	}

	public TrashGreatCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TrashGreatCircleView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Clamps to 0..360 degrees, e.g. -4 becomes 0 and 400 becomes 360, so the clean countdown
	 * lands exactly on 0.
	 */
	public void setProgressLength(int progressLength) {
		if (progressLength >= 0 && progressLength <= 360) {
			this.progressLength = progressLength;
		} else if (progressLength < 0) {
			this.progressLength = 0;
		} else if (progressLength > 360) {
			this.progressLength = 360;
		}
	}

	/**
	 * A negative size is ignored and the previous value kept.
	 */
	public void setTrashSize(long trashSize) {
		if (trashSize >= 0) {
			this.trashSize = trashSize;
		}
	}

	/**
	 * Degrees added to the arc per rescan frame; a negative value is ignored.
	 */
	public void setRescanSpeed(int speed) {
		if (speed >= 0) {
			rescanSpeed = speed;
		}
	}

	private DrawFilter drawFilter;

	private int progressShaderWidth;

	/**
	 * Reads all fixed sizes from dimension resources once; geometry that depends on the view size
	 * is built later, in onSizeChanged.
	 */
	private void init(Context context) {
		innerRadius = getResources().getDimensionPixelSize(
				R.dimen.circle_view_inner_radius);
		innerCircleWidth = getResources().getDimensionPixelSize(
				R.dimen.circle_view_clean_inner_circle_width);
		progressShaderWidth = getResources().getDimensionPixelSize(
				R.dimen.circle_view_progress_shader_width);
		unitMarginLeft = getResources().getDimensionPixelSize(
				R.dimen.circle_view_trash_size_unit_margin_left);
		centerTextMargin = getResources().getDimensionPixelSize(
				R.dimen.circle_view_trash_clean_up_size_center);
		progressStrokeWidth = getResources().getDimensionPixelSize(
				R.dimen.circle_view_trash_progress_circle_width);

		outerProgressRadius = getResources().getDimensionPixelSize(
				R.dimen.circle_view_trash_out_progress_rad);

		shaderRadius = getResources().getDimensionPixelSize(
				R.dimen.circle_view_shader_progress_shader_rad);

		oneDp = getResources().getDimensionPixelSize(
				R.dimen.circle_view_trash_one_dp);

		cleanCircleRadius = getResources().getDimensionPixelSize(
				R.dimen.circle_view_clean_out_circle_rad);

		textMarginTop = getResources().getDimensionPixelSize(
				R.dimen.circle_view_clean_trash_text_size_margin_top);
		commentMarginTop = getResources().getDimensionPixelSize(
				R.dimen.circle_view_clean_trash_comment_text_margin_top);
		startSize = (int) getResources().getDimension(
				R.dimen.circle_view_start_width);
		cleanUpText = getResources()
				.getString(R.string.circle_view_clean_up);

		// The ring starts at the inner radius, the same size the shrink step returns to.
		currentRadius = innerRadius;
		// A FrameLayout skips onDraw unless told otherwise; the circle is all drawn there.
		setWillNotDraw(false);
		// Set on the canvas in every onDraw, this turns on anti-aliasing and bitmap filtering for
		// all draws, including the text paints, which are built without these flags.
		drawFilter = new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

		ringPaint = new Paint();
		ringPaint.setAntiAlias(true);
		ringPaint.setStyle(Style.STROKE);

		arcPaint = new Paint();
		arcPaint.setAntiAlias(true);
		arcPaint.setStyle(Style.STROKE);
		arcPaint.setStrokeWidth(progressShaderWidth);

		highlightPaint = new Paint();
		highlightPaint.setAntiAlias(true);
		highlightPaint.setStyle(Style.STROKE);
		highlightPaint.setStrokeWidth(progressShaderWidth);
		highlightPaint.setARGB(0xff, 0xd4, 0xe1, 0xe9);

		shaderMatrix = new Matrix();

		glowPaint = new Paint();
		glowPaint.setAntiAlias(true);

		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		progressPaint.setStyle(Style.STROKE);
		progressPaint.setARGB(64, 0xff, 0xff, 0xff);
		progressPaint.setStrokeWidth(progressStrokeWidth);

		dotPaint = new Paint();
		dotPaint.setColor(0xFF307BD7);
		dotPaint.setAntiAlias(true);
	}

	/**
	 * Builds a sweep gradient around the centre from two white stops with alpha zero and then
	 * shaderColor, spread evenly because no positions are given. Rotated so that angle 0 sits at
	 * the head, the half-turn behind the head is transparent and the trail brightens into
	 * shaderColor just behind it.
	 */
	private Shader getCircleShader() {
		int colors[] = { 0xFFFFFF, 0xFFFFFF, shaderColor };

		return new SweepGradient(centerX, centerY, colors, null);
	}

	/**
	 * Ignored unless scanning; the shader is rebuilt because the colour is fixed inside the
	 * gradient.
	 */
	public void setShaderColor(int color) {
		if (scanning) {
			shaderColor = color;
			circleShader = getCircleShader();
		}
	}

	// Draws the rotating sweep arc and returns its current angle
	private int drawSweep(Canvas canvas) {
		// Head angle starts at the top (270) and moves shaderSpeed degrees per frame; values above
		// 360 wrap, e.g. speed 3 at step 40 gives 270 + 120 = 390, stored as 30, while exactly 360
		// stays 360.
		int sweepAngle = 270 + shaderSpeed * sweepStep;
		if (sweepAngle > 360) {
			sweepAngle %= 360;
		}
		// Rotating the shader with the head keeps the bright end of the gradient right behind it.
		shaderMatrix.setRotate(sweepAngle, centerX, centerY);
		circleShader.setLocalMatrix(shaderMatrix);
		arcPaint.setShader(circleShader);
		// The trail arc grows from the top without wrapping; once shaderSpeed * sweepStep reaches
		// 360 it covers the whole circle.
		canvas.drawArc(progressRect, 270, shaderSpeed * sweepStep, false,
				arcPaint);
		// A one-degree highlight marks the head itself.
		canvas.drawArc(progressRect, sweepAngle, 1, false, highlightPaint);

		sweepStep++;

		return sweepAngle;
	}

	public void setShaderSpeed(int speed) {
		shaderSpeed = speed;
	}

	private int cleanSpeed = 5;

	/**
	 * Degrees removed from the progress arc per clean frame; a value outside 0..360 is ignored.
	 */
	public void setCleanSpeed(int speed) {
		if (speed <= 360 && speed >= 0) {
			cleanSpeed = speed;
		}
	}

	/**
	 * Grows the ring by shaderSpeed pixels per frame up to cleanCircleRadius, with the last step
	 * clamped: inner 100, target 130 and speed 7 give 107, 114, 121, 128, then 135 clamped to 130.
	 * The clean-finish and rescan paths both use it, and it requests further frames only while the
	 * ring is still growing.
	 */
	private void drawGrowingRing(Canvas canvas) {
		if (currentRadius < cleanCircleRadius) {
			currentRadius += shaderSpeed;
		}
		if (currentRadius >= cleanCircleRadius) {
			currentRadius = cleanCircleRadius;
			// Expanding tells a rescan apart from a clean, so the matching end callback fires. The
			// corner arcs are drawn only after a clean. Later redraws of the grown ring (cleaningDone
			// already set) fire nothing again.
			if (!expanding) {
				drawFinishArcs(canvas);
				if (callback != null && !cleaningDone) {
					callback.onCleanAnimationEnd();
				}
			} else {
				if (callback != null) {
					callback.onRescanAnimationEnd();
				}
			}

			cleaningDone = true;
			expanding = false;
		} else {
			invalidate();
		}

		// The ring is drawn after the finish arcs, and drawRing also restores the ringPaint colour
		// and width that drawFinishArcs changed.
		drawRing(canvas);
	}

	/**
	 * Draws a ring at currentRadius and, one dp inside it, a filled disc in the dotPaint colour.
	 */
	private void drawRing(Canvas canvas) {
		ringPaint.setARGB(255, 212, 225, 233);
		ringPaint.setStrokeWidth(innerCircleWidth);
		RectF ringRect = new RectF(centerX - currentRadius, centerY
				- currentRadius, centerX + currentRadius, centerY
				+ currentRadius);
		canvas.drawArc(ringRect, 0, 360, false, ringPaint);
		canvas.drawCircle(centerX, centerY, currentRadius - oneDp, dotPaint);
	}

	/**
	 * Mirror of the growing step: shrinks by shaderSpeed down to innerRadius, then calls
	 * onShrinkEnd and shows a full progress arc. No further frame is requested at that point, and
	 * each later redraw in this state calls onShrinkEnd.
	 */
	private void drawShrinkingRing(Canvas canvas) {
		if (currentRadius > innerRadius) {
			currentRadius -= shaderSpeed;
		}
		if (currentRadius <= innerRadius) {
			currentRadius = innerRadius;
			if (callback != null) {
				callback.onShrinkEnd();
			}
			setProgressLength(360);
			drawProgressArc(canvas, progressLength);
		} else {		
			// Draws the same ring and disc as drawRing at the current radius, then asks for the
			// next frame.
			ringPaint.setARGB(255, 212, 225, 233);
			ringPaint.setStrokeWidth(innerCircleWidth);
			RectF ringRect = new RectF(centerX - currentRadius, centerY
					- currentRadius, centerX + currentRadius, centerY
					+ currentRadius);
			canvas.drawArc(ringRect, 0, 360, false, ringPaint);
			canvas.drawCircle(centerX, centerY, currentRadius - oneDp, dotPaint);
			invalidate();
		}
	}

	/**
	 * Restarts the sweep at the top but leaves progressLength as the caller set it; the sweep
	 * keeps animating until that value reaches 360.
	 */
	public void startScan() {
		sweepStep = 0;
		scanning = true;
		cleaning = false;
		cleanFinished = false;
		cleaningDone = false;
		shrinking = false;
		invalidate();
	}

	private TrashCircleCallback callback;

	/**
	 * The arc counts down from the current progressLength. The callback stored here also serves
	 * the later grow, shrink and colour steps.
	 */
	public void startClean(TrashCircleCallback callback) {
		animTrashSize = trashSize;
		scanning = false;
		cleaning = true;
		cleanFinished = false;
		cleaningDone = false;
		shrinking = false;
		this.callback = callback;
		invalidate();
	}

	/**
	 * Takes no callback and uses the one stored by the last startClean or startExpand; the ring
	 * shrinks from whatever radius it has now.
	 */
	public void startShrink() {	
		scanning = false;
		cleaning = false;
		cleanFinished = false;
		cleaningDone = false;
		shrinking = true;
		invalidate();
	}

	/**
	 * Restarts from an empty arc and the inner radius, so the rescan arc fills again and the ring
	 * then grows out anew.
	 */
	public void startExpand(TrashCircleCallback callback) {	
		scanning = false;
		cleaning = false;
		cleanFinished = false;
		cleaningDone = false;
		shrinking = false;
		expanding = true;
		sweepStep = 0;
		progressLength = 0;
		currentRadius = innerRadius;
		this.callback = callback;
		invalidate();
	}

	/**
	 * Draws two faint quarter arcs on the outer progress circle: top-left (180 to 270) and
	 * bottom-right (0 to 90).
	 */
	private void drawFinishArcs(Canvas canvas) {
		ringPaint.setARGB(63, 0xff, 0xff, 0xff);
		ringPaint.setStrokeWidth(progressStrokeWidth);

		RectF ringRect = new RectF(centerX - outerProgressRadius, centerY
				- outerProgressRadius, centerX + outerProgressRadius, centerY
				+ outerProgressRadius);
		canvas.drawArc(ringRect, 180, 90, false, ringPaint);
		canvas.drawArc(ringRect, 0, 90, false, ringPaint);
	}

	// Starts fading the particles that lie in the sector the sweep has reached
	private void drawParticles(Canvas canvas, int sweepAngle) {
		// Built lazily because particle positions scale with centerX, which is known only after
		// onSizeChanged.
		if (particles.size() == 0) {
			createParticles(centerX);
		}
		long progress = System.currentTimeMillis() % 720;
		for (Particle p : particles) {
			// The head angle divided by 45 gives its octant, 0 to 7; 8 occurs only at exactly 360
			// and matches nothing. A lit particle is reset to full size on every frame while the
			// head stays in its octant, and starts shrinking once the head moves on.
			switch (sweepAngle / 45) {
			case 0:
				if (p.type == 5 || p.type == 6) {
					addFadingParticle(p);
					p.radius = p.life = startSize;
				}
				break;
			case 1:
				if (p.type == 3 || p.type == 4) {
					addFadingParticle(p);
					p.radius = p.life = startSize;
				}
				break;
			case 2:
				break;
			case 3:
				// Particle 2 is reset only when its life stands at exactly 4, and its radius is
				// left as it is.
				if (p.type == 2) {
					if (p.life == 4) {
						addFadingParticle(p);
						p.life = startSize;
					}
				}
				break;
			case 4:
				if (p.type == 1 || p.type == 0) {
					addFadingParticle(p);
					p.radius = p.life = startSize;
				}
				break;
			case 5:
				if (p.type == 10) {
					addFadingParticle(p);
					p.radius = p.life = startSize;
				}
				break;
			case 6:
				// Head angles 270 to 314 also occur on the first frames, before any wrap; this
				// guard lights particles 8 and 9 only once the trail passes 90 degrees, i.e. after
				// the head has wrapped past 360.
				if (sweepStep * shaderSpeed > 90) {
					if (p.type == 8 || p.type == 9) {
						addFadingParticle(p);
						p.radius = p.life = startSize;
					}
				}
				break;
			case 7:
				if (p.type == 7) {
					addFadingParticle(p);
					p.radius = p.life = startSize;
				}
				break;
			default:
				break;
			}
		}

		// Every particle ever lit is drawn on each frame; spent ones return early inside
		// drawFadingParticle.
		for (Particle p : fadingParticles) {
			drawFadingParticle(canvas, p);
		}
	}

	/**
	 * Scales the offset table by centerX / 275, e.g. centerX 550 gives scale 2, so the first pair
	 * (132, 316) lands at (264, 632); each pair becomes one particle, 11 in all, with its index as
	 * type.
	 */
	private void createParticles(float centerX) {
		float scale = centerX / 275;
		for (int i = 0, count = particleOffsets.length / 2; i < count; i++) {
			Particle p = new Particle();
			p.x = particleOffsets[2 * i] * scale;
			p.y = particleOffsets[2 * i + 1] * scale;
			p.radius = startSize;
			p.type = i;
			p.life = startSize;
			particles.add(p);
		}
	}

	/**
	 * The set keeps a particle from being added twice when it is lit on consecutive frames.
	 */
	private void addFadingParticle(Particle p) {
		fadingParticles.add(p);
	}

	/**
	 * Each drawn frame shrinks the glow by one pixel and uses up one unit of life; at life 0 it is
	 * no longer drawn.
	 */
	private void drawFadingParticle(Canvas canvas, Particle p) {
		if (p.life == 0) {
			return;
		}
		Shader shader = new RadialGradient(p.x, p.y, p.radius, gradientColors,
				null, Shader.TileMode.REPEAT);
		glowPaint.setShader(shader);
		canvas.drawCircle(p.x, p.y, p.radius - 1, glowPaint);
		p.life--;
		p.radius--;
	}

	/**
	 * Shows the value, its unit and a status line while scanning, cleaning, shrinking or
	 * expanding, and the completion text after a clean. It draws nothing when only cleaningDone
	 * remains.
	 */
	private void drawLabels(Canvas canvas, long size) {
		initTextPaints();

		String[] sizeStr = SizeFormatter.formatSplit(size);
		if (scanning || cleaning || shrinking || expanding) {	
			// Text height is measured on the full size string and sets the baseline offset for all
			// three lines.
			int[] textSize = measureText(valuePaint, sizeStr[0]);
			if (cleaning) {
				// The shown size follows the shrinking arc, e.g. size 1000 at 180 degrees shows
				// 1000 * 180 / 360 = 500; multiplying before dividing keeps integer precision.
				animTrashSize = size * progressLength / 360;
				sizeStr = SizeFormatter.formatSplit(animTrashSize);
				canvas.drawText(sizeStr[0], centerX, centerX + textSize[1] / 2,
						valuePaint);
			} else {
				canvas.drawText(sizeStr[0], centerX, centerX + textSize[1] / 2,
						valuePaint);
			}
			canvas.drawText(sizeStr[1], centerX + unitMarginLeft, centerX + textSize[1] / 2,
					unitPaint);
			String desc = getResources().getString(
					cleaning ? R.string.trash_cleaning_text
							: R.string.circle_view_trash_found);
			canvas.drawText(desc, centerX, centerX + textSize[1]
					+ commentMarginTop, unitPaint);
		} else if (cleanFinished) {	
			float textHeight = getTextHeight(excellentPaint);
			String excellent = getResources().getString(R.string.circle_view_excellent);
			canvas.drawText(excellent, centerX, centerX + textHeight / 4,
					excellentPaint);
			int[] cleanTextSize = measureText(unitPaint, cleanUpText);
			int[] sizeTextSize = measureText(cleanTextPaint, sizeStr[0]
					+ sizeStr[1]);
			// Margin is half the width difference: a clean-up text 100 wide and a size text 60
			// wide give 80 - 100 = -20. With centred text, the first string then ends at centerX -
			// 5, and the second starts centerTextMargin further right.
			int margin = (cleanTextSize[0] + sizeTextSize[0]) / 2
					- cleanTextSize[0];
			canvas.drawText(cleanUpText, centerX - cleanTextSize[0] / 2
					+ margin / 4, centerX + textHeight / 2 + textMarginTop,
					unitPaint);
			canvas.drawText(sizeStr[0] + sizeStr[1], centerX + centerTextMargin
					+ sizeTextSize[0] / 2 + margin / 4, centerX
					+ textHeight / 2 + textMarginTop, cleanTextPaint);
		}
	}

	/**
	 * Built on the first draw only; a null valuePaint marks that none of the four paints exist
	 * yet.
	 */
	private void initTextPaints() {
		if (valuePaint == null) {
			valuePaint = new Paint();
			valuePaint.setColor(0xFFFFFFFF);
			valuePaint.setStrokeWidth(0);
			valuePaint.setTextSize(getResources().getDimensionPixelSize(
					R.dimen.circle_view_scan_trash_text_size));
			valuePaint.setTextAlign(Align.CENTER);

			unitPaint = new Paint();
			unitPaint.setColor(0xFFFFFFFF);
			unitPaint.setStrokeWidth(0);
			unitPaint.setTextSize(getResources().getDimensionPixelSize(
					R.dimen.circle_view_scan_trash_text_unit));
			unitPaint.setTextAlign(Align.CENTER);

			cleanTextPaint = new Paint();
			cleanTextPaint.setColor(0xFFFEE901);
			cleanTextPaint.setStrokeWidth(0);
			cleanTextPaint.setTextSize(getResources().getDimensionPixelSize(
					R.dimen.circle_view_clean_trash_text_size_and_unit));
			cleanTextPaint.setTextAlign(Align.CENTER);

			excellentPaint = new Paint();
			excellentPaint.setColor(0xFFFFFFFF);
			excellentPaint.setStrokeWidth(0);
			excellentPaint.setTextSize(getResources().getDimensionPixelSize(
					R.dimen.circle_view_clean_trash_text_excellent));
			excellentPaint.setTextAlign(Align.CENTER);
		}
	}

	private RectF progressArcRect;

	/**
	 * Starts at the top (270) and runs clockwise for sweepAngle degrees on the outer progress
	 * circle.
	 */
	private void drawProgressArc(Canvas canvas, int sweepAngle) {
		canvas.drawArc(progressArcRect, 270, sweepAngle, false, progressPaint);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.setDrawFilter(drawFilter);
		super.onDraw(canvas);

		if (scanning) {
			drawProgressArc(canvas, progressLength);

			// Once the scan reaches a full circle, the sweep and particles stop and no more frames
			// are requested.
			if (progressLength != 360) {
				int sweepAngle = drawSweep(canvas);

				drawParticles(canvas, sweepAngle);
				invalidate();
			}
		} else if (cleaning) {
			if (progressLength <= 360 && progressLength >= 0) {
				if (progressLength != 0) {
					drawProgressArc(canvas, progressLength);
					// Each frame removes cleanSpeed degrees; speed 7 from 360 reaches 3 after 51
					// frames, and the next step clamps to 0, so 0 is reached exactly.
					setProgressLength(progressLength - cleanSpeed);
				} else {
					// The frame at 0 draws no arc and hands over to the growing ring on the next
					// scheduled frame.
					cleaning = false;
					cleanFinished = true;
				}

				// The callback sees every value, including the final 0.
				if (callback != null) {
					callback.onCleanProgress(progressLength);
				}
				postInvalidateDelayed(frameDelay);
			}
		} else if (cleanFinished) {
			// The colour of the inner disc comes from the callback on every frame.
			if (callback != null) {
				int color = callback.getCircleColor();
				dotPaint.setColor(color);
			}
			drawGrowingRing(canvas);
		} else if (cleaningDone) {
			// Static full ring reached once a rescan has ended, drawn with ringPaint as drawRing
			// last set it.
			RectF ringRect = new RectF(centerX - cleanCircleRadius, centerY
					- cleanCircleRadius, centerX + cleanCircleRadius, centerY
					+ cleanCircleRadius);
			canvas.drawArc(ringRect, 0, 360, false, ringPaint);
			canvas.drawCircle(centerX, centerY, cleanCircleRadius - oneDp,
					dotPaint);
		} else if (shrinking) {
			if (callback != null) {
				int color = callback.getCircleColor();
				dotPaint.setColor(color);
			}
			drawShrinkingRing(canvas);
		} else if (expanding) {
			// progressLength can pass 360 here, e.g. 355 + 10 = 365, and any value from 360 on
			// hands over to the growing ring.
			if (progressLength < 360) {
				drawProgressArc(canvas, progressLength);
				int sweepAngle = drawSweep(canvas);
				drawParticles(canvas, sweepAngle);
				progressLength += rescanSpeed;
				invalidate();
			} else {
				drawGrowingRing(canvas);
			}
		}

		// Labels are drawn last so they sit on top of the shapes.
		drawLabels(canvas, trashSize);
	}

	/**
	 * Height runs from the font's top to its descent, rounded up to whole pixels.
	 */
	private float getTextHeight(Paint paint) {
		FontMetrics fm = paint.getFontMetrics();

		return (float) Math.ceil(fm.descent - fm.top);
	}

	/**
	 * Returns the pixel width and height of the glyphs' tight bounds as {width, height}.
	 */
	private int[] measureText(Paint paint, String text) {
		Rect textBounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), textBounds);

		return new int[] { textBounds.width(), textBounds.height() };
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		// The centre sits half a dp left of the middle and one dp below it; width 1081, height 800
		// and oneDp 3 give centerX 539 and centerY 403.
		centerX = (viewWidth - oneDp) / 2;
		viewHeight = h;
		centerY = viewHeight / 2 + oneDp;
		// The shader is anchored at the centre, so it is rebuilt whenever the centre moves.
		circleShader = getCircleShader();
		// The sweep rectangle is one dp wider on the right and half a dp taller at the top than a
		// square of shaderRadius around the centre.
		progressRect = new RectF(centerX - shaderRadius, centerY - shaderRadius
				- (oneDp / 2), centerX + shaderRadius + oneDp, centerY
				+ shaderRadius);
		progressArcRect = new RectF(centerX - outerProgressRadius, centerY
				- outerProgressRadius, centerX + outerProgressRadius, centerY
				+ outerProgressRadius);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_MOVE:
			// Consume touches outside the inner circle
			if (!isInside(x, y)) {
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		default:
			break;
		}

		// Touches inside the inner circle, and cancel and other actions, fall through to the
		// default FrameLayout handling.
		return super.onTouchEvent(event);
	}

	/**
	 * Compares the straight-line distance from the centre with innerRadius, counting the edge as
	 * inside; a centre of (500, 400) and a touch at (560, 480) are 100 pixels apart, so the touch
	 * is inside when innerRadius is at least 100.
	 */
	private boolean isInside(float x, float y) {
		float l = Math.abs(x - centerX);
		float r = Math.abs(y - centerY);
		float d = (float) Math.sqrt(l * l + r * r);
		if (d > innerRadius) {
			return false;
		}
		return true;
	}
}
