/*
 * Builds a title bar of five child views (left icon, left text, title, right icon and right text)
 * from the title_bar layout and styles each one from XML attributes. Only the (Context,
 * AttributeSet) constructor inflates the layout, binds the @ViewInject fields and applies the
 * attributes, and the setters and getters need those bound views. After construction, callers
 * change texts, attach click listeners to the left icon, right icon or right text, or fetch the
 * child views to change them further.
 */
package com.altarix.mobile.recordincomej.common.uicomponents;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altarix.mobile.commonlib.support.utils.ViewUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;

import org.xutils.view.annotation.ViewInject;

public class TitleBar extends RelativeLayout {
    
    //******************************************
    // View injection
    //******************************************
    @ViewInject(R.id.title_bar)
    RelativeLayout titleBar;
    @ViewInject(R.id.title_bar_left_icon)
    TextViewFontIcon titleBarLeftIcon;
    @ViewInject(R.id.title_bar_left_text)
    TextView titleBarLeftText;
    @ViewInject(R.id.title_bar_title)
    TextView titleBarTitle;
    @ViewInject(R.id.title_bar_right_icon)
    TextViewFontIcon titleBarRightIcon;
    @ViewInject(R.id.title_bar_right_text)
    TextView titleBarRightText;

    //******************************************
    // View Related
    //******************************************
    private String leftIconText;
    /**
     * Each slot keeps the text, color and size read from the attributes. These fields are written
     * in the constructor and not read back anywhere else in this class.
     */
    private int leftIconColor;
    private float leftIconSize;
    private String leftTextName;
    private int leftTextColor;
    private float leftTextSize;
    private String titleName;
    private int titleColor;
    private float titleSize;
    private String rightIconText;
    private int rightIconColor;
    private float rightIconSize;
    private String rightTextName;
    private int rightTextColor;
    private float rightTextSize;
    private int background = -1;

    //==============================================================
    //*********************** Constructor **************************
    //==============================================================
    
    public TitleBar(Context context) {
        // Calls only super, so this bar gets no child views and its view fields stay null.
        super(context);
    }
    
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root adds the layout's children directly to this view.
        View rootView = View.inflate(context, R.layout.title_bar, this);
        // Must run before the attributes are applied, since each block below calls into the
        // injected fields.
        ViewUtility.inject(rootView, this);

        // Indexes come in groups of three per slot: 0-2 left icon, 3-5 left text, 6-8 title, 9-11
        // right icon and 12-14 right text, each read as text, color, dimension. Index 15 is the
        // background.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.titleBar);
        // getString returns null for a missing attribute, and a TextView shows null as empty text.
        leftIconText = typedArray.getString(0);
        leftIconColor = typedArray.getColor(1, 0x655F5F);
        // getDimension returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid scaling it a
        // second time. The fallback of 57 is likewise taken as raw pixels.
        leftIconSize = typedArray.getDimension(2, 57);
        titleBarLeftIcon.setText(leftIconText);
        titleBarLeftIcon.setTextColor(leftIconColor);
        titleBarLeftIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftIconSize);

        leftTextName = typedArray.getString(3);
        leftTextColor = typedArray.getColor(4, 0x655F5F);
        leftTextSize = typedArray.getDimension(5, 57);
        titleBarLeftText.setText(leftTextName);
        titleBarLeftText.setTextColor(leftTextColor);
        titleBarLeftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);

        titleName = typedArray.getString(6);
        titleColor = typedArray.getColor(7, 0x655F5F);
        titleSize = typedArray.getDimension(8, 57);
        titleBarTitle.setText(titleName);
        titleBarTitle.setTextColor(titleColor);
        titleBarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);

        rightIconText = typedArray.getString(9);
        rightIconColor = typedArray.getColor(10, 0x655F5F);
        rightIconSize = typedArray.getDimension(11, 57);
        titleBarRightIcon.setText(rightIconText);
        titleBarRightIcon.setTextColor(rightIconColor);
        titleBarRightIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightIconSize);

        rightTextName = typedArray.getString(12);
        rightTextColor = typedArray.getColor(13, 0x655F5F);
        rightTextSize = typedArray.getDimension(14, 57);
        titleBarRightText.setText(rightTextName);
        titleBarRightText.setTextColor(rightTextColor);
        titleBarRightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);

        // optional background resource, -1 when not set
        background = typedArray.getResourceId(15, -1);
        if (this.background != -1) {
            titleBar.setBackgroundResource(background);
        }
        // Recycled only after the last read, because the array must not be used once it is
        // recycled.
        typedArray.recycle();
    }
    
    //==============================================================
    //*********************** Public Methods ***********************
    //==============================================================
    
    // set left icon click event.
    public void setLeftIconClickListener(OnAClickListener leftIconClickListener) {
        // There is no click setter for the left text or the title. Use the getters to reach those
        // views.
        titleBarLeftIcon.setOnClickListener(leftIconClickListener);
    }

    public void setRightIconClickListener(OnAClickListener rightIconClickListener) {
        titleBarRightIcon.setOnClickListener(rightIconClickListener);
    }

    // set right text click event
    public void setRightTextClickListener(OnAClickListener rightTextClickListener) {
        titleBarRightText.setOnClickListener(rightTextClickListener);
    }

    // set left icon text value
    public void setLeftIconText(String text) {
        titleBarLeftIcon.setText(text);
    }

    // set left text name
    public void setLeftTextName(String text) {
        titleBarLeftText.setText(text);
    }

    // set title name
    public void setTitle(String text) {
        titleBarTitle.setText(text);
    }

    // set right icon text
    public void setRightIconText(String text) {
        titleBarRightIcon.setText(text);
    }

    // set right text name
    public void setRightTextName(String text) {
        titleBarRightText.setText(text);
    }

    // getters
    public TextViewFontIcon getTitleBarLeftIcon() {
        return this.titleBarLeftIcon;
    }

    public TextView getTitleBarLeftText() {
        return this.titleBarLeftText;
    }

    public TextView getTitleBarTitle() {
        return this.titleBarTitle;
    }

    public TextViewFontIcon getTitleBarRightIcon() {
        return this.titleBarRightIcon;
    }

    public TextView getTitleBarRightText() {
        return this.titleBarRightText;
    }
    
    //==============================================================
    //******************** More Constructors ***********************
    //==============================================================
    
    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        // These two constructors only call super: no layout is inflated and no attributes are
        // read.
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
