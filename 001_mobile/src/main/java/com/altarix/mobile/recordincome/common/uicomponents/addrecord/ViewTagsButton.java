/*
 * A static button that inflates the shared common button layout and fills it with a fixed icon
 * glyph and a fixed category label. It keeps no state and attaches no click handler, so any tap
 * behaviour has to be set by the code that places it.
 */
package com.altarix.mobile.recordincome.common.uicomponents.addrecord;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.uicomponents.TextViewFontIcon;

public class ViewTagsButton extends LinearLayout {

    public ViewTagsButton(Context context) {
        super(context);
        init();
    }

    public ViewTagsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewTagsButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init()
    {
        inflate(this.getContext(), R.layout.common_button_layout, this);

        TextViewFontIcon icon = (TextViewFontIcon) this.findViewById(R.id.common_button_icon);
        TextView text = (TextView)this.findViewById(R.id.common_button_text);

        // The icon view renders the glyph from an HTML character reference, so the text goes
        // through Html.fromHtml rather than being set as a literal.
        icon.setText(Html.fromHtml("&#xe617;"));
        text.setText("归类");
    }
}
