/*
 * Holds one dated price row: open, high, low, close and prevClose, volume, and values named ma5 to
 * ma60, dif, dea, macd, kValue, dValue, jValue and volume averages, all supplied by callers
 * through setters. Nothing is computed here except two reads. isRising compares open with close,
 * and getMaByType picks one of the ma fields by a string key. Most fields are primitive doubles or
 * ints, but several setters and getters use the boxed Double type, and that decides where null is
 * allowed.
 */
package com.solvotro.base;

public final class StockData
{
    private String date;

    /**
     * prevClose is the only boxed price field, so it is the only one that can hold null and it
     * stays null until set.
     */
    private Double prevClose;

    private double open;

    private double low;

    private double close;

    private double high;

    private double ma5;

    private double ma10;

    private double ma20;

    private double ma30;

    private double ma60;

    private double dif;

    private double dea;

    private double macd;

    private double dValue;

    private double jValue;

    private double kValue;

    private int volumeMa20;

    private int volumeMa5;

    private int volumeMa10;

    private int volume;

    /**
     * Returns true only when open is not greater than close, that is, when open is at or below close.
     */
    public boolean isRising()
    {
        // Example: open 10.5 and close 10.2 give false, while open 10.2 and close 10.5 give true.
        return !(this.open > this.close);
    }

    public StockData()
    {

    }

    /**
     * @param ma30要设置的 ma30
     */
    public final void setMa30(double ma30)
    {
        this.ma30 = ma30;
    }

    /**
     * @param ma60要设置的 ma60
     */
    public final void setMa60(double ma60)
    {
        this.ma60 = ma60;
    }

    /**
     * @return返回 kValue
     */
    public final double getKValue()
    {
        return kValue;
    }

    /**
     * The key must match exactly and is case-sensitive. "MA5", "MA10", "MA20" and "MA30" select
     * those fields, and any other string, null included, selects ma60.
     */
    public final double getMaByType(String str)
    {
        // This starting value is replaced in every branch below, so an unknown key yields ma60,
        // not ma5.
        double ma = this.ma5;

        if ("MA5".equals(str))
        {
            ma = this.ma5;
        }
        else if ("MA10".equals(str))
        {
            ma = this.ma10;
        }
        else if ("MA20".equals(str))
        {
            ma = this.ma20;
        }
        else if ("MA30".equals(str))
        {
            ma = this.ma30;
        }
        else
        {
            ma = this.ma60;
        }

        return ma;
    }

    /**
     * @param kValue要设置的 kValue
     */
    public final void setKValue(double kValue)
    {
        this.kValue = kValue;
    }

    /**
     * @return返回 volumeMa5
     */
    public final int getVolumeMa5()
    {
        return volumeMa5;
    }

    /**
     * @param open要设置的 open
     */
    public final void setOpen(Double open)
    {
        // The Double argument is unboxed into a primitive field, so passing null throws
        // NullPointerException. The same holds for setHigh, setLow, setClose, setMa5, setMa10 and
        // setMa20.
        this.open = open;
    }

    /**
     * @param volumeMa5要设置的 volumeMa5
     */
    public final void setVolumeMa5(int volumeMa5)
    {
        this.volumeMa5 = volumeMa5;
    }

    /**
     * @return返回 dValue
     */
    public final double getDValue()
    {
        return dValue;
    }

    /**
     * @return返回 volumeMa10
     */
    public final int getVolumeMa10()
    {
        return volumeMa10;
    }

    /**
     * @param dValue要设置的 dValue
     */
    public final void setDValue(double dValue)
    {
        this.dValue = dValue;
    }

    /**
     * @return返回 high
     */
    public final Double getHigh()
    {
        // The primitive field is boxed on return, so this getter never returns null and gives 0.0
        // if high was never set. getOpen, getLow and getClose behave the same way.
        return high;
    }

    public final void setVolumeMa10(int volumeMa10)
    {
        this.volumeMa10 = volumeMa10;
    }

    /**
     * @param high要设置的 high
     */
    public final void setHigh(Double high)
    {
        this.high = high;
    }

    /**
     * @return返回 jValue
     */
    public final double getJValue()
    {
        return jValue;
    }

    /**
     * @return返回 date
     */
    public final String getDate()
    {
        return date;
    }

    /**
     * @param jValue要设置的 jValue
     */
    public final void setJValue(double jValue)
    {
        this.jValue = jValue;
    }

    public final void setPrevClose(Double prevClose)
    {
        // Unlike the other Double setters, this one stores null as is, so getPrevClose can return
        // null.
        this.prevClose = prevClose;
    }

    /**
     * @param date要设置的 date
     */
    public final void setDate(String date)
    {
        this.date = date;
    }

    /**
     * @param volumeMa20要设置的 volumeMa20
     */
    public final void setVolumeMa20(int volumeMa20)
    {
        this.volumeMa20 = volumeMa20;
    }

    /**
     * @return返回 volumeMa20
     */
    public final int getVolumeMa20()
    {
        return volumeMa20;
    }

    /**
     * @param low要设置的 low
     */
    public final void setLow(Double low)
    {
        this.low = low;
    }

    public final void setMa10(Double ma10)
    {
        this.ma10 = ma10;
    }

    /**
     * @return返回 open
     */
    public final Double getOpen()
    {
        return open;
    }

    /**
     * @param ma5要设置的 ma5
     */
    public final void setMa5(Double ma5)
    {
        this.ma5 = ma5;
    }

    /**
     * @return返回 low
     */
    public final Double getLow()
    {
        return low;
    }

    /**
     * @param ma20要设置的 ma20
     */
    public final void setMa20(Double ma20)
    {
        this.ma20 = ma20;
    }

    /**
     * @return返回 close
     */
    public final Double getClose()
    {
        return close;
    }

    /**
     * @param close要设置的 close
     */
    public final void setClose(Double close)
    {
        this.close = close;
    }

    /**
     * @param dif要设置的 dif
     */
    public final void setDif(double dif)
    {
        this.dif = dif;
    }

    /**
     * @return返回 prevClose
     */
    public final Double getPrevClose()
    {
        // Callers that unbox this result must handle a null prevClose.
        return prevClose;
    }

    /**
     * @return返回 dif
     */
    public final double getDif()
    {
        return dif;
    }

    /**
     * @param dea要设置的 dea
     */
    public final void setDea(double dea)
    {
        this.dea = dea;
    }

    /**
     * @return返回 dea
     */
    public final double getDea()
    {
        return dea;
    }

    /**
     * @param macd要设置的 macd
     */
    public final void setMacd(double macd)
    {
        this.macd = macd;
    }

    /**
     * @return返回 macd
     */
    public final double getMacd()
    {
        return macd;
    }

    public final void setVolume(int volume)
    {
        // Volume fields are ints, so a value beyond the int range cannot be stored here.
        this.volume = volume;
    }

    public final int getVolume()
    {
        return volume;
    }
}
