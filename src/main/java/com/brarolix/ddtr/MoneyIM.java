/*
 * Draws a pile of chip images sized to an amount and can animate that pile falling out of view.
 * createImg turns tien into rows of the shared coctien bitmap in bmp. drop starts a thread that
 * accelerates an offset y and repaints, while onDraw combines bmp, a mask and a series of
 * background frames. setDropMask must be called before drop, since the thread returns at once
 * without a mask.
 */
package com.brarolix.ddtr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MoneyIM extends ImageView {
	int tien;

	public MoneyIM(Context context) {
		super(context);
	}

	public MoneyIM(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MoneyIM(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Decoded once and shared by all instances: onAttachedToWindow loads it and createImg draws
	 * it.
	 */
	static Bitmap coctien;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (coctien == null)
			coctien = BitmapFactory.decodeResource(getResources(),
					R.drawable.coctien);
	}

	public void setMoney(int money) {
		tien = money;
		// Posting queues the rebuild on the UI thread after pending layout, which also lets the
		// drop thread call setMoney(0).
		post(new Runnable() {
			@Override
			public void run() {
				createImg();
			}
		});
	}

	public int margin;
	Bitmap bmp, bmpx, mask, back[];

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		createImg();
	}

	int dist;

	void createImg() {
		rect = new RectF(0, 0, getWidth(), getHeight());
		dist = coctien.getHeight() / 4;
		if (getWidth() == 0 || getHeight() == 0) {
			setImageBitmap(null);
			return;
		}
		// One chip is drawn per 10,000,000, and exactly 5,000,000 also shows one. Example:
		// 70,000,000 gives num 7, row 2 and du 1, so two rows of three plus one chip right of
		// center, with each row dist pixels higher; du 2 adds a centered chip.
		int num = tien / 10000000;
		if (tien == 5000000)
			num = 1;
		int row = num / 3;
		int du = num - row * 3;
		if (bmp != null)
			bmp.recycle();
		bmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Paint p = new Paint();
		p.setAntiAlias(true);
		int y, x;
		int basey = getHeight() / 2 + margin;
		Canvas g = new Canvas(bmp);
		for (int i = 0; i < row; i++) {
			y = basey - dist * i;
			x = getWidth() / 2 - 30;
			g.drawBitmap(coctien, x - coctien.getWidth() / 2, y
					- coctien.getHeight() / 2, p);
			x = getWidth() / 2;
			g.drawBitmap(coctien, x - coctien.getWidth() / 2, y
					- coctien.getHeight() / 2, p);
			x = getWidth() / 2 + 30;
			g.drawBitmap(coctien, x - coctien.getWidth() / 2, y
					- coctien.getHeight() / 2, p);
		}
		if (du > 0) {
			y = basey - dist * row;
			if (du > 1) {
				x = getWidth() / 2;
				g.drawBitmap(coctien, x - coctien.getWidth() / 2, y
						- coctien.getHeight() / 2, p);
			}
			x = getWidth() / 2 + 30;
			g.drawBitmap(coctien, x - coctien.getWidth() / 2, y
					- coctien.getHeight() / 2, p);
		}
		bmpx = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		cnvx = new Canvas(bmpx);
		setImageBitmap(bmp);

	}

	RectF rect;

	void setDropMask(Bitmap mask, Bitmap[] back) {
		this.mask = mask;
		this.back = back;
		mask.setHasAlpha(true);
	}

	int step = 40;
	float v = 2f;
	float g = 1f;
	float y = 0;

	void drop() {
		pMask = new Paint();
		pMask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

		pFore = new Paint();
		pFore.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

		new Drop().start();
	}

	Paint pMask;
	Paint pFore;

	boolean drop = false;

	@Override
	protected void onDraw(Canvas canvas) {
		if (!drop) {
			super.onDraw(canvas);
		} else {
			if (tien > 0) {
				canvas.clipRect(0, 0, getWidth(), getHeight(), Region.Op.REPLACE);
				// The scratch canvas is cleared, the pile is drawn shifted down by y, and DST_IN
				// keeps it only where the mask is opaque.
				cnvx.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				cnvx.drawBitmap(bmp, 0, y, null);
				cnvx.drawBitmap(mask, 0, 0, pMask);
			}
			canvas.drawBitmap(back[countback], null, rect, null);
			canvas.drawBitmap(bmpx, null, rect, null);
			// One background frame is used per draw, and the last frame then stays.
			if (countback < (back.length - 1))
				countback++;
		}
	}

	class Drop extends Thread {
		@Override
		public void run() {
			if (mask == null)
				return;
			y = 0;
			drop = true;
			v = 0;
			// Starting from v = 0 with g = 1, y equals k(k-1)/2 after k steps; for a 100-pixel
			// view the loop ends after 21 steps (y = 210), about 840 ms at 40 ms each.
			while (y < getHeight() * 2) {
				try {
					Thread.sleep(step);
				} catch (InterruptedException e) {
					break;
				}
				y += v;
				v += g;
				postInvalidate();
			}
			drop = false;
			// Ending with an amount of 0 rebuilds an empty bitmap, so the pile is gone when the
			// animation stops.
			setMoney(0);
		}
	}

	int countback = 0;
	Canvas cnvx;
}
