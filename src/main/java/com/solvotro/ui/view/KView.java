/*
 * Draws a stock candlestick chart on a SurfaceView. The upper two thirds hold price candles, three
 * moving-average lines and six price grid lines; the bottom quarter shows a volume, MACD or KDJ
 * panel chosen by the static chartMode. Each full pass (drawAll, drawChart, refreshChart) runs the
 * same order: grid, trade arrows, candles (which rebuild the MA paths), lower panel, then legend
 * (which strokes those paths). surfaceChanged picks the MA names from preferences. surfaceCreated
 * derives every layout size, then restarts the StockGame singleton or redraws it, and starts a
 * RenderLoop thread, or a DrawThread for the observer role; surfaceDestroyed clears running and
 * interrupts the worker.
 */
package com.solvotro.ui.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;

import com.solvotro.R;
import com.solvotro.base.PlayerRole;
import com.solvotro.base.StockData;
import com.solvotro.base.StockGame;
import com.solvotro.service.DataApplication;
import com.solvotro.ui.GameActivity;
import com.solvotro.ui.MatchGameActivity;

import java.util.ArrayList;
import java.util.List;

public class KView extends SurfaceView implements Callback {
	/**
	 * Entry indexes, in whole-game day numbering, where a down arrow is drawn. drawTradeMarks
	 * rebuilds this list from history codes 1 and 4, and drawPendingTradeMarks appends to it;
	 * restart replaces it with an empty list.
	 */
	public List downMarkIndexes;
	Handler handler;
	/**
	 * Static, so every KView shares it. refreshChart clears it when not scrolling, and restart and
	 * surfaceCreated clear it too.
	 */
	public static boolean needsRedraw = false;
	
	/**
	 * Canvas held between lockCanvas and unlockCanvasAndPost. It can be null when the surface is
	 * not ready, which is why each draw helper checks for null.
	 */
	Canvas lockedCanvas;
	/**
	 * Rebuilt by drawCandles on every pass and stroked by drawInfoLegend, so the candles must be
	 * drawn before the legend in the same pass.
	 */
	private Path ma1Path;
	/**
	 * These three names are the keys passed to getMaByType. surfaceChanged fills them from
	 * preferences or falls back to MA5, MA10 and MA20.
	 */
	private String ma1Name;
	private String ma2Name;
	private String ma3Name;
	/**
	 * Blank pixels kept above the highest price; priceToY maps the top of the price range to this
	 * y.
	 */
	private float paddingY;
	/**
	 * Thread running a RenderLoop for this view; surfaceDestroyed interrupts it.
	 */
	private Thread worker;
	private Context context;
	/**
	 * seriesPath1 to seriesPath3 are shared by whichever lower panel is drawn and are recreated on
	 * each draw.
	 */
	private Path seriesPath2;
	private Path seriesPath3;
	private Path seriesPath1;
	private Bitmap upArrow;
	private Bitmap downArrow;
	
	/**
	 * Max high minus min low, set by loadPriceLines; priceToY divides by it, so loadPriceLines
	 * must run before any price drawing.
	 */
	public double priceRange;
	/**
	 * Six Double price levels, from the rounded maximum down to the rounded minimum in fifths of
	 * priceRange.
	 */
	public List priceLines;
	/**
	 * Longer side of the view, because surfaceCreated swaps the sides when the view is taller than
	 * wide.
	 */
	int canvasWidth;
	public int scrollPosition = 0;
	/**
	 * Set by reloadEntries when the next bar would pass the right margin, and passed to addEntry.
	 */
	boolean overflowing;
	public boolean ready = false;
	public PathEffect dashEffect;
	/**
	 * One-shot flags: drawPendingTradeMarks turns each set flag into a single mark at currentDay -
	 * 1 and then clears it.
	 */
	public boolean upMarkPending = false;
	public boolean downMarkPending = false;
	/**
	 * Selects the lower panel: 0 is volume, 1 is MACD, any other value is KDJ. Taps cycle it and
	 * restart resets it to 0.
	 */
	public static int chartMode = 0;

	/**
	 * Horizontal nudge of canvasWidth / 240 pixels, subtracted from wick, MA and indicator x
	 * positions and added to arrow x positions.
	 */
	private int barOffset = 0;
	/**
	 * One third of canvasHeight. The lower panel uses three quarters of it: from chartHeight +
	 * gridUnit / 4 down to canvasHeight.
	 */
	private int gridUnit;
	/**
	 * Two thirds of canvasHeight; the lowest price maps to this y.
	 */
	private int chartHeight;
	/**
	 * Line height from the current font metrics, recomputed at the start of every pass and used to
	 * lift header text.
	 */
	private int textHeight;
	/**
	 * Index of the next countdown bitmap; drawChart advances it by one per call until all frames
	 * have been shown.
	 */
	private int frameIndex;
	/**
	 * Set to DataApplication.refreshDelay once the countdown finishes, and reset to 0 by restart.
	 */
	long animationStart;
	/**
	 * Set true by restart and surfaceCreated and false by surfaceDestroyed, alongside interrupting
	 * worker.
	 */
	boolean running = true;
	/**
	 * Static and shared: once true, drawChart stops drawing countdown frames. restart sets it back
	 * to false.
	 */
	public static boolean animationDone;
	/**
	 * Lazily opened "userInfo" preferences, read only in surfaceChanged.
	 */
	private SharedPreferences prefs;
	public List upMarkIndexes;
	private Path ma2Path;
	private Path ma3Path;
	private int canvasHeight;
	/**
	 * Countdown bitmaps in display order: the resources three, two, one, then go.
	 */
	private List animationFrames;
	/**
	 * Pixel width of one candle slot, canvasWidth / 100; for example, 12 on a 1200-pixel-wide
	 * canvas.
	 */
	int barWidth = 0;
	/**
	 * Left margin of canvasWidth * 5 / 120 + 30, computed in integers. canvasWidth - leftMargin is
	 * also used as the right border, so 1200 gives 80 and a right border at 1120.
	 */
	float leftMargin;
	/**
	 * The StockGame.instance singleton, re-read in restart and surfaceCreated.
	 */
	StockGame gameSession;

	protected SurfaceHolder surfaceHolder;


	/**
	 * Linear scale in which the minimum low maps to chartHeight and minimum + priceRange maps to
	 * paddingY, because the two paddingY terms leave chartHeight - (price - min) * (chartHeight -
	 * paddingY) / range. With chartHeight 480, paddingY 50, min 10, range 5 and price 12.5: 480 -
	 * 2.5 * 430 / 5 = 265.
	 */
	private int priceToY(double price) {
		double minPrice = gameSession.getChart().getMinLow();
		int y = (int) (chartHeight  - paddingY - ((price - minPrice) * (chartHeight - paddingY)) / priceRange + paddingY);
		return y;
	}

	/**
	 * Maps the minimum volume to canvasHeight and the maximum to canvasHeight - 3 * gridUnit / 4.
	 * With canvasHeight 720 and gridUnit 240 that top is 540, the same y as the divider line drawn
	 * by drawGrid, so the tallest bar exactly fills the panel.
	 */
	private int volumeToY(int volume) {
		int y = (int) (canvasHeight - 3.0 * (volume - gameSession.getChart().getMinVolume()) * gridUnit / (4.0 * (gameSession.getChart().getMaxVolume() - gameSession.getChart().getMinVolume())));
		return y;
	}

	/**
	 * Rebuilds both mark lists from the session history before drawing, so earlier marks are
	 * replaced rather than duplicated; drawAll uses this version.
	 */
	private void drawTradeMarks(Canvas canvas, Paint paint) {
		int i;
		if (canvas != null) {
			// Each character of the history string is one step, and its position fixes the day the
			// mark belongs to.
			String command = gameSession.getHistory().toString();
			int length = command.length();
			upMarkIndexes = new ArrayList();
			downMarkIndexes = new ArrayList();
			for (i = 0; i < length; ++i) {
				String subCommand = command.substring(i, i + 1);
				// Positions are shifted by windowSize - 1; with a window of 60, the first history
				// character marks day index 59.
				int markIndex = i + gameSession.getWindowSize() - 1;
				// Codes 2 and 3 give an up arrow, codes 1 and 4 a down arrow, and any other
				// character gives no mark.
				if ("2".equals(subCommand) || "3".equals(subCommand)) {
					upMarkIndexes.add(Integer.valueOf(markIndex));
				}
				if ("1".equals(subCommand) || "4".equals(subCommand)) {
					downMarkIndexes.add(Integer.valueOf(markIndex));
				}
			}
			int sizeUp = upMarkIndexes.size();
			int sizeDown = downMarkIndexes.size();
			for (i = 0; i < sizeUp; ++i) {
				// Marks whose index falls before tradeCount are skipped; the rest are looked up at
				// index - tradeCount in the shown entries.
				if ((Integer) upMarkIndexes.get(i) - gameSession.tradeCount >= 0) {
					StockData entry = (StockData) gameSession.getEntries().get((Integer) upMarkIndexes.get(i) - gameSession.tradeCount);
					if (entry.isRising()) {
						// The arrow is centred on its slot and placed 10 pixels below the open of
						// a rising entry, otherwise below the close.
						canvas.drawBitmap(upArrow, (Integer) upMarkIndexes.get(i) * barWidth - gameSession.tradeCount * barWidth - upArrow.getWidth()/ 2 + barOffset + leftMargin, priceToY(((StockData) entry).getOpen()) + 10, paint);
					}else {
						canvas.drawBitmap(upArrow, (Integer) upMarkIndexes.get(i) * barWidth - gameSession.tradeCount * barWidth - upArrow.getWidth()/ 2 + barOffset + leftMargin, priceToY(((StockData) entry).getClose()) + 10, paint);
					}
				}
			}

			for (i = 0; i < sizeDown; ++i) {
				if ((Integer) downMarkIndexes.get(i) - gameSession.tradeCount >= 0) {
					StockData entry = (StockData) gameSession.getEntries().get((Integer) downMarkIndexes.get(i) - gameSession.tradeCount);
					if (entry.isRising()) {
						// Down arrows sit with their bottom edge 10 pixels above the close of a
						// rising entry, otherwise above the open.
						canvas.drawBitmap(downArrow, (Integer) downMarkIndexes.get(i) * barWidth - gameSession.tradeCount * barWidth - downArrow.getWidth() / 2 + barOffset + leftMargin, priceToY(((StockData) entry).getClose()) - downArrow.getHeight() - 10, paint);
					}else{
						canvas.drawBitmap(downArrow, (Integer) downMarkIndexes.get(i) * barWidth - gameSession.tradeCount * barWidth - downArrow.getWidth()
								/ 2 + barOffset + leftMargin, priceToY(((StockData) entry).getOpen()) - downArrow.getHeight() - 10, paint);
					}
				}
			}

		}
	}

	/**
	 * Same scale as volumeToY: the minimum MACD maps to canvasHeight and the maximum to the
	 * divider at three quarters of the height.
	 */
	private int macdToY(double macd) {
		double minMacd = gameSession.getChart().getMinMacd();
		double maxMacd = gameSession.getChart().getMaxMacd();
		return (int) (canvasHeight - 3.0 * (macd - minMacd) * gridUnit / ((maxMacd - minMacd) * 4.0));
	}

	/**
	 * Draws one candle per shown entry and builds the three MA paths; drawInfoLegend strokes those
	 * paths later in the same pass.
	 */
	private void drawCandles(Canvas canvas, Paint paint) {
		if (canvas != null) {
			ma1Path = null;
			ma2Path = null;
			ma3Path = null;
			ma1Path = new Path();
			ma2Path = new Path();
			ma3Path = new Path();
			int size = gameSession.getEntries().size();
			StockData entry;
			// A path gets its starting point at the left margin only when the first entry has a
			// positive value for that average.
			for (int i = 0; i < size; ++i) {
				entry = (StockData) gameSession.getEntries().get(0);
				if (entry.getMaByType(ma1Name) > 0) {
					ma1Path.moveTo(leftMargin, priceToY(entry.getMaByType(ma1Name)));
					break;
				}
			}
			for (int i = 0; i < size; ++i) {
				entry = (StockData) gameSession.getEntries().get(0);
				if (entry.getMaByType(ma2Name) > 0) {
					ma2Path.moveTo(leftMargin, priceToY(entry.getMaByType(ma2Name)));
					break;
				}
			}
			for (int i = 0; i < size; ++i) {
				entry = (StockData) gameSession.getEntries().get(0);
				if (entry.getMaByType(ma3Name) > 0) {
					ma3Path.moveTo(leftMargin, priceToY(entry.getMaByType(ma3Name)));
					break;
				}
			}
			for (int i = 0; i < size; ++i) {
				entry = (StockData) gameSession.getEntries().get(i);
				// Segments are added only when the first entry's average is positive, so a path
				// stays empty for an average the data does not yet cover.
				if (((StockData) gameSession.getEntries().get(0)).getMaByType(ma1Name) > 0) {
					ma1Path.lineTo((i + 1) * barWidth - barOffset + leftMargin, priceToY(entry.getMaByType(ma1Name)));
				}
				if (((StockData) gameSession.getEntries().get(0)).getMaByType(ma2Name) > 0) {
					ma2Path.lineTo((i + 1) * barWidth - barOffset + leftMargin, priceToY(entry.getMaByType(ma2Name)));
				}
				if (((StockData) gameSession.getEntries().get(0)).getMaByType(ma3Name) > 0) {
					ma3Path.lineTo((i + 1) * barWidth - barOffset + leftMargin, priceToY(entry.getMaByType(ma3Name)));
				}
				// Rising candles are stroked hollow, and their wick is drawn in two parts, high to
				// close and open to low, so it does not cross the empty body. Falling candles are
				// filled, with one line from high to low.
				if (entry.isRising()) {
					paint.setColor(getResources().getColor(R.color.chart_rise));
					paint.setStyle(Style.STROKE);
					// The wick x is (i + 1) * barWidth - barOffset - 1 + leftMargin. With barWidth
					// 12, barOffset 5, leftMargin 80 and i 3 that gives 122, inside the body span
					// 116 to 127.
					canvas.drawLine((i + 1) * barWidth - barOffset - 1 + leftMargin, priceToY(entry.getHigh()), (i + 1) * barWidth - barOffset - 1 + leftMargin, priceToY(entry.getClose()), paint);
					canvas.drawLine((i + 1) * barWidth - barOffset - 1 + leftMargin, priceToY(entry.getOpen()), (i + 1) * barWidth - barOffset - 1 + leftMargin, priceToY(entry.getLow()), paint);
				} else {
					paint.setColor(getResources().getColor(R.color.chart_fall));
					paint.setStyle(Style.FILL);
					canvas.drawLine((i + 1) * barWidth - barOffset - 1 + leftMargin, priceToY(entry.getHigh()), (i + 1) * barWidth - barOffset - 1 + leftMargin, priceToY(entry.getLow()), paint);
				}
				int heightBottom = priceToY(entry.getOpen());
				int heightTop = priceToY(entry.getClose());
				int height;

				// When open and close round to the same pixel, the body is moved one pixel (up for
				// rising, down otherwise) so a flat candle still shows.
				if (Math.abs(heightBottom - heightTop) > 0) {
					height = heightTop;
				} else if (entry.isRising()) {
					height = heightTop - 1;
				} else {
					height = heightTop + 1;
				}

				canvas.drawRect(i * barWidth + leftMargin, priceToY(entry.getOpen()), i * barWidth + leftMargin + barWidth - 1, height, paint);
			}


		}
	}

	/**
	 * Same scale as macdToY, using the KDJ minimum and maximum.
	 */
	private int kdjToY(double kdj) {
		double minKdj = gameSession.getChart().getMinKdj();
		double maxKdj = gameSession.getChart().getMaxKdj();
		return (int) (canvasHeight - 3.0 * (kdj - minKdj) * gridUnit / ((maxKdj - minKdj) * 4.0));
	}

	/**
	 * The six levels are the rounded maximum, that value minus one to four fifths of priceRange,
	 * and the rounded minimum. A maximum of 15 and minimum of 10 give 15, 14, 13, 12, 11 and 10.
	 */
	final void loadPriceLines() {
		priceLines = new ArrayList();
		double maxPrice = gameSession.getChart().getMaxHigh();
		double minPrice = gameSession.getChart().getMinLow();
		priceRange = maxPrice - minPrice;
		priceLines.add(StockGame.roundTo2(maxPrice));
		priceLines.add(StockGame.roundTo2(maxPrice) - priceRange / 5);
		priceLines.add(StockGame.roundTo2(maxPrice) - 2 * priceRange / 5);
		priceLines.add(StockGame.roundTo2(maxPrice) - 3 * priceRange / 5);
		priceLines.add(StockGame.roundTo2(maxPrice) - 4 * priceRange / 5);
		priceLines.add(StockGame.roundTo2(minPrice));
	}

	/**
	 * Draws volume bars from each volume's y down to the canvas bottom, plus the 5, 10 and 20
	 * volume averages. Entries must not be empty, because the first and last entries are read
	 * directly.
	 */
	private void drawVolumePanel(Canvas canvas, Paint paint) {
		if (canvas != null) {
			seriesPath1 = null;
			seriesPath2 = null;
			seriesPath3 = null;
			seriesPath1 = new Path();
			seriesPath2 = new Path();
			seriesPath3 = new Path();
			seriesPath1.moveTo(leftMargin, volumeToY(((StockData) gameSession.getEntries().get(0)).getVolumeMa5()));
			seriesPath2.moveTo(leftMargin, volumeToY(((StockData) gameSession.getEntries().get(0)).getVolumeMa10()));
			seriesPath3.moveTo(leftMargin, volumeToY(((StockData) gameSession.getEntries().get(0)).getVolumeMa20()));
			int size = gameSession.getEntries().size();
			for (int i = 0; i < size; ++i) {
				StockData entry = (StockData) gameSession.getEntries().get(i);
				seriesPath1.lineTo((i + 1) * barWidth - barOffset + leftMargin, volumeToY(entry.getVolumeMa5()));
				seriesPath2.lineTo((i + 1) * barWidth - barOffset + leftMargin, volumeToY(entry.getVolumeMa10()));
				seriesPath3.lineTo((i + 1) * barWidth - barOffset + leftMargin, volumeToY(entry.getVolumeMa20()));
				if (entry.isRising()) {
					paint.setColor(getResources().getColor(R.color.chart_rise));
					paint.setStyle(Style.STROKE);
				} else {
					paint.setColor(getResources().getColor(R.color.chart_fall));
					paint.setStyle(Style.FILL);
				}

				canvas.drawRect(i * barWidth + leftMargin, volumeToY(entry.getVolume()), i * barWidth + leftMargin + barWidth - 1, canvasHeight, paint);
			}

			// The header row sits textHeight / 2 above the divider. Each label starts 10 pixels
			// after the previous one's measured width and uses the colour of the line stroked just
			// before it.
			float volHeaderX = leftMargin + 10;
			paint.setTextAlign(Align.LEFT);
			StockData entry = (StockData) gameSession.getEntries().get(gameSession.getEntries().size() - 1);
			paint.setStyle(Style.STROKE);
			paint.setColor(getResources().getColor(R.color.chart_text));
			canvas.drawText("VOL(5,10,20):" + entry.getVolume(), volHeaderX, chartHeight + gridUnit / 4 - textHeight / 2, paint);
			paint.setColor(getResources().getColor(R.color.chart_series1));
			volHeaderX = volHeaderX + (paint.measureText("VOL(5,10,20):" + entry.getVolume()) + 10);
			canvas.drawPath(seriesPath1, paint);
			canvas.drawText("MA5:" + entry.getVolumeMa5(), volHeaderX, chartHeight + gridUnit / 4 - textHeight / 2, paint);
			paint.setColor(getResources().getColor(R.color.chart_series2));
			volHeaderX = volHeaderX + (paint.measureText("MA5:" + entry.getVolumeMa5()) + 10);
			canvas.drawPath(seriesPath2, paint);
			canvas.drawText("MA10:" + entry.getVolumeMa10(), volHeaderX, chartHeight + gridUnit / 4 - textHeight / 2, paint);
			paint.setColor(getResources().getColor(R.color.chart_series3));
			volHeaderX = volHeaderX + (paint.measureText("MA10:" + entry.getVolumeMa10()) + 10);
			canvas.drawPath(seriesPath3, paint);
			canvas.drawText("MA20:" + entry.getVolumeMa20(), volHeaderX, chartHeight + gridUnit / 4 - textHeight / 2, paint);
			// The y-axis labels end 5 pixels left of the margin: the maximum sits at the divider
			// and the minimum 5 pixels above the bottom edge.
			float yAxisLabelWidth = paint.measureText("" + (int) gameSession.getChart().getMaxVolume()) + 5;
			paint.setColor(getResources().getColor(R.color.chart_text));
			canvas.drawText("" + (int) gameSession.getChart().getMaxVolume(), leftMargin - yAxisLabelWidth, chartHeight + gridUnit / 4, paint);
			yAxisLabelWidth = paint.measureText("" + (int) gameSession.getChart().getMinVolume()) + 5;
			canvas.drawText("" + (int) gameSession.getChart().getMinVolume(), leftMargin - yAxisLabelWidth, canvasHeight - 5, paint);
		}
	}

	/**
	 * The second test reduces to canvasWidth > 854, so widths 321 to 854 keep 12. Up to 320 gives
	 * 10, 855 to 960 gives 14, 961 to 1280 gives 20, and wider gives 25.
	 */
	private int computeTextSize() {
		int textSize = 12;
		if (canvasWidth <= 320) {
			textSize = 10;
		} else if (canvasWidth > 480 && canvasWidth > 854) {
			if (canvasWidth <= 960) {
				textSize = 14;
			} else if (canvasWidth <= 1280) {
				textSize = 20;
			} else {
				textSize = 25;
			}
		}

		return textSize;
	}

	/**
	 * Draws MACD histogram bars as vertical lines from each value to the mid baseline, plus the
	 * DIF and DEA lines and a header with the last entry's values.
	 */
	private void drawMacdPanel(Canvas canvas, Paint paint) {
		if (canvas != null) {
			seriesPath1 = null;
			seriesPath2 = null;
			seriesPath1 = new Path();
			seriesPath2 = new Path();
			seriesPath2.moveTo(leftMargin, macdToY(((StockData) gameSession.getEntries().get(0)).getDea()));
			seriesPath1.moveTo(leftMargin, macdToY(((StockData) gameSession.getEntries().get(0)).getDif()));
			double baseLine = gameSession.getChart().getMacdMid();
			paint.setColor(getResources().getColor(R.color.macd_base));
			canvas.drawLine(leftMargin, macdToY(baseLine), canvasWidth - leftMargin, macdToY(baseLine), paint);
			int size = gameSession.getEntries().size();
			for (int i = 0; i < size; ++i) {
				StockData entry = (StockData) gameSession.getEntries().get(i);
				seriesPath1.lineTo((i + 1) * barWidth - barOffset + leftMargin, macdToY(entry.getDif()));
				seriesPath2.lineTo((i + 1) * barWidth - barOffset + leftMargin, macdToY(entry.getDea()));
				int macdHeightBottom = macdToY(entry.getMacd());
				int baseLineHeight = macdToY(baseLine);
				// Larger values have smaller y, so a bar above the baseline normally ends above
				// it. If both round to the same pixel, the end is moved one pixel outward so the
				// bar stays visible.
				if (entry.getMacd() > baseLine) {
					paint.setColor(getResources().getColor(R.color.macd_above));
					if (baseLineHeight - macdHeightBottom <= 0) {
						--macdHeightBottom;
					}
				} else {
					paint.setColor(getResources().getColor(R.color.macd_below));
					if (macdHeightBottom - baseLineHeight <= 0) {
						++macdHeightBottom;
					}
				}
				// Bars are drawn at width 2.5 and the width is set back to 0 (hairline) so later
				// lines and text are not thickened.
				paint.setStrokeWidth(2.5f);
				canvas.drawLine((i + 1) * barWidth - barOffset - 1 + leftMargin, macdHeightBottom, (i + 1) * barWidth - barOffset - 1 + leftMargin, baseLineHeight, paint);
				paint.setStrokeWidth(0);
			}

			float macdHeaderX = leftMargin + 10;
			paint.setTextAlign(Align.LEFT);
			StockData entry = (StockData) gameSession.getEntries().get(gameSession.getEntries().size() - 1);
			paint.setStyle(Style.STROKE);
			paint.setColor(getResources().getColor(R.color.chart_text));
			canvas.drawText("MACD(12,26,9)", macdHeaderX, chartHeight + gridUnit / 4 - textHeight / 2, paint);
			paint.setColor(getResources().getColor(R.color.chart_series3));
			macdHeaderX = macdHeaderX + (paint.measureText("MACD(12,26,9)") + 10);
			canvas.drawText("MACD:" + entry.getMacd(), macdHeaderX, chartHeight + gridUnit / 4 - textHeight / 2, paint);
			paint.setColor(getResources().getColor(R.color.chart_series1));
			macdHeaderX = macdHeaderX + (paint.measureText("MACD:" + entry.getMacd()) + 10);
			paint.setStrokeWidth(1.5f);
			canvas.drawPath(seriesPath1, paint);
			paint.setStrokeWidth(0);
			canvas.drawText("DIFF:" + entry.getDif(), macdHeaderX, chartHeight + gridUnit / 4 - textHeight / 2, paint);
			paint.setColor(getResources().getColor(R.color.chart_series2));
			macdHeaderX = macdHeaderX + (paint.measureText("DIFF:" + entry.getDif()) + 10);
			paint.setStrokeWidth(1.5f);
			canvas.drawPath(seriesPath2, paint);
			paint.setStrokeWidth(0);
			canvas.drawText("DEA:" + entry.getDea(), macdHeaderX, chartHeight + gridUnit / 4 - textHeight / 2, paint);
			float yAxisLabelWidth = paint.measureText("" + gameSession.getChart().getMaxMacd()) + 5;
			paint.setColor(getResources().getColor(R.color.chart_text));
			canvas.drawText("" + gameSession.getChart().getMaxMacd(), leftMargin - yAxisLabelWidth, chartHeight + gridUnit / 4, paint);
			yAxisLabelWidth = paint.measureText("" + gameSession.getChart().getMacdMid()) + 5;
			// The mid label sits 3 * gridUnit / 8 above the bottom, half of the panel's
			// three-quarter-gridUnit height.
			canvas.drawText("" + gameSession.getChart().getMacdMid(), leftMargin - yAxisLabelWidth, canvasHeight - 3 * gridUnit / 8, paint);
			yAxisLabelWidth = paint.measureText("" + gameSession.getChart().getMinMacd()) + 5;
			canvas.drawText("" + gameSession.getChart().getMinMacd(), leftMargin - yAxisLabelWidth, canvasHeight - 5, paint);
		}
	}

	/**
	 * Draws the K, D and J lines with the same header and three-label axis layout as the MACD
	 * panel, without bars.
	 */
	private void drawKdjPanel(Canvas canvas, Paint paint) {
		if (canvas != null) {
			seriesPath1 = null;
			seriesPath2 = null;
			seriesPath3 = null;
			seriesPath1 = new Path();
			seriesPath2 = new Path();
			seriesPath3 = new Path();
			seriesPath1.moveTo(leftMargin, kdjToY(((StockData) gameSession.getEntries().get(0)).getKValue()));
			seriesPath2.moveTo(leftMargin, kdjToY(((StockData) gameSession.getEntries().get(0)).getDValue()));
			seriesPath3.moveTo(leftMargin, kdjToY(((StockData) gameSession.getEntries().get(0)).getJValue()));
			int size = gameSession.getEntries().size();
			for (int i = 0; i < size; ++i) {
				StockData entry = (StockData) gameSession.getEntries().get(i);
				seriesPath1.lineTo((i + 1) * barWidth - barOffset + leftMargin, kdjToY(entry.getKValue()));
				seriesPath2.lineTo((i + 1) * barWidth - barOffset + leftMargin, kdjToY(entry.getDValue()));
				seriesPath3.lineTo((i + 1) * barWidth - barOffset + leftMargin, kdjToY(entry.getJValue()));
			}

			float kdjHeaderX = leftMargin + 10;
			paint.setTextAlign(Align.LEFT);
			StockData entry = (StockData) gameSession.getEntries().get(gameSession.getEntries().size() - 1);
			paint.setStyle(Style.STROKE);
			paint.setColor(getResources().getColor(R.color.chart_text));
			canvas.drawText("KDJ(5,3,3):", kdjHeaderX, chartHeight + gridUnit / 4 - textHeight / 2, paint);

			paint.setColor(getResources().getColor(R.color.chart_series1));
			kdjHeaderX = kdjHeaderX + (paint.measureText("KDJ(5,3,3):") + 10);
			canvas.drawPath(seriesPath1, paint);
			canvas.drawText("K:" + entry.getKValue(), kdjHeaderX, chartHeight + gridUnit / 4 - textHeight / 2, paint);

			paint.setColor(getResources().getColor(R.color.chart_series2));
			kdjHeaderX = kdjHeaderX + (paint.measureText("K:" + entry.getKValue()) + 10);
			canvas.drawPath(seriesPath2, paint);
			canvas.drawText("D:" + entry.getDValue(), kdjHeaderX, chartHeight + gridUnit / 4 - textHeight / 2, paint);
			paint.setColor(getResources().getColor(R.color.chart_series3));
			kdjHeaderX = kdjHeaderX + (paint.measureText("D:" + entry.getDValue()) + 10);
			canvas.drawPath(seriesPath3, paint);
			canvas.drawText("J:" + entry.getJValue(), kdjHeaderX, chartHeight + gridUnit / 4 - textHeight / 2, paint);
			float yAxisLabelWidth = paint.measureText("" + (int) gameSession.getChart().getMaxKdj()) + 5;
			paint.setColor(getResources().getColor(R.color.chart_text));
			canvas.drawText("" + (int) gameSession.getChart().getMaxKdj(), leftMargin - yAxisLabelWidth, chartHeight + gridUnit / 4, paint);
			yAxisLabelWidth = paint.measureText("" + gameSession.getChart().getKdjMid()) + 5;
			canvas.drawText("" + gameSession.getChart().getKdjMid(), leftMargin - yAxisLabelWidth, canvasHeight - 3 * gridUnit / 8, paint);
			yAxisLabelWidth = paint.measureText("" + (int) gameSession.getChart().getMinKdj()) + 5;
			canvas.drawText("" + (int) gameSession.getChart().getMinKdj(), leftMargin - yAxisLabelWidth, canvasHeight - 5, paint);
		}
	}

	/**
	 * Posts message 3 to the handler, then draws the existing mark lists without rebuilding them.
	 * It needs setHandler called first and the lists created by restart; drawChart uses it.
	 */
	private void drawTradeMarksAndNotify(Canvas canvas, Paint paint) {
		int i;
		if (canvas != null) {
			Message msg = handler.obtainMessage();
			msg.what = 3;
			handler.sendMessage(msg);
			int sizeUp = upMarkIndexes.size();
			int sizeDown = downMarkIndexes.size();
			for (i = 0; i < sizeUp; ++i) {
				if ((Integer) upMarkIndexes.get(i) - gameSession.tradeCount >= 0) {
					StockData entry = (StockData) gameSession.getEntries().get((Integer) upMarkIndexes.get(i) - gameSession.tradeCount);
					if (entry.isRising()) {
						canvas.drawBitmap(upArrow, (Integer) upMarkIndexes.get(i) * barWidth - gameSession.tradeCount * barWidth - upArrow.getWidth()/ 2 + barOffset + leftMargin, priceToY(((StockData) entry).getOpen()) + 10, paint);
					} else {
						canvas.drawBitmap(upArrow, (Integer) upMarkIndexes.get(i) * barWidth - gameSession.tradeCount * barWidth - upArrow.getWidth()/ 2 + barOffset + leftMargin, priceToY(((StockData) entry).getClose()) + 10, paint);
					}
				}
			}

			for (i = 0; i < sizeDown; ++i) {
				if ((Integer) downMarkIndexes.get(i) - gameSession.tradeCount >= 0) {
					StockData entry = (StockData) gameSession.getEntries().get((Integer) downMarkIndexes.get(i) - gameSession.tradeCount);
					if (entry.isRising()) {
						canvas.drawBitmap(downArrow, (Integer) downMarkIndexes.get(i) * barWidth - gameSession.tradeCount * barWidth - downArrow.getWidth() / 2 + barOffset + leftMargin, priceToY(((StockData) entry).getClose()) - downArrow.getHeight()- 10, paint);
					} else {
						canvas.drawBitmap(downArrow, (Integer) downMarkIndexes.get(i) * barWidth - gameSession.tradeCount * barWidth - downArrow.getWidth()/ 2 + barOffset + leftMargin, priceToY(((StockData) entry).getOpen()) - downArrow.getHeight() - 10, paint);
					}
				}
			}
		}
	}

	/**
	 * Used by refreshChart: applies any pending buy or sell flag as a new mark at currentDay - 1,
	 * then draws all marks like drawTradeMarks.
	 */
	private void drawPendingTradeMarks(Canvas canvas, Paint paint) {
		int i;
		if (canvas != null) {
			if (upMarkPending) {
				i = gameSession.getCurrentDay() - 1;
				upMarkIndexes.add(Integer.valueOf(i));
				// Clearing the flag here stops the next refresh from appending the same mark
				// again.
				upMarkPending = false;
			}

			if (downMarkPending) {
				i = gameSession.getCurrentDay() - 1;
				downMarkIndexes.add(Integer.valueOf(i));
				downMarkPending = false;
			}
			int sizeUp = upMarkIndexes.size();
			int sizeDown = downMarkIndexes.size();
			for (i = 0; i < sizeUp; ++i) {
				if ((Integer) upMarkIndexes.get(i) - gameSession.tradeCount >= 0) {
					StockData entry = (StockData) gameSession.getEntries().get((Integer) upMarkIndexes.get(i) - gameSession.tradeCount);
					if (entry.isRising()) {
						canvas.drawBitmap(upArrow, (Integer) upMarkIndexes.get(i) * barWidth - gameSession.tradeCount * barWidth - upArrow.getWidth() / 2 + barOffset + leftMargin, priceToY(((StockData) entry).getOpen()) + 10, paint);
					} else {
						canvas.drawBitmap(upArrow, (Integer) upMarkIndexes.get(i) * barWidth - gameSession.tradeCount * barWidth - upArrow.getWidth() / 2 + barOffset + leftMargin, priceToY(((StockData) entry).getClose()) + 10, paint);
					}
				}
			}

			for (i = 0; i < sizeDown; ++i) {
				if ((Integer) downMarkIndexes.get(i) - gameSession.tradeCount >= 0) {
					StockData entry = (StockData) gameSession.getEntries().get((Integer) downMarkIndexes.get(i) - gameSession.tradeCount);
					if (entry.isRising()) {
						canvas.drawBitmap(downArrow, (Integer) downMarkIndexes.get(i) * barWidth - gameSession.tradeCount * barWidth - downArrow.getWidth() / 2 + barOffset + leftMargin, priceToY(((StockData) entry).getClose()) - downArrow.getHeight() - 10, paint);
					} else {
						canvas.drawBitmap(downArrow, (Integer) downMarkIndexes.get(i) * barWidth - gameSession.tradeCount * barWidth - downArrow.getWidth() / 2 + barOffset + leftMargin, priceToY(((StockData) entry).getOpen()) - downArrow.getHeight() - 10, paint);
					}
				}
			}

		}
	}

	/**
	 * Draws the legend row just above the highest price line, strokes the three MA paths built by
	 * drawCandles, and shows the days left.
	 */
	private void drawInfoLegend(Canvas canvas, Paint paint) {
		if (canvas != null) {
			float textX = leftMargin + 10;
			paint.setTextAlign(Align.LEFT);
			StockData entry = (StockData) gameSession.getEntries().get(gameSession.getEntries().size() - 1);
			paint.setStyle(Style.STROKE);
			paint.setColor(getResources().getColor(R.color.chart_text));
			canvas.drawText("KLINE:(120)", textX, priceToY(((Double) priceLines.get(0)).doubleValue()) - textHeight / 2, paint);
			paint.setColor(getResources().getColor(R.color.chart_series1));
			textX = textX + (paint.measureText("KLINE:(120)") + 10);
			canvas.drawPath(ma1Path, paint);
			canvas.drawText(ma1Name + ":" + StockGame.roundTo2(entry.getMaByType(ma1Name)), textX, priceToY(((Double) priceLines.get(0)).doubleValue()) - textHeight / 2, paint);
			paint.setColor(getResources().getColor(R.color.chart_series2));
			textX = textX + (paint.measureText(ma1Name + ":" + StockGame.roundTo2(entry.getMaByType(ma1Name))) + 10);
			canvas.drawPath(ma2Path, paint);
			canvas.drawText(ma2Name + ":" + StockGame.roundTo2(entry.getMaByType(ma2Name)), textX, priceToY(((Double) priceLines.get(0)).doubleValue()) - textHeight / 2, paint);
			paint.setColor(getResources().getColor(R.color.chart_series3));
			textX = textX + (paint.measureText(ma2Name + ":" + StockGame.roundTo2(entry.getMaByType(ma2Name))) + 10);
			canvas.drawPath(ma3Path, paint);
			canvas.drawText(ma3Name + ":" + StockGame.roundTo2(entry.getMaByType(ma3Name)), textX, priceToY(((Double) priceLines.get(0)).doubleValue()) - textHeight / 2, paint);
			// Doubling the text size changes the shared paint, which is harmless because the
			// legend is the last step of each pass.
			paint.setTextSize(computeTextSize() * 2);
			paint.setColor(getResources().getColor(R.color.chart_days));
			// Days left are displayLimit - currentDay, clamped to 0, and drawn past the right
			// border at half the price-area height.
			int remaining = gameSession.getDisplayLimit() - gameSession.getCurrentDay();
			if (remaining < 0)
				remaining = 0;
			canvas.drawText(String.valueOf(remaining), canvasWidth - leftMargin + 10, chartHeight / 2, paint);

		}
	}

	/**
	 * Clears the background, draws the left axis, a 2-pixel top strip and the right border, then
	 * the six price lines and the divider above the lower panel.
	 */
	private void drawGrid(Canvas canvas, Paint paint) {
		if (canvas != null) {
			canvas.drawColor(getResources().getColor(R.color.chart_bg));
			paint.setColor(getResources().getColor(R.color.chart_rise));
			canvas.drawLine(leftMargin, 0, leftMargin, canvasHeight, paint);
			paint.setStyle(Style.FILL);
			canvas.drawRect(0, 0, canvasWidth, 2, paint);
			paint.setColor(getResources().getColor(R.color.chart_border));
			canvas.drawLine(canvasWidth - leftMargin, 0, canvasWidth - leftMargin, canvasHeight, paint);
			int size = priceLines.size();
			for (int i = 0; i < size; ++i) {
				float yAxisLabelWidth = paint.measureText("" + StockGame.roundTo2(((Double) priceLines.get(i)).doubleValue())) + 5;
				// The last level, the minimum, is a full-width line from x 0 with its label 5
				// pixels above it. The other levels start at the margin, with labels 12 pixels
				// below.
				if (i == size - 1) {
					paint.setPathEffect(null);
					paint.setColor(getResources().getColor(R.color.chart_rise));
					canvas.drawLine(0, priceToY(((Double) priceLines.get(i)).doubleValue()), canvasWidth, priceToY(((Double) priceLines.get(i)).doubleValue()), paint);
					paint.setColor(getResources().getColor(R.color.chart_text));
					canvas.drawText("" + StockGame.roundTo2(((Double) priceLines.get(i)).doubleValue()), leftMargin - yAxisLabelWidth, priceToY(((Double) priceLines.get(i)).doubleValue()) - 5, paint);
				} else {
					paint.setColor(getResources().getColor(R.color.chart_grid));
					canvas.drawLine(leftMargin, priceToY(((Double) priceLines.get(i)).doubleValue()), canvasWidth, priceToY(((Double) priceLines.get(i)).doubleValue()), paint);
					paint.setPathEffect(null);
					paint.setColor(getResources().getColor(R.color.chart_text));
					canvas.drawText("" + StockGame.roundTo2(((Double) priceLines.get(i)).doubleValue()), leftMargin - yAxisLabelWidth, priceToY(((Double) priceLines.get(i)).doubleValue()) + 12, paint);
				}
			}
			paint.setColor(getResources().getColor(R.color.chart_grid));
			// The divider y is chartHeight + gridUnit / 4, three quarters of the height; with
			// canvasHeight 720 that is 480 + 60 = 540.
			canvas.drawLine(leftMargin, (float)(chartHeight + gridUnit / 4), canvasWidth, (float)(chartHeight + gridUnit / 4), paint);
		}
	}

	// Rebuilds the shown entries from the full chart data up to the current day.
	static void reloadEntries(KView view) {
		int currentDay = view.gameSession.getCurrentDay();
		// Shows at most displayLimit days: the smaller of currentDay and displayLimit.
		int count = currentDay > view.gameSession.getDisplayLimit() ? view.gameSession.getDisplayLimit() : currentDay;
		List allEntries = view.gameSession.getChart().getDataList();
		// Clearing the entries and resetting tradeCount first lets repeated calls rebuild the list
		// without duplicates.
		view.gameSession.getChart().clearEntries();
		view.gameSession.tradeCount = 0;
		for (int i = 0; i < count; ++i) {
			// The next bar's right edge is (size + 1) * barWidth + leftMargin. With width 1200,
			// margin 80 and bars of 12, adding an entry when 86 are already shown gives 87 * 12 +
			// 80 = 1124 > 1120, so overflowing becomes true.
			if ((view.gameSession.getEntries().size() + 1) * view.barWidth + view.leftMargin > view.canvasWidth - view.leftMargin) {
				view.overflowing = true;
			} else {
				view.overflowing = false;
			}
			view.gameSession.addEntry((StockData) allEntries.get(i), view.overflowing);
		}
		// Price levels and priceRange are recomputed after the reload.
		view.loadPriceLines();
	}

	/**
	 * Starts a new DrawThread on each call, but only for the observer role.
	 */
	public final void startObserverRefresh() {
		if (gameSession != null && gameSession.getRole() == PlayerRole.OBSERVER) {
			DrawThread drawThread = new DrawThread(this);
			drawThread.start();
		}

	}

	/**
	 * Same pass as drawAll, but it uses the handler-notifying mark draw and overlays one countdown
	 * frame per call. The caller supplies the locked canvas.
	 */
	public final void drawChart(Canvas canvas) {
		Paint paint = new Paint();
		paint.setStyle(Style.STROKE);
		paint.setAntiAlias(true);
		paint.setTextSize(computeTextSize());
		FontMetrics fontMetrics = paint.getFontMetrics();
		// Ascent is negative, so descent - ascent is the positive line height; 2 pixels are taken
		// off.
		textHeight = (int) (fontMetrics.descent - fontMetrics.ascent) - 2;
		drawGrid(canvas, paint);
		drawTradeMarksAndNotify(canvas, paint);
		drawCandles(canvas, paint);
		if (chartMode == 0) {
			drawVolumePanel(canvas, paint);
		} else if (chartMode == 1) {
			drawMacdPanel(canvas, paint);
		} else {
			drawKdjPanel(canvas, paint);
		}

		drawInfoLegend(canvas, paint);
		// Frames 0 to 3 are drawn centred on calls one to four; the fifth call marks the countdown
		// done and records refreshDelay.
		if (!animationDone && canvas != null) {
			if (frameIndex < animationFrames.size()) {
				canvas.drawBitmap((Bitmap) animationFrames.get(frameIndex), canvasWidth / 2 - ((Bitmap) animationFrames.get(frameIndex)).getWidth()
						/ 2, canvasHeight / 2 - ((Bitmap) animationFrames.get(frameIndex)).getHeight() / 2, paint);
				++frameIndex;
			} else {
				animationDone = true;
				animationStart = DataApplication.refreshDelay;
			}
		}

	}

	/**
	 * Must be set before drawChart or a tap on the panel, since both post messages through it.
	 */
	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Does nothing when finish is true. Otherwise it locks the surface, draws a full pass with
	 * pending marks applied, and posts only if a canvas was obtained.
	 */
	public final void refreshChart(boolean finish, boolean scroll) {
		if (!finish) {
			Paint paint = new Paint();
			paint.setStyle(Style.STROKE);
			paint.setAntiAlias(true);
			paint.setTextSize(computeTextSize());
			FontMetrics fontMetrics = paint.getFontMetrics();
			textHeight = (int) (fontMetrics.descent - fontMetrics.ascent) - 2;
			this.lockedCanvas = this.surfaceHolder.lockCanvas();
			drawGrid(this.lockedCanvas, paint);
			drawPendingTradeMarks(this.lockedCanvas, paint);
			drawCandles(this.lockedCanvas, paint);
			if (chartMode == 0) {
				drawVolumePanel(this.lockedCanvas, paint);
			} else if (chartMode == 1) {
				drawMacdPanel(this.lockedCanvas, paint);
			} else {
				drawKdjPanel(this.lockedCanvas, paint);
			}
			// A scroll or tap redraw leaves needsRedraw as it is; any other refresh clears it.
			if (!scroll)
				this.needsRedraw = false;
			drawInfoLegend(this.lockedCanvas, paint);
			if (this.lockedCanvas != null)
				this.surfaceHolder.unlockCanvasAndPost(this.lockedCanvas);
		}

	}

	/**
	 * Resets countdown, mode and mark state, resets the singleton session, recomputes price
	 * levels, and starts a RenderLoop unless the role is observer.
	 */
	public final void restart() {
		animationDone = false;
		frameIndex = 0;
		overflowing = false;
		running = true;
		animationStart = 0;
		needsRedraw = false;
		chartMode = 0;
		upMarkIndexes = new ArrayList();
		downMarkIndexes = new ArrayList();
		gameSession = StockGame.instance;
		gameSession.reset();
		this.loadPriceLines();
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		if (gameSession.getRole() != PlayerRole.OBSERVER) {
			worker = new Thread(new RenderLoop(this));
			worker.start();
		}
	}

	/**
	 * Full pass that rebuilds marks from history and draws no countdown frame; the caller supplies
	 * the canvas.
	 */
	public final void drawAll(Canvas canvas) {
		Paint paint = new Paint();
		paint.setStyle(Style.STROKE);
		paint.setAntiAlias(true);
		paint.setTextSize(computeTextSize());
		FontMetrics fontMetrics = paint.getFontMetrics();
		textHeight = (int) (fontMetrics.descent - fontMetrics.ascent) - 2;
		drawGrid(canvas, paint);
		drawTradeMarks(canvas, paint);
		drawCandles(canvas, paint);
		if (chartMode == 0) {
			drawVolumePanel(canvas, paint);
		} else if (chartMode == 1) {
			drawMacdPanel(canvas, paint);
		} else {
			drawKdjPanel(canvas, paint);
		}
		
		drawInfoLegend(canvas, paint);
	}

	/**
	 * Registers for surface callbacks, keeps the surface above other views, and decodes the arrow
	 * and countdown bitmaps once.
	 */
	public KView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		setZOrderOnTop(true);
		upArrow = BitmapFactory.decodeResource(getResources(), R.drawable.b);
		downArrow = BitmapFactory.decodeResource(getResources(), R.drawable.s);
		dashEffect = new DashPathEffect(new float[] { 10, 2, 10, 2 }, 1);
		animationFrames = new ArrayList();
		Bitmap img3 = BitmapFactory.decodeResource(getResources(), R.drawable.one);
		Bitmap img2 = BitmapFactory.decodeResource(getResources(), R.drawable.two);
		Bitmap img1 = BitmapFactory.decodeResource(getResources(), R.drawable.three);
		Bitmap img0 = BitmapFactory.decodeResource(getResources(), R.drawable.go);
		animationFrames.add(img1);
		animationFrames.add(img2);
		animationFrames.add(img3);
		animationFrames.add(img0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Observers cannot change the panel, but the event is still consumed because the method
		// returns true in every case.
		if (gameSession.getRole() != PlayerRole.OBSERVER) {
			float x = event.getX();
			float y = event.getY();

			switch (event.getAction()) {
			// Action 1 is ACTION_UP. The hit area runs from chartHeight to the bottom between the
			// margins, so it includes the header strip above the divider.
			case 1:
				// A tap on the lower panel cycles volume, MACD and KDJ
				if (leftMargin < x && x < canvasWidth - leftMargin && chartHeight < y && y < canvasHeight && handler != null) {
					if (chartMode < 2) {
						++chartMode;
					} else {
						chartMode = 0;
					}

					// Message 23 tells the handler the mode changed. The redraw passes scroll true
					// so needsRedraw is not cleared.
					Message msg = handler.obtainMessage();
					msg.what = 23;
					handler.sendMessage(msg);
					refreshChart(false, true);
				}
			// Down, move and cancel have empty cases, so falling through from case 1 has no
			// effect.
			case 0:
			case 2:
			case 3:
			}
		}

		return true;
	}

	/**
	 * Reads five MA flags from preferences. Exactly three selected names are used in the listed
	 * order, for example MA10, MA30 and MA60; any other count falls back to MA5, MA10 and MA20.
	 * The format and size arguments are unused.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (prefs == null) {
			prefs = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		}

		List userMas = new ArrayList();
		String[] maples = new String[] { "MA5", "MA10", "MA20", "MA30", "MA60" };
		String[] options = maples;
		int count = maples.length;

		for (int index = 0; index < count; ++index) {
			String maString = options[index];
			if (prefs.getBoolean(maString, false)) {
				userMas.add(maString);
			}
		}

		if (3 == userMas.size()) {
			ma1Name = (String) userMas.get(0);
			ma2Name = (String) userMas.get(1);
			ma3Name = (String) userMas.get(2);
		} else {
			ma1Name = "MA5";
			ma2Name = "MA10";
			ma3Name = "MA20";
		}

	}

	/**
	 * Lays out for landscape whatever the orientation. A 720 by 1200 view becomes width 1200 and
	 * height 720, giving chartHeight 480, gridUnit 240, leftMargin 80, barWidth 12 and barOffset
	 * 5.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		int canvasHeight = this.getHeight();
		int canvasWidth = this.getWidth();
		if (canvasHeight > canvasWidth) {
			this.canvasHeight = canvasWidth;
			this.canvasWidth = canvasHeight;
		} else {
			this.canvasHeight = canvasHeight;
			this.canvasWidth = canvasWidth;
		}

		chartHeight = this.canvasHeight * 2 / 3;
		gridUnit = this.canvasHeight / 3;
		leftMargin = this.canvasWidth * 5 / 120 + 30;
		barWidth = this.canvasWidth / 100;
		paddingY = 50;
		scrollPosition = 0;
		barOffset = this.canvasWidth / 240;
		gameSession = StockGame.instance;
		if (gameSession != null) {
			if (gameSession.getRole() != PlayerRole.OBSERVER) {
				// With neither game activity flagged active, the session starts over; otherwise
				// the current state is redrawn once, continuing the countdown if it is not done.
				if (!GameActivity.active && !MatchGameActivity.gameActive) {
					this.restart();
				} else {
					surfaceHolder = getHolder();
					surfaceHolder.addCallback(this);
					this.loadPriceLines();
					lockedCanvas = surfaceHolder.lockCanvas();
					drawChart(lockedCanvas);
					if (lockedCanvas != null) {
						surfaceHolder.unlockCanvasAndPost(this.lockedCanvas);
					}

					// If the session still has data, the countdown is treated as finished and a
					// new RenderLoop worker resumes play.
					if (gameSession.hasMoreData()) {
						animationDone = true;
						needsRedraw = false;
						running = true;
						worker = new Thread(new RenderLoop(this));
						worker.start();
					}
				}
			} else {
				startObserverRefresh();
			}
		}

	}

	/**
	 * After this returns the surface can no longer be locked, so the worker is told to stop by
	 * clearing running and interrupting it.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		running = false;
		if (worker != null) {
			worker.interrupt();
		}

	}
}
