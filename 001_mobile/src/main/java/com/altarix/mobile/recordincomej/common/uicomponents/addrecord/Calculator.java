/*
 * Keypad calculator that stores operands as doubles in numberList and operators in operationList.
 * The text of the operand being typed lives in mLastNmber, and the kind of the last key lives in
 * mLastOp. Each key method (number, dot, operation, back) edits this state and then passes the
 * rebuilt expression and the result to an OnComputedListener. clear resets the state first, and
 * complete changes nothing before reporting. getResult works strictly left to right with no
 * precedence, so 2 + 3 × 4 gives 20. count maps keypad tags onto these methods.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.addrecord;

import android.text.TextUtils;

import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.DataUtility;

import java.util.ArrayList;
import java.util.List;

public class Calculator {
	/**
	 * Kinds of key press, held in mCurOp and mLastOp; every key method switches on the previous
	 * one.
	 */
	public final static int NONE = -1;
	public final static int OPERATION = 1;
	public final static int NUMBER = 2;
	public final static int DOT = 3;

	/**
	 * Operator symbols, both stored in operationList and printed into the expression; multiply and
	 * divide use the display signs, not ASCII * and /.
	 */
	public final static String ADD = "+";
	public final static String SUBTRACT = "-";
	public final static String MULTIPLY = "×";
	public final static String DIVIDE = "÷";
	private double mLastResult;

	public interface OnComputedListener {
		void onComputed(String commonExpression, double result);
	}

	/**
	 * Keypad callback of NewKeyboard: the number to show, as text.
	 */
	public interface ContactInterface {
		void callbackResult(String result);
	}

	public Calculator() {
	}

	/**
	 * A firstNumber that converts to 0 leaves the calculator empty, because setInitNumber ignores
	 * zero.
	 */
	public Calculator(String firstNumber) {
		setInitNumber(DataUtility.castToDouble(firstNumber));
	}

	/**
	 * NewKeyboard's keys, given by their tag: "0"-"9", ".", "tuige" (back), "C" (clear), "OK".
	 */
	public void count(String input, final ContactInterface callback) {
		// Reduces the two-value callback to one string: the expression while it is non-empty,
		// otherwise the formatted result, which is what the caller gets whenever showExp is false.
		OnComputedListener listener = new OnComputedListener() {
			@Override
			public void onComputed(String commonExpression, double result) {
				callback.callbackResult(TextUtils.isEmpty(commonExpression) ? DataUtility.formatNumber(result) : commonExpression);
			}
		};
		switch (input) {
			case ".":
				dot(listener);
				break;
			case "tuige":
				back(listener);
				break;
			case "C":
				clear(listener);
				break;
			case "OK":
				complete(listener);
				break;
			default:
				// Any other tag is treated as a digit and goes through castToInt.
				number(DataUtility.castToInt(input), listener);
				break;
		}
	}

	public void clean() {
		reset();
	}

	private List<Double> numberList = new ArrayList<>();
	private List<String> operationList = new ArrayList<>();

	private int mCurOp = NONE;
	private int mLastOp = NONE;
	private String mLastNmber = "";

	public void operation(String operation, OnComputedListener callback) {
		// While no key has been recorded and no operand exists, every operator except '-' is
		// ignored.
		if (mLastOp == NONE && !operation.equals(SUBTRACT)) {
			//允许第一个按下的是减号
			if (numberList.size() == 0) {
				return;
			}
		}

		mCurOp = OPERATION;

		// An operator right after another one replaces it, e.g. 5, +, × leaves operationList as
		// [×].
		if (mLastOp == OPERATION) {
			if (operationList.size() > 0) {
				operationList.remove(operationList.size() - 1);
			}
		}

		// Emptying the typed text makes the next digit start a new operand.
		mLastNmber = "";
		switch (operation) {
			case ADD:
				operationList.add(ADD);
				break;
			case SUBTRACT:
				// With no operand yet, '-' becomes a sign in mLastNmber instead of an operator, so
				// a following 7 builds "-7" and stores -7.0.
				if (numberList.size() == 0) {
					mLastNmber = "-";
				} else {
					operationList.add(SUBTRACT);
				}
				break;
			case MULTIPLY:
				operationList.add(MULTIPLY);
				break;
			case DIVIDE:
				operationList.add(DIVIDE);
				break;
		}

		setResult(callback);
		mLastOp = mCurOp;
	}


	public void dot(OnComputedListener callback) {
		mCurOp = DOT;
		switch (mLastOp) {
			case NONE:
			case OPERATION:
				// After no key or after an operator, a dot starts the operand "0." and stores 0.0,
				// unless maxDecimalLen is 0.
				if (maxDecimalLen == 0) {
					return;
				} else {
					mLastNmber = "0.";
					numberList.add(0.0);
				}
				break;
			case NUMBER:
				// A dot is refused on a number when decimals are turned off.
				if (maxDecimalLen == 0 ||
						mLastNmber.indexOf(".") != -1) {//当已经有小数点的话，就返回
					return;
				}
				mLastNmber = mLastNmber + ".";
				break;
			// A dot right after a dot does nothing.
			case DOT:
				return;
		}
		setResult(callback);
		mLastOp = mCurOp;
	}

	public void back(Calculator.OnComputedListener callback) {
		switch (mLastOp) {
			case NONE:
				// Trims the typed text the same way as the NUMBER/DOT branch, but falls back to
				// NONE without checking for operators.
				if (numberList.size() > 0) {
					mLastNmber = mLastNmber.substring(0, mLastNmber.length() - 1);
					if (mLastNmber.length() == 0) {//当全部删除完之后
						mLastNmber = "";
						numberList.remove(numberList.size() - 1);
						mLastOp = NONE;
					} else {
						if (mLastNmber.endsWith(".")) {
							mLastNmber = mLastNmber.substring(0, mLastNmber.length() - 1);
						}
						double curNumber = DataUtility.castToDouble(mLastNmber);
						numberList.set(numberList.size() - 1, curNumber);
						mLastOp = NUMBER;
					}
				} else {
					return;
				}
				break;
			case OPERATION:
				int operationSize = operationList.size();
				int numberSize = numberList.size();
				// The leading-minus path sets mLastOp to OPERATION without storing an operator;
				// in that case the pending "-" is cleared instead.
				if (operationSize > 0) {
					operationList.remove(operationSize - 1);
				} else {
					mLastNmber = "";
					mLastOp = NONE;
				}
				// When an operand comes before the removed operator, its value (through
				// formatNumber) becomes the editable text again, so backing over "12+" leaves 12
				// ready for more digits.
				if (numberSize > 0) {
					mLastNmber = DataUtility.formatNumber(numberList.get(numberSize - 1));
					mLastOp = NUMBER;
				}
				break;
			case NUMBER:
			case DOT:
				// Drops the last typed character, and a dot left at the end is trimmed too, so
				// "3.5" backs up to "3"; the stored operand is then parsed again from that text.
				mLastNmber = mLastNmber.substring(0, mLastNmber.length() - 1);
				if (mLastNmber.length() == 0) {//当全部删除完之后
					mLastNmber = "";
					numberList.remove(numberList.size() - 1);
					// Once the operand is fully deleted, the state falls back to OPERATION if an
					// operator is still stored, otherwise to NONE.
					if (operationList.size() > 0) {
						mLastOp = OPERATION;
					} else {
						mLastOp = NONE;
					}
				} else {
					if (mLastNmber.endsWith(".")) {
						mLastNmber = mLastNmber.substring(0, mLastNmber.length() - 1);
					}
					double curNumber = DataUtility.castToDouble(mLastNmber);
					numberList.set(numberList.size() - 1, curNumber);
					mLastOp = NUMBER;
				}
				break;
		}
		// mCurOp is brought in line with the new state so that getExpression formats the last
		// operand correctly.
		mCurOp = mLastOp;
		setResult(callback);
	}

	public void number(int number, OnComputedListener callback) {
		mCurOp = NUMBER;
		int numberSize = numberList.size();
		double curNumber;
		int curLen;
		switch (mLastOp) {
			case NONE:
			case OPERATION:
				// Starts a new operand; a pending "-" from a leading minus is kept as its sign.
				if (!TextUtils.isEmpty(mLastNmber)) {
					mLastNmber = mLastNmber + number;
				} else {
					mLastNmber = DataUtility.formatNumber(number);
				}
				numberList.add(DataUtility.castToDouble(mLastNmber));
				break;
			case NUMBER:
				curNumber = numberList.get(numberSize - 1);
				if (mLastNmber.indexOf(".") != -1) {
					// Here the dot was typed earlier, so the first decimal already exists, and one
					// decimal means no more digits.
					if (maxDecimalLen == 1) {//即只能输入一位小数
						return;
					}
					curLen = mLastNmber.substring(mLastNmber.indexOf(".") + 1).length();
					// At two decimals the last one is replaced: "3.57" plus 8 becomes "3.5" and
					// then "3.58".
					if (curLen >= 2) {
						mLastNmber = mLastNmber.substring(0, mLastNmber.length() - 1);
					}
				} else {
					// Caps the integer part: with maxNumber 666666, typing 7 after "66666" gives
					// 666667, which is refused with a toast naming the digit count, 6.
					int condat = DataUtility.castToInt(mLastNmber + number);
					if (condat > maxNumber) {
						String ss = String.valueOf(maxNumber).length() + "";
						AsdUtility.showToast("整数最大只能输入" + ss + "位哦");
						return;
					}
				}

				mLastNmber = mLastNmber + DataUtility.formatNumber(number);
				curNumber = DataUtility.castToDouble(mLastNmber);
				numberList.set(numberSize - 1, curNumber);
				break;
			case DOT:
				// The first digit after a dot is appended with no length or size check.
				mLastNmber = mLastNmber + DataUtility.formatNumber(number);
				curNumber = DataUtility.castToDouble(mLastNmber);
				numberList.set(numberSize - 1, curNumber);
				break;
		}
		mLastOp = mCurOp;
		setResult(callback);
	}

	public void clear(Calculator.OnComputedListener callback) {
		reset();
		// reset runs first, so the listener gets an empty expression and a result of 0.
		callback.onComputed(getExpression(), getResult());
	}

	public void complete(Calculator.OnComputedListener callback) {
		// Reports the current expression and result without changing anything.
		callback.onComputed(getExpression(), getResult());
	}

	private void setResult(Calculator.OnComputedListener callback) {
		String exp = getExpression();
		double result = getResult();
		callback.onComputed(exp, result);
	}

	/**
	 * 获取表达式
	 * <p/>
	 * 比如 325.35 + 3 - ...
	 */
	public String getExpression() {
		// Also sets showExpAndResult as a side effect, so isShowExpAndResult is only current after
		// this method has run.
		String expression;
		//如果没有显示表达式框
		if (!showExp) {
			expression = "";
		} else {
			int operationSize = operationList.size();
			int numberSize = numberList.size();
			//如果还没有操作
			if (operationSize == 0) {
				showExpAndResult = false;
				if (!TextUtils.isEmpty(mLastNmber)) {
					expression = mLastNmber;
				} else {
					expression = "";
				}
			} else {//回退的时候可能会使得当前操作为0
				showExpAndResult = true;
				expression = "";
				double number;
				// Number i is followed by operator i when one exists, so a trailing operator is
				// printed: [12, 3] with [+, ×] gives 12, +, 3, ×.
				for (int i = 0; i < numberSize; i++) {
					number = numberList.get(i);
					if (i == (numberSize - 1)) {//如果是最后一个输入，会选择最后输入的数字
						if (mCurOp == OPERATION) {//如果当前按键是操作的话，表达式的结尾是数字，不管当前结果如何展示
							expression += DataUtility.formatNumber(number);
						} else {//如果当前按键不是操作，就显示最后输入的字符
							// The raw typed text keeps a trailing dot visible, e.g. "3." while the
							// stored value is 3.0.
							expression += mLastNmber;
						}
					} else {
						expression += DataUtility.formatNumber(number);
					}
					if (i < operationSize) {
						expression += operationList.get(i);
					}
				}
			}
		}
		return expression;
	}

	public double getResult() {
		double result;
		int operationSize = operationList.size();
		int numberSize = numberList.size();
		// With no operators the result is the last operand, and an empty list gives 0 without
		// updating mLastResult.
		if (operationSize == 0) {
			if (numberSize > 0) {
				result = numberList.get(numberSize - 1);
			} else {
				return 0;
			}
		} else {
			result = numberList.get(0);
			double curNumber;
			String operation;
			// Pairs operand i with operator i-1 using the DataUtility arithmetic; a trailing
			// operator with no operand after it is skipped, so "12+" evaluates to 12.
			for (int i = 1; i < numberSize; i++) {
				curNumber = numberList.get(i);
				if (operationSize > (i - 1)) {
					operation = operationList.get(i - 1);
					switch (operation) {
						case ADD:
							result = DataUtility.add(result, curNumber);
							break;
						case SUBTRACT:
							result = DataUtility.subtract(result, curNumber);
							break;
						case MULTIPLY:
							result = DataUtility.multiply(result, curNumber);
							break;
						case DIVIDE:
							result = DataUtility.divide(result, curNumber);
							break;
					}
				}
			}
		}
		mLastResult = result;
		return result;
	}

	/**
	 * Written by getExpression: true while at least one operator is stored.
	 */
	private boolean showExpAndResult = false;

	public boolean isShowExpAndResult() {
		return showExpAndResult;
	}

	/**
	 * When false, getExpression always returns "", so count reports the formatted result instead.
	 */
	private boolean showExp = true;

	public void setShowExp(boolean showExp) {
		this.showExp = showExp;
	}

	public void reset() {
		numberList.clear();
		operationList.clear();
		mCurOp = NONE;
		mLastOp = NONE;
		mLastNmber = "";
	}

	/**
	 * Limit on the integer part, checked by number() only while digits are typed without a dot.
	 */
	private int maxNumber = 666666;

	/**
	 * 设置整数部分的最大值
	 */
	public void setMaxNumber(int maxNumber) {
		this.maxNumber = maxNumber;
	}

	/**
	 * init number in case of calculate
	 */
	public void setInitNumber(double number) {
		// A nonzero value becomes the editable operand as if it had been typed, so the next digit
		// is appended to it.
		if (number != 0) {
			numberList.add(number);
			mLastNmber = DataUtility.formatNumber(number);
			mLastOp = NUMBER;
		}
	}

	/**
	 * Number of decimals allowed: 0 turns off the dot, 1 allows one decimal, and any other value
	 * lets number() keep two.
	 */
	private int maxDecimalLen = 2;

	/**
	 * 设置小数最大位长度
	 */
	public void setMaxDecimalLen(int maxDecimalLen) {
		this.maxDecimalLen = maxDecimalLen;
	}

}
