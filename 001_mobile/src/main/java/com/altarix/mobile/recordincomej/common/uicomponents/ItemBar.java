/*
 * Builds a settings-style row of optional left icon and text, right icon, text or edit text, plus
 * an image, dot, ad and tip text. The one- and two-argument constructors inflate item_bar into
 * this view, bind the children, and apply the itemBar styleable attributes once. After that, the
 * setters and show/hide methods change single children, and the getters hand them out for changes
 * this class does not offer itself.
 */
package com.altarix.mobile.recordincomej.common.uicomponents;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.uicomponents.EditTextCustomTF;
import com.altarix.mobile.recordincomej.R;

/**
 * Row view configured from the itemBar styleable attributes; the one- and two-argument
 * constructors inflate the layout and bind the child views.
 */
public class ItemBar extends LinearLayout {
    @BindView(R.id.item_bar_left_icon)
    TextViewFontIcon itemBarLeftIcon;
    @BindView(R.id.item_bar_left_text)
    TextViewCustomTF itemBarLeftText;
    @BindView(R.id.item_bar_left_tip_text)
    TextViewCustomTF itemBarLeftTipText;
    @BindView(R.id.item_bar_ad)
    TextViewCustomTF itemBarAd;
    @BindView(R.id.item_bar_image)
    SimpleDraweeView itemBarImage;
    @BindView(R.id.item_bar_dot)
    RedDotView itemBarDot;
    @BindView(R.id.item_bar_right_edit_text)
    EditTextCustomTF itemBarRightEditText;
    @BindView(R.id.item_bar_right_text)
    TextViewCustomTF itemBarRightText;
    @BindView(R.id.item_bar_right_icon)
    TextViewFontIcon itemBarRightIcon;
    @BindView(R.id.item_bar)
    RelativeLayout itemBar;

    private String leftIconText;
    private int leftIconColor;
    private float leftIconSize;
    private String leftTextName;
    private int leftTextColor;
    private float leftTextSize;
    private String rightIconText;
    private int rightIconColor;
    private float rightIconSize;
    private String rightTextName;
    private int rightTextColor;
    private float rightTextSize;
    private boolean showRightEditText;

    /**
     * Holds the background resource id, with -1 meaning no background has been chosen.
     */
    private int background = -1;

    /**
     * Stores any id, but only a value other than -1 is applied, so passing -1 leaves the current
     * background in place.
     */
    public void setItemBarBackground(int aId) {
        this.background = aId;
        if (background != -1)
            itemBar.setBackgroundResource(background);
    }

    /**
     * The three-argument and four-argument constructors skip inflation and binding,
     * so every bound field stays null and any setter or getter that touches a child view throws a
     * NullPointerException.
     */
    public ItemBar(Context context) {
        // With null attrs, all strings read as null, so the left text, right icon and right text
        // start hidden.
        this(context, null);
    }

    public ItemBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this as the root attaches the row, and binding must come next, because
        // every later line uses the bound children.
        View rootView = View.inflate(context, R.layout.item_bar, this);
        ButterKnife.bind(this, rootView);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.itemBar);
        leftIconText = typedArray.getString(R.styleable.itemBar_item_bar_left_icon_text);
        // Colors default to 0xff555555 and sizes to 57 px when the attribute is absent.
        leftIconColor = typedArray.getColor(R.styleable.itemBar_item_bar_left_icon_color, 0xff555555);
        // getDimension keeps a fractional pixel value, whereas the other sizes use
        // getDimensionPixelSize, which rounds to whole pixels.
        leftIconSize = typedArray.getDimension(R.styleable.itemBar_item_bar_left_icon_size, 57);
        Log.d("ItemBar", "" + leftIconSize);
        // The left icon is filled in even when its text is null, whereas each later text is hidden
        // when empty.
        itemBarLeftIcon.setText(leftIconText);
        itemBarLeftIcon.setTextColor(leftIconColor);
        itemBarLeftIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftIconSize);

        leftTextName = typedArray.getString(R.styleable.itemBar_item_bar_left_text_name);
        leftTextColor = typedArray.getColor(R.styleable.itemBar_item_bar_left_text_color, 0xff555555);
        leftTextSize = typedArray.getDimensionPixelSize(R.styleable.itemBar_item_bar_left_text_size, 57);
        // An empty or missing name hides the view with GONE, so it takes no space in the row.
        if (TextUtils.isEmpty(leftTextName)) {
            itemBarLeftText.setVisibility(View.GONE);
        } else {
            itemBarLeftText.setText(leftTextName);
            itemBarLeftText.setTextColor(leftTextColor);
            itemBarLeftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        }

        rightIconText = typedArray.getString(R.styleable.itemBar_item_bar_right_icon_text);
        rightIconColor = typedArray.getColor(R.styleable.itemBar_item_bar_right_icon_color, 0xff555555);
        rightIconSize = typedArray.getDimensionPixelSize(R.styleable.itemBar_item_bar_right_icon_size, 57);
        if (TextUtils.isEmpty(rightIconText)) {
            itemBarRightIcon.setVisibility(View.GONE);
        } else {
            itemBarRightIcon.setText(rightIconText);
            itemBarRightIcon.setTextColor(rightIconColor);
            itemBarRightIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightIconSize);
        }

        rightTextName = typedArray.getString(R.styleable.itemBar_item_bar_right_text_name);
        rightTextColor = typedArray.getColor(R.styleable.itemBar_item_bar_right_text_color, 0xff555555);
        rightTextSize = typedArray.getDimensionPixelSize(R.styleable.itemBar_item_bar_right_text_size, 57);
        if (TextUtils.isEmpty(rightTextName)) {
            itemBarRightText.setVisibility(View.GONE);
        } else {
            itemBarRightText.setText(rightTextName);
            itemBarRightText.setTextColor(rightTextColor);
            itemBarRightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        }

        showRightEditText = typedArray.getBoolean(R.styleable.itemBar_item_bar_show_right_edit_text, false);
        // The attribute can only make the edit text visible; when it is false, the layout's own
        // visibility stays.
        if (showRightEditText) {
            itemBarRightEditText.setVisibility(View.VISIBLE);
        }

        background = typedArray.getResourceId(R.styleable.itemBar_item_bar_background, -1);
        // Applies the background only when the attribute named a resource.
        if(background!=-1)
            itemBar.setBackgroundResource(background);

        // The array is recycled after the last read, and no attribute is read past this point.
        typedArray.recycle();
    }

    public ItemBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ItemBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setItemBarLeftIcon(String text, String color, int size) {
        itemBarLeftIcon.setText(text);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        itemBarLeftIcon.setTextColor(Color.parseColor(color));
        // Converts the size with dip2px and then passes it as px, as in setItemBarLeftText.
        itemBarLeftIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, AsdUtility.dip2px(size));
    }

    public void setLeftIconText(String leftIconText){
        itemBarLeftIcon.setText(leftIconText);
    }

    public void setItemBarLeftText(String name, String color, int size) {
        itemBarLeftText.setText(name);
        itemBarLeftText.setTextColor(Color.parseColor(color));
        // size is used as raw pixels with no conversion, so 16 means 16 px.
        itemBarLeftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setLeftTextName(String name){
        itemBarLeftText.setText(name);
    }

    public void setRightIconText(String text) {
        itemBarRightIcon.setText(text);
    }

    /**
     * These show and hide calls only change visibility; text already set stays for when the views
     * are shown again.
     */
    public void hideRightIconAndText(){
        itemBarRightIcon.setVisibility(GONE);
        itemBarRightText.setVisibility(GONE);
    }

    public void hideRightText(){
        itemBarRightText.setVisibility(GONE);
    }

    public void showRightText(){
        itemBarRightText.setVisibility(VISIBLE);
    }

    public void showRightIconAndText(){
        itemBarRightIcon.setVisibility(VISIBLE);
        itemBarRightText.setVisibility(VISIBLE);
    }

    public void setRightTextName(String name) {
        itemBarRightText.setText(name);
    }

    public void showRightEditText() {
        itemBarRightEditText.setVisibility(VISIBLE);
    }

    public void setRightEditText(String text) {
        itemBarRightEditText.setText(text);
    }

    /**
     * The getters return the bound children themselves, which is the only way to change the tip
     * text, ad, image and dot.
     */
    public TextViewFontIcon getItemBarLeftIcon() {
        return itemBarLeftIcon;
    }

    public TextView getItemBarLeftText() {
        return this.itemBarLeftText;
    }

    public TextView getItemBarLeftTipText() {
        return this.itemBarLeftTipText;
    }

    public TextView getItemBarAd() {
        return this.itemBarAd;
    }

    public SimpleDraweeView getItemBarImage() {
        return this.itemBarImage;
    }

    public RedDotView getItemBarDot() {
        return this.itemBarDot;
    }

    public TextViewFontIcon getItemBarRightIcon() {
        return itemBarRightIcon;
    }

    public TextViewCustomTF getItemBarRightText() {
        return this.itemBarRightText;
    }

    /**
     * Does the same as setRightTextName.
     */
    public void setRightText(String text) {
        itemBarRightText.setText(text);
    }

    public EditTextCustomTF getItemBarRightEditText() {
        return this.itemBarRightEditText;
    }

}
