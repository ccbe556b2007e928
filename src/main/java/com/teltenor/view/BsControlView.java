/*
 * A stock buy/sell order panel with a price and a quantity, step buttons for each, four ratio
 * selectors and a maximum-count display. setTradeType must run first: it resets state, gives the
 * ratio selectors their divisor tags and attaches their click listeners. setData then supplies the
 * reference price, funds and price limits. Until setData runs, minPrice and maxPrice stay -1 and
 * both step actions do nothing. The text of maxCountView is the shared ceiling that applyRatio,
 * adjustQuantity and validateOrder all read back. onClick routes every button to its handler.
 */
package com.teltenor.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenor.R;
import com.teltenor.model.PriceRecord;
import com.teltenor.util.CommonUtils;

import java.util.List;

public class BsControlView extends LinearLayout implements View.OnClickListener
{
	private Context      context;
	private TextView     priceLabel;
	private TextView     maxLabel;
	private TextView     quantityLabel;
	private ImageButton  priceDownButton;
	private ImageButton  priceUpButton;
	private ImageButton  quantityUpButton;
	private ImageButton  quantityDownButton;
	private EditText     priceInput;
	private EditText     quantityInput;
	private TextView     maxCountView;
	private CountSeletedView allButton;
	private CountSeletedView halfButton;
	private CountSeletedView thirdButton;
	private CountSeletedView quarterButton;
	
	/**
	 * 0 means buy; any other value means sell.
	 */
	private int          tradeType      = 0;
	/**
	 * -1 marks limits not yet loaded. adjustQuantity and adjustPrice return early while either
	 * limit is negative.
	 */
	private double       maxPrice       = -1;
	private double       minPrice       = -1;
	private double       basePrice;
	/**
	 * Set from setData's maxBuyQuantity. adjustPrice divides it by the new price to recompute the
	 * buy ceiling.
	 */
	private int          availableFunds;
	
	/**
	 * The step applied by each price button press.
	 */
	private static final double[] priceChangeArray = {0.01};
	private TextWatcher  priceWatcher;
	
	public BsControlView(Context context)
	{
		super(context);
	}
	
	public BsControlView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.tc_public_buy_sell, this, true);
		this.context = context;
		priceLabel = (TextView) findViewById(R.id.tv_price_label);
		maxLabel = (TextView) findViewById(R.id.tv_max_label);
		quantityLabel = (TextView) findViewById(R.id.tv_quality_label);
		priceDownButton = (ImageButton) findViewById(R.id.ib_price_down);
		priceUpButton = (ImageButton) findViewById(R.id.ib_price_up);
		quantityUpButton = (ImageButton) findViewById(R.id.ib_quantity_up);
		quantityDownButton = (ImageButton) findViewById(R.id.ib_quantity_down);
		priceInput = (EditText) findViewById(R.id.et_price);
		quantityInput = (EditText) findViewById(R.id.et_quantity);
		maxCountView = (TextView) findViewById(R.id.tv_max_value);
		allButton = (CountSeletedView) findViewById(R.id.cbl_all);
		halfButton = (CountSeletedView) findViewById(R.id.cbl_half);
		thirdButton = (CountSeletedView) findViewById(R.id.cbl_third);
		quarterButton = (CountSeletedView) findViewById(R.id.cbl_quarter);
		// The price cannot be typed, so it changes only through the step buttons, setData and
		// clearPrice.
		priceInput.setEnabled(false);
		priceDownButton.setOnClickListener(this);
		priceUpButton.setOnClickListener(this);
		quantityUpButton.setOnClickListener(this);
		quantityDownButton.setOnClickListener(this);
		// The watcher records the price text as it was before each change.
		priceWatcher = new PreviousTextWatcher(this);
		priceInput.addTextChangedListener(priceWatcher);
	}
	
	/**
	 * 设置比率
	 */
	private void applyRatio(CountSeletedView ratioView)
	{
		allButton.setChecked(false);
		halfButton.setChecked(false);
		thirdButton.setChecked(false);
		quarterButton.setChecked(false);
		ratioView.setChecked(true);
		// The tag is a divisor string from "1" to "4", set in setTradeType, so this throws if
		// setTradeType has not run.
		int ratio = Integer.valueOf(ratioView.getTag().toString().trim());
		// This local shadows the field and holds the maximum count currently shown, not the funds.
		int availableFunds = Integer.valueOf(maxCountView.getText().toString().trim());
		if (tradeType == 0)
		{
			// Buying rounds down to a lot of 100 with a minimum of one lot, e.g. 950 / 2 = 475,
			// giving 400, and 150 / 2 = 75 giving 100.
			availableFunds /= ratio;
			if(0<availableFunds && availableFunds < 100)
			{
				availableFunds = 100;
			}
			availableFunds /= 100;
			availableFunds *= 100;
		}
		else
		{
			// When selling, the full ratio keeps the whole holding including any odd lot. Other
			// ratios round up to a lot of 100, e.g. 950 / 3 = 316, then (316 + 99) / 100 * 100 =
			// 400.
			if(ratio == 1)
				availableFunds /= ratio;
			else
				availableFunds = ((availableFunds / ratio) + 99) / 100 * 100;
		}
		quantityInput.setText(availableFunds + "");
	}
	
	/**
	 * 调整委托数量，默认递增递减100即可
	 * 
	 * @param index 0代表减少，1代表增加
	 */
	private void adjustQuantity(int index)
	{
		String curQuantityString;
		int curQuantity;
		if(minPrice < 0 || maxPrice < 0)
		{
			return;
		}
		// Quantity steps by whole lots of 100 and is checked against the maximum shown in
		// maxCountView.
		curQuantityString = quantityInput.getText().toString().trim();
		curQuantityString = ("".equals(curQuantityString)) ? "0" : curQuantityString;
		curQuantity = Integer.valueOf(curQuantityString);
		if(index == 0)
		{
			curQuantity -= 100;
		}
		else
		{
			curQuantity += 100;
		}
		int maxEnableQuantity = Integer.parseInt(maxCountView.getText().toString().trim());
		if(curQuantity <= 0)
		{
			if(1 == tradeType)
			{
				// When selling, stepping below one lot falls back to the odd-lot remainder, e.g. a
				// maximum of 250 gives 50. When the remainder is 0, the toast is shown instead.
				curQuantity = maxEnableQuantity % 100;
				if(curQuantity > 0 && curQuantity < 100)
				{
					quantityInput.setText(curQuantity + "");
					return;
				}
			}
			Toast.makeText(context, "数量必须大于0!", Toast.LENGTH_SHORT).show();
		}
		else if(curQuantity > maxEnableQuantity)
		{
			if (tradeType == 0)
			{
				Toast.makeText(context, "可用资金不足", Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(context, "卖出量大于持有量!", Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			quantityInput.setText(curQuantity + "");
		}
	}
	
	/**
	 * 调整价格，每次变动0.01
	 * 
	 * @param index 0代表下跌，1代表上涨
	 */
	private void adjustPrice(int index)
	{
		String curPriceString;
		double curPrice;
		String maxBuyQuantityString;
		String formattedPriceString;
		if(minPrice < 0 || maxPrice < 0)
		{
			return;
		}
		curPriceString = priceInput.getText().toString().trim();
		// An empty price is treated as 0.00 before the step is applied.
		curPriceString = ("".equals(curPriceString)) ? "0.00" : curPriceString;
		curPrice = Double.parseDouble(curPriceString);
		if(index == 0)
		{
			curPrice -= priceChangeArray[0];
		}
		else
		{
			curPrice += priceChangeArray[0];
		}
		// A step outside the limits opens the dialog and leaves the price unchanged, e.g. a
		// minPrice of 9.00 with a price of 9.00 stepped down to 8.99.
		if (curPrice < minPrice)
		{
			showLimitDialog();
			return;
		}
		else if (curPrice > maxPrice)
		{
			showLimitDialog();
			return;
		}
		// Rounding to two decimals keeps repeated 0.01 steps from drifting in the displayed text.
		formattedPriceString = CommonUtils.round(curPrice) + "";
		priceInput.setText(formattedPriceString);
		if (tradeType == 0)
		{
			// Only buying recomputes the ceiling, as funds over price truncated to whole lots,
			// e.g. 10000 / 9.87 = 1013, which becomes 1000.
			int curMaxBuyQuantity = (int) (availableFunds / curPrice);
			curMaxBuyQuantity /= 100;
			curMaxBuyQuantity *= 100;
			maxBuyQuantityString = curMaxBuyQuantity + "";
			maxCountView.setText(maxBuyQuantityString);
		}
	}
	
	/**
	 * 显示委托价超出涨跌幅限制Dialog
	 */
	private void showLimitDialog()
	{
		// The message embeds the current minPrice and maxPrice so the user sees the allowed range.
		String curMessage = "委托价超出涨跌幅限制,请在" + minPrice + "(跌停价)-" + maxPrice + "(涨停价)区间买入";
		Dialog curDialog = new Dialog(context,R.style.CustomDialogTheme);
		View contentView = LayoutInflater.from(context).inflate(R.layout.tc_public_dialog_center, null);
		curDialog.setContentView(contentView);
		TextView titleView = (TextView) contentView.findViewById(R.id.title);
		titleView.setText(curMessage);
		curDialog.setCanceledOnTouchOutside(true);
		curDialog.show();
	}
	
	public final void clearPrice()
	{
		priceInput.setText("0.00");
	}
	
	/**
	 * 初始化界面数据
	 */
	public final void setData(double preClosingPrice, int maxBuyQuantity, double maxPrice, double minPrice, List priceRecordList)
	{
		// Callers reach this after setTradeType has reset the limits. It loads new limits, which
		// re-enables the step buttons.
		basePrice = preClosingPrice;
		priceInput.setText(preClosingPrice + "");
		availableFunds = maxBuyQuantity;
		this.maxPrice = maxPrice;
		this.minPrice = minPrice;
		
		// priceRecordList needs at least six entries. When entry 4 is 0 and entry 5 is positive,
		// maxPrice is taken from entry 5; the next check is the mirror case that sets minPrice
		// from entry 4.
		if (0 == ((PriceRecord) priceRecordList.get(4)).getPrice() && 0 < ((PriceRecord) priceRecordList.get(5)).getPrice())
		{
			this.maxPrice = ((PriceRecord) priceRecordList.get(5)).getPrice();
		}
		if (0 == ((PriceRecord) priceRecordList.get(5)).getPrice() && 0 < ((PriceRecord) priceRecordList.get(4)).getPrice())
		{
			this.minPrice = ((PriceRecord) priceRecordList.get(4)).getPrice();
		}
		System.out.println("this.maxPrice:" + this.maxPrice);
		System.out.println("this.minPrice:" + this.minPrice);
	}
	
	/**
	 * 设置交易类型，0为买，其他为卖
	 */
	public final void setTradeType(int tradeType)
	{
		this.tradeType = tradeType;
		// 买界面
		if (this.tradeType == 0)
		{
			priceLabel.setText("买入价格");
			maxLabel.setText("最大可买");
			quantityLabel.setText("买入数量");
			// Both branches disable the quantity field, so quantity changes only through the
			// buttons, the ratio selectors and setQuantity.
			quantityInput.setEnabled(false);
		}
		// 卖界面
		else
		{
			priceLabel.setText("卖出价格");
			maxLabel.setText("最大可卖");
			quantityLabel.setText("卖出数量");
			quantityInput.setEnabled(false);
		}
		// Resetting the limits to -1 disables both step actions until setData supplies new ones.
		this.maxPrice = -1;
		this.minPrice = -1;
		this.basePrice = 0.0D;
		maxCountView.setText("0");
		priceInput.setText("0.00");
		quantityInput.setText("100");
		allButton.setTitle("全部");
		allButton.setChecked(true);
		halfButton.setTitle("1/2");
		halfButton.setChecked(false);
		thirdButton.setTitle("1/3");
		thirdButton.setChecked(false);
		quarterButton.setTitle("1/4");
		quarterButton.setChecked(false);
		// These tags are the divisors that applyRatio parses.
		allButton.setTag("1");
		halfButton.setTag("2");
		thirdButton.setTag("3");
		quarterButton.setTag("4");
		// Ratio listeners are attached here rather than in the constructor, so the ratio selectors
		// do nothing before the first setTradeType.
		allButton.setOnClickListener(this);
		halfButton.setOnClickListener(this);
		thirdButton.setOnClickListener(this);
		quarterButton.setOnClickListener(this);
	}
	
	public final void setQuantity(String quantity)
	{
		quantityInput.setText(quantity);
	}
	
	/**
	 * 买卖股票校验,判断是否符合交易条件
	 */
	public final boolean validateOrder(List priceRecordList)
	{
		boolean result = false;
		// All three views must hold numeric text; parsing throws on empty text.
		double price = Double.parseDouble(priceInput.getText().toString().trim());
		int quantity = Integer.parseInt(quantityInput.getText().toString().trim());
		int maxQuantity = Integer.parseInt(maxCountView.getText().toString().trim());
		
		// 买校验
		if (tradeType == 0)
		{
			// 可用资金不足
			if (maxQuantity < quantity)
			{
				Toast.makeText(context, "可用资金不足", Toast.LENGTH_SHORT).show();
			}
			else if (quantity == 0)
			{
				Toast.makeText(context, "买入数量不能为0!", Toast.LENGTH_SHORT).show();
			}
			// 涨停
			else if (0 == ((PriceRecord) priceRecordList.get(4)).getPrice())
			{
				Toast.makeText(context, "涨停不能交易!", Toast.LENGTH_SHORT).show();
			}
			else
			{
				result = true;
			}
		}
		// 卖校验
		else
		{
			// 可卖股票不足
			if (maxQuantity < quantity)
			{
				Toast.makeText(context, "当前可卖股票不足，无法卖出!", Toast.LENGTH_SHORT).show();
			}
			// 卖出量0
			else if (quantity == 0)
			{
				Toast.makeText(context, "卖出数量不能为0!", Toast.LENGTH_SHORT).show();
			}
			// 跌停
			else if (0 == ((PriceRecord) priceRecordList.get(5)).getPrice())
			{
				Toast.makeText(context, "跌停不能交易!", Toast.LENGTH_SHORT).show();
			}
			else
			{
				result = true;
			}
		}
		return result;
	}
	
	public final String getPrice()
	{
		return priceInput.getText().toString().trim();
	}
	
	public final void setMaxCount(String maxCount)
	{
		maxCountView.setText(maxCount);
	}
	
	public final String getQuantity()
	{
		return quantityInput.getText().toString().trim();
	}
	
	@Override
	public void onClick(View view)
	{
		switch (view.getId()) {
			case R.id.cbl_all:
				applyRatio(allButton);
				break;
			case R.id.cbl_half:
				applyRatio(halfButton);
				break;
			case R.id.cbl_third:
				applyRatio(thirdButton);
				break;
			case R.id.cbl_quarter:
				applyRatio(quarterButton);
				break;
			case R.id.ib_quantity_up:
				adjustQuantity(1);
				break;
			case R.id.ib_quantity_down:
				adjustQuantity(0);
				break;
			case R.id.ib_price_up:
				adjustPrice(1);
				break;
			case R.id.ib_price_down:
				adjustPrice(0);
				break;
			default:
				break;
		}
	}
}
