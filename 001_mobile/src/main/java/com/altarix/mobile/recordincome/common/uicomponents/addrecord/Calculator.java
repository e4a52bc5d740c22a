/*
 * Runs a keypad calculator, one key at a time through count. It edits the number being typed in
 * zhengNumber (integer digits with any minus sign) and xiaoNumber (the dot and fraction digits),
 * and it builds the expression kaga from the entered numbers and the operators +, - and x. OK
 * appends the shown number to kaga, and kongo evaluates it into sum, with x binding tighter than +
 * and -. Flags carry state between keys: zuikaku lets the first editing key replace the starting
 * number, continueCal makes a digit after OK start over, fushu marks a negative entry and useDot a
 * fraction being typed. After each key, count formats output with AsdUtility.formatNumberByLen and
 * passes it to the ContactInterface callback.
 */
package com.altarix.mobile.recordincome.common.uicomponents.addrecord;

import android.util.Log;

import com.altarix.mobile.commonlib.support.utils.AsdUtility;

public class Calculator {
    private ContactInterface callback;
    private String           zhengNumber      = "0";
    private String           xiaoNumber       = ".0";
    /**
     * Expression text: numbers joined by +, - or x. After OK it holds only the result, so later
     * operators continue from it.
     */
    private String           kaga             = "";
    private boolean          useDot           = false;
    private boolean          akage            = true;
    /**
     * False only after OK; the next digit or dot then clears everything, while an operator sets it
     * back to true and keeps the result.
     */
    private boolean          continueCal      = true;
    /**
     * Accumulator that kongo adds into in most branches; count resets it to 0 after reading it.
     */
    private double           sum              = 0.0;
    private boolean          zero             = false;
    private boolean          baifengwei       = false;
    private boolean          fushu            = false;
    /**
     * A digit key sets it and an operator clears it. OK evaluates only while it is set, so OK
     * pressed right after an operator does nothing.
     */
    private boolean hasNumAfterOpe;


    /**
     * Longest zhengNumber that still takes another digit; a minus sign counts toward the limit.
     */
    public int maxLen    = 6;
    /**
     * Length argument passed to formatNumberByLen for every displayed value.
     */
    public int result_len= 1;

    /**
     * 初始提供的数字已经格式化过了，所以转变成double后用format函数格式化，仍然能得到原来的string
     */
    private String   output = "0.0";
    private String   input;
    /**
     * Set by the constructor. The first 0, digit, dot or tuige key calls clean before acting, so
     * typing replaces the starting number. An operator key only clears the flag and continues from
     * the starting number.
     */
    private boolean  zuikaku;
    private String   firstNumber;
    String[] arr3;

    /**
     * firstNumber must not be null; "" stands for 0.0. It is split at the dot: "12.50" gives
     * zhengNumber "12", xiaoNumber ".50" and useDot true, while a fraction of "00" leaves useDot
     * false. A minus sign anywhere sets fushu.
     */
    public Calculator(String firstNumber) {
        //初始化
        if (firstNumber.equals("")) {
            firstNumber = "0.0";
        }
        this.firstNumber = firstNumber;
        output=firstNumber;
        String[] firstNumberArray = output.split("\\.");
        zhengNumber = firstNumberArray[0];


        try {
            if (firstNumberArray.length > 1) {
                xiaoNumber = "." + firstNumberArray[1];
                if (!firstNumberArray[1].equals("00")) {
                    useDot =true;
                }
            }

            if (output.contains("-")) {
                fushu = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        zuikaku = true;
    }

    //得出算式运算结果
    public void kongo() {
        // Evaluates kaga into sum. With any "-", terms split on "+" and then "-" and are added, so
        // "5-2+3" gives 3 + 3 = 6; each piece is evaluated as the product of its "x" factors.
        if (kaga.indexOf("-") != -1) {

            // String.split drops trailing empty pieces, so an expression that ends in an operator,
            // such as "5+", evaluates as if the operator were absent.
            String[] arr2 = kaga.split("\\+");
            for (int i = 0; i < arr2.length; i++) {

                if (arr2[i].indexOf("-") != -1) {
                    String []arr = arr2[i].split("-");
                    double Hosho=0;

                    // A leading minus leaves an empty first piece, which counts as 0: "-5" gives 0
                    // - 5 = -5.
                    if (arr[0].equals("")) {
                        arr[0] = "0";
                    }

                    Hosho= Hosho+ product(arr[0]);
                    for (int j = 1; j < arr.length; j++) {

                        Hosho= Hosho- product(arr[j]);

                    }

                    // The piece is replaced by its value as text, such as "-5.0", and the summing
                    // loop parses it back through product.
                    arr2[i] = "" + Hosho;
                }
            }
            for (int i = 0; i < arr2.length; i++) {
                sum = sum + product(arr2[i]);
            }
        } else {
            if (kaga.indexOf("+") != -1) {
                String[] array = kaga.split("\\+");
                for (int i = 0; i < array.length; i++) {

                    sum = sum + product(array[i]);
                }
            } else {
                // Multiplication starts from the first factor, and every later factor multiplies
                // the running product.
                if (kaga.indexOf("x") != -1) {
                    String[] array = kaga.split("x");
                     for (int i = 0; i < array.length; i++) {

                               if (i == 0) {
                            // The first factor is added to sum rather than assigned, so the result
                            // equals the product only when sum is 0 beforehand.
                            sum = sum + Double.valueOf(array[i]);
                        } else {
                            sum = sum * Double.valueOf(array[i]);
                         }
                    }
                } else {
                    // A lone number replaces sum; an empty kaga makes Double.valueOf throw
                    // NumberFormatException.
                    sum = Double.valueOf(kaga);

                }
            }
        }

    }

    /**
     * Multiplies the x-separated factors of one term: "2x3x4" gives 24. An empty term makes
     * Double.valueOf throw NumberFormatException, which count catches around each kongo call.
     */
    private double product(String term) {
        double p = 1;
        for (String f : term.split("x")) {
            p = p * Double.valueOf(f);
        }
        return p;
    }

    public Calculator() {

    }

    public void ContactInterface() {
    }

    ;

    //计算器主函数
    public void count(String input, ContactInterface callback) {
        // Accepts "0", "C", ".", "OK", "tuige", "+", "-" and "x"; any other string is treated as a
        // digit. callback must not be null, because every path reaches it except a second dot.
        this.input = input;
        switch (input) {
            case "0":
                if (zuikaku) {
                    clean();
                    zuikaku=false;
                }
                if (useDot) {
                    if(xiaoNumber.equals(".")) {
                        zero = true;
                    }
                }
                if (zhengNumber.length() == 0 && useDot && xiaoNumber.equals(".") ) {
                    zhengNumber = "0";
                } else {
                    if (zhengNumber.length() != 0 && !useDot && zhengNumber.length() < maxLen) {
                        // A zero integer part takes no more zeros; the break leaves the switch
                        // before output and hasNumAfterOpe change.
                        if (Integer.valueOf(zhengNumber) == 0) {
                            break;
                        }
                        zhengNumber = zhengNumber + "0";
                    } else {
                        // With dotMaxLen 1, only "." (length 1) takes a 0 and becomes ".0"; a
                        // fraction that already has its digit is left as it is.
                        if (useDot && xiaoNumber.length() <= dotMaxLen) {
                            xiaoNumber = xiaoNumber + "0";
                        }
                    }
                }
                hasNumAfterOpe = true;
                output = zhengNumber + xiaoNumber;
                break;
            // Although default sits among the cases, it runs only for keys that match no label;
            // its break keeps it from running into C.
            default:
                if (zuikaku) {
                    clean();
                    zuikaku=false;
                }
                hasNumAfterOpe = true;
                // After OK, a digit starts a new entry instead of extending the result.
                if (!continueCal) {
                    clean();
                    continueCal=true;
                }
                 if (useDot ) {
                    // The fraction holds one digit, so a digit typed after the dot replaces any
                    // earlier one: ".5" then 7 gives ".7".
                    xiaoNumber = "." + input;
                } else {
                    if (!useDot && zhengNumber.length() < maxLen) {
                        zhengNumber = zhengNumber + input;
                        // Integer.valueOf drops a leading zero, so "0" + "7" becomes "7". A key
                        // that is not a digit makes it throw NumberFormatException out of count.
                        zhengNumber = Integer.valueOf(zhengNumber).toString();
                    }
                }
                output = zhengNumber + xiaoNumber;
                output = AsdUtility.formatNumberByLen(Double.valueOf(output),result_len);

                break;



            case "C":
                clean();
                output = "0.0";
                akage = true;
                break;
            case ".":
                if (zuikaku) {
                    clean();
                    zuikaku=false;
                }
                if (!continueCal) {
                    clean();
                    continueCal=true;
                }
                // Only the first dot is handled; a second dot returns at once without calling the
                // callback.
                if (!useDot) {
                    useDot = true;
                    xiaoNumber = ".";
                    // an empty expression makes charAt throw, which is ignored
                    try {
                        // A dot typed right after + or -, before any digit, shows as "0.".
                        if (kaga.charAt(kaga.length() - 1) == '+' && zhengNumber.equals("")
                                || kaga.charAt(kaga.length() - 1) == '-' && zhengNumber.equals("")) {
                            output = "0.";
                        }
                    } catch (Exception e) {
                    }
                    break;
                }
                return;
            case "OK":

                // Evaluates only when a number was typed since the last operator and no result is
                // already shown. For example, kaga "12+" with 3 shown becomes "12+3", and kongo
                // gives 15.
                if((hasNumAfterOpe)&&continueCal) {
                    String kagaBefore = kaga;
                    try {
                        kaga = kaga + output;
                        kongo();
                        output = AsdUtility.formatNumberByLen(sum,result_len);
                        sum=0f;
                        zhengNumber="";
                        xiaoNumber=".0";
                        // The result becomes the start of the next expression; continueCal false
                        // makes a following digit start over, while an operator continues from the
                        // result.
                        kaga=output;
                        continueCal = false;
                        if (output.charAt(0) == '-') {
                            fushu = true;
                        }
                    } catch (Exception e) {
                        // A failed evaluation leaves the expression and the sum as they were.
                        kaga = kagaBefore;
                        sum = 0f;
                    }
                }

                break;

            case "tuige":

                if (zuikaku) {
                    clean();
                    zuikaku=false;
                }
                // Rebuilds the typing buffers from the display, so the key works on what is shown:
                // "12.5" gives zhengNumber "12" and xiaoNumber ".5".
                arr3 = output.split("\\.");
                Log.d("sdf", arr3[0]);
                zhengNumber=arr3[0];
                Log.d("sdf", zhengNumber);
                if (arr3.length > 1) {
                    xiaoNumber = "." + arr3[1];
                }
                if (zhengNumber.charAt(0) == '-'){
                    fushu=true;
                }
                // A fraction digit other than 0 puts the key into fraction mode.
                if (xiaoNumber.charAt(1) != '0'){
                    useDot = true;
                }
                if (!useDot) {
                    if (!fushu) {
                        // A non-negative integer loses its last digit, so "123" becomes "12", and
                        // a single digit becomes "0".
                        if (zhengNumber.length() == 1) {
                            zhengNumber = "0";
                        } else {
                            if (zhengNumber.length() > 1) {
                                zhengNumber = zhengNumber.substring(0, zhengNumber.length() - 1);
                            } else {
                                Log.d("sdf", "正整数的退格");
                            }

                        }
                    } else {
                        if (fushu) {
                            // For negatives the minus sign counts in the length: "-5" becomes "0"
                            // and clears fushu, while "-53" becomes "-5".
                            if (zhengNumber.length() == 2) {
                                zhengNumber = "0";
                                fushu = false;
                            } else {
                                if (zhengNumber.length() > 2) {
                                    zhengNumber = zhengNumber.substring(0, zhengNumber.length() - 1);
                                }
                            }

                        } else {
                            Log.d("sdf", "整数的退格");
                        }

                    }
                } else {
                    if (useDot) {
                        if (!fushu) {
                            // With dotMaxLen 1, a non-zero fraction digit is removed but the dot
                            // stays: ".5" becomes "." and useDot holds, so the next digit fills
                            // the fraction. A zero fraction drops the dot instead.
                            if (xiaoNumber.length() >= dotMaxLen+1) {
                                if (xiaoNumber.charAt(dotMaxLen) != '0') {
                                    xiaoNumber = xiaoNumber.substring(0, dotMaxLen);
                                } else {
                                    xiaoNumber = ".0";
                                    useDot = false;
                                }
                            }


                        } else {
                            if (fushu) {
                                if (xiaoNumber.length() == dotMaxLen+1&& xiaoNumber.charAt(dotMaxLen) != '0') {
                                    xiaoNumber = xiaoNumber.substring(0, dotMaxLen);
                                    baifengwei = true;
                                } else if (xiaoNumber.length() == dotMaxLen+1 && xiaoNumber.charAt(dotMaxLen) == '0'){
                                    xiaoNumber = ".0";
                                    baifengwei=false;
                                    useDot=false;
                                    // Once the fraction is gone, an integer part of "-0" goes back
                                    // to "0".
                                    if (zhengNumber.equals("-0")){
                                        zhengNumber="0";
                                    }
                                }
                            } else {
                                Log.d("sdf", "小数的错误");
                            }

                        }

                    }
                }
                output = (zhengNumber + xiaoNumber);

                break;


            case "+":

                // Ends the first-key rule and the current entry. fushu is cleared because a
                // negative number reaches kaga through the leading minus already in output.
                zuikaku = false;
                hasNumAfterOpe = false;
                if (!continueCal) {
                    continueCal=true;
                }

                if (fushu) {
                    fushu = false;
                }
                if (output.equals("-0.0")) {
                    clean();
                }
                try {
                    // The number is appended only when the display still matches the typed
                    // buffers, formatted the same way, and is not the result that OK copied into
                    // kaga. Otherwise the key edits the trailing operator.
                    if (!kaga.equals(output) && output.equals(AsdUtility.formatNumberByLen(Double.valueOf(zhengNumber + xiaoNumber), result_len))) {
                        kaga = kaga + output;
                        kongo();
                    } else {
                        // A trailing - or x is swapped for +; kaga must be longer than one
                        // character.
                        if (kaga.length() > 1 && (kaga.charAt(kaga.length() - 1) == '-' || kaga.charAt(kaga.length() - 1) == 'x')) {
                            kaga = kaga.substring(0, (kaga.length() - 1));
                            kaga = kaga + "+";
                            break;
                        } else {
                            // When kaga ends in a number, such as the result stored by OK, + is
                            // appended and the typing buffers are emptied. When it ends in + or -,
                            // the key does nothing.
                            if (kaga.length() > 1 && kaga.charAt(kaga.length() - 1) != '-' &&  kaga.charAt(kaga.length() - 1) != '+')

                            {


                                kaga = kaga + "+";
                                zhengNumber = "";
                                xiaoNumber = ".0";
                                break;
                            } else {

                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                }

                kaga = kaga + "+";

                // The value kongo computed is dropped, so after + the display shows a formatted 0
                // until the next digit.
                sum = 0f;
                zhengNumber = "";
                xiaoNumber = ".0";
                output= AsdUtility.formatNumberByLen(sum,result_len);
                useDot = false;
                break;

            case "-":
                zuikaku = false;
                hasNumAfterOpe = false;
                // On a fresh, empty calculator, - is not an operator: it marks the coming number
                // as negative, and the code after the switch shows "-0.0".
                if (!fushu && kaga.equals("") && output.equals("0.0") && zhengNumber.equals("0") && xiaoNumber.equals(".0")) {
                    fushu = true;
                    akage = false;
                    continueCal=true;
                    break;
                } else {
                    // Pressing - again while "-0.0" is shown cancels the pending sign.
                    if (fushu) {
                        fushu = false;
                        if (output.equals("-0.0")) {
                            output = "0.0";
                            zhengNumber = "0";
                            xiaoNumber = ".0";
                            break;
                        }
                    }
                }
                if (!continueCal) {
                    continueCal=true;
                }

                try {
                    if (output.equals(AsdUtility.formatNumberByLen(Double.valueOf(zhengNumber + xiaoNumber), result_len))) {
                        kaga = kaga + output;

                        kongo();
                    } else {
                        // A trailing + is swapped for -.
                        if (kaga.length() > 1 && kaga.charAt(kaga.length() - 1) == '+') {
                            kaga = kaga.substring(0, (kaga.length() - 1));
                            kaga = kaga + "-";
                            break;
                        } else {
                            if (kaga.length() > 1 && kaga.charAt(kaga.length() - 1) != '-' && kaga.charAt(kaga.length() - 1) != '+')

                            {


                                kaga = kaga + "-";

                                zhengNumber="";
                                xiaoNumber=".0";
                                break;
                            } else {
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                }

                kaga = kaga + "-";

                sum = 0f;
                zhengNumber = "";
                xiaoNumber = ".0";
                output= AsdUtility.formatNumberByLen(sum,result_len);
                useDot = false;
                break;

            case "x":

                zuikaku = false;
                hasNumAfterOpe = false;
                if (!continueCal) {
                    continueCal=true;
                }

                if (fushu) {
                    fushu = false;
                }
                if (output.equals("-0.0")) {
                    clean();
                }
                try {
                    if (output.equals(AsdUtility.formatNumberByLen(Double.valueOf(zhengNumber + xiaoNumber), result_len))) {
                        kaga = kaga + output;
                        kongo();
                    } else {
                        // A trailing - is swapped for x; a trailing + stays, and the key then does
                        // nothing.
                        if (kaga.length() > 1 && kaga.charAt(kaga.length() - 1) == '-') {
                            kaga = kaga.substring(0, (kaga.length() - 1));
                            kaga = kaga + "x";

                            break;
                        } else {
                            if (kaga.length() > 1 && kaga.charAt(kaga.length() - 1) != '-' && kaga.charAt(kaga.length() - 1) != '+')

                            {


                                kaga = kaga + "x";


                                zhengNumber = "";
                                xiaoNumber = ".0";
                                break;
                            } else
                                break;
                        }
                    }
                } catch (Exception e) {
                }
                // Unlike + and -, x shows kongo's value of the expression so far before sum is
                // reset: kaga "2+" with 3 shown becomes "2+3" and displays 5.
                output= AsdUtility.formatNumberByLen(sum,result_len);



                kaga = kaga + "x";
                sum = 0f;
                zhengNumber = "";
                xiaoNumber = ".0";
                useDot = false;
                break;
        }
        Log.i("calculator", kaga);

        // After every handled key, the display is normalised and sent to callback once; a null
        // output reports a zero carrying fushu's sign.
        if (output == null) {
            if (fushu) {
                callback.callbackResult("-0.0");
            } else {
                callback.callbackResult("0.0");
            }
        }else {
            // For a negative integer entry, the fraction is forced to ".0" and a minus is prefixed
            // to output. zhengNumber is rebuilt as "-" plus its integer value, with empty counting
            // as 0, so later digits follow the sign: "5" becomes "-5".
            if (fushu && !useDot) {

                if (!xiaoNumber.equals(".0")) {
                    xiaoNumber = ".0";
                    output = zhengNumber + xiaoNumber;
                }
                if (output.charAt(0) != '-') {
                    output = "-" + output;
                    if (zhengNumber.equals("")) {
                        zhengNumber = "0";

                    }
                    zhengNumber = "-" + Integer.valueOf(zhengNumber).toString();


                }

                callback.callbackResult(output);
            } else {
                // For a negative fraction entry, the first character of output is dropped, the
                // rest is formatted and the minus is put back.
                if (fushu && useDot) {
                    output = output.substring(1,output.length());
                    output= AsdUtility.formatNumberByLen(Double.valueOf(output), result_len);

                    output = "-" + output;
                    callback.callbackResult(output);
                } else {
                    // Otherwise a leading minus is taken off before formatNumberByLen and added
                    // back afterwards, so only the magnitude is formatted.
                    if (output.charAt(0) == '-') {
                        output = output.substring(1,output.length());
                        output= AsdUtility.formatNumberByLen(Double.valueOf(output), result_len);
                        output =("-" + output);
                    } else {
                        output= AsdUtility.formatNumberByLen(Double.valueOf(output), result_len);
                    }
                    callback.callbackResult(output);
                }
            }
        }

    }

    //数据重置
    public void clean() {
        // Resets the expression, the typing buffers, the sign and dot flags and the display to
        // zero; continueCal, zuikaku, sum and hasNumAfterOpe are left for the caller.
        kaga = "";
        zhengNumber = "0";
        xiaoNumber = ".0";
        useDot = false;
        fushu = false;
        output = "0.0";

    }

    //0的处理（没用）
    private void fushuPanduan() {
        if (zhengNumber.length() > 0 && !useDot) {
            if (zhengNumber.equals("-0")) {
                zhengNumber = "0";
                fushu = false;
            }
            zhengNumber = AsdUtility.formatNumberByLen(Double.valueOf(zhengNumber),0);
        }
        if (!zhengNumber.equals("-0") && useDot) {
            zhengNumber = AsdUtility.formatNumberByLen(Double.valueOf(zhengNumber),0);
        }

        output = zhengNumber + xiaoNumber;
        if (output.equals("-0.0")) {
            output = "0.0";
            fushu = false;
        }

    }


    /**
     * Digits allowed after the dot, and also the index of the first fraction digit in xiaoNumber,
     * where index 0 is the dot.
     */
    public int dotMaxLen=1;

    /**
     * Receives the display string at the end of each key that count handles.
     */
    public interface ContactInterface{
        public void callbackResult(String result);
    }

}
