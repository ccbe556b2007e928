/*
 * Part of the game server stand-in: the K-line packages it hands out. Each K-line is a made stock history, the same
 * for the same id, as the app reads it: "|"-separated days of 21 comma fields (date in epoch seconds, open, high,
 * low, close, MA5, MA10, MA20, volume, volume MA5/10/20, previous close, MA30, MA60, DIF, DEA, MACD, K, D, J).
 */
package gameserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class Klines {
	public static final int DAYS = 180;

	private Klines() {
	}

	private static double round(double value) {
		return Math.round(value * 100) / 100.0;
	}

	private static double average(List<Double> values, int n) {
		double sum = 0;
		int from = Math.max(0, values.size() - n);
		for (int i = from; i < values.size(); i++) {
			sum += values.get(i);
		}
		return sum / (values.size() - from);
	}

	/** The day list of K-line number id. */
	public static String dayList(int id) {
		Random random = new Random(id);
		double price = 5 + random.nextInt(4000) / 100.0;
		long date = 1262304000L + id * 86400L * 7;
		List<Double> closes = new ArrayList<Double>();
		List<Double> volumes = new ArrayList<Double>();
		List<Double> highs = new ArrayList<Double>();
		List<Double> lows = new ArrayList<Double>();
		double ema12 = 0, ema26 = 0, dea = 0, k = 50, d = 50;
		double drift = (random.nextDouble() - 0.5) * 0.01;
		StringBuilder days = new StringBuilder();
		for (int i = 0; i < DAYS; i++) {
			double open = price * (1 + (random.nextDouble() - 0.5) * 0.02);
			double close = open * (1 + drift + (random.nextDouble() - 0.5) * 0.05);
			double high = Math.max(open, close) * (1 + random.nextDouble() * 0.015);
			double low = Math.min(open, close) * (1 - random.nextDouble() * 0.015);
			double volume = 200000 + random.nextInt(1800000);
			double previous = closes.isEmpty() ? open : closes.get(closes.size() - 1);
			closes.add(close);
			volumes.add(volume);
			highs.add(high);
			lows.add(low);
			ema12 = i == 0 ? close : ema12 + 2.0 / 13 * (close - ema12);
			ema26 = i == 0 ? close : ema26 + 2.0 / 27 * (close - ema26);
			double dif = ema12 - ema26;
			dea = i == 0 ? dif : dea + 2.0 / 10 * (dif - dea);
			double highest = high, lowest = low;
			for (int j = Math.max(0, i - 8); j <= i; j++) {
				highest = Math.max(highest, highs.get(j));
				lowest = Math.min(lowest, lows.get(j));
			}
			double rsv = highest == lowest ? 50 : (close - lowest) / (highest - lowest) * 100;
			k = 2 * k / 3 + rsv / 3;
			d = 2 * d / 3 + k / 3;
			if (i > 0) {
				days.append('|');
			}
			days.append(date + i * 86400L).append(',').append(round(open)).append(',').append(round(high)).append(',')
					.append(round(low)).append(',').append(round(close)).append(',').append(round(average(closes, 5))).append(',')
					.append(round(average(closes, 10))).append(',').append(round(average(closes, 20))).append(',')
					.append((long) volume).append(',').append((long) average(volumes, 5)).append(',')
					.append((long) average(volumes, 10)).append(',').append((long) average(volumes, 20)).append(',')
					.append(round(previous)).append(',').append(round(average(closes, 30))).append(',')
					.append(round(average(closes, 60))).append(',').append(round(dif)).append(',').append(round(dea)).append(',')
					.append(round(2 * (dif - dea))).append(',').append(round(k)).append(',').append(round(d)).append(',')
					.append(round(3 * k - 2 * d));
			price = close;
		}
		return days.toString();
	}
}
