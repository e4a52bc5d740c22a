/*
 * Shows a small dot layout whose visibility comes from boolean flags in the "redDot" cache, where
 * a stored true means the dot was dismissed. Each dot is keyed by its id name: the idRedDot
 * attribute when set, otherwise the resource entry name of its view id. setVisible writes the flag
 * for this dot's own key and posts an UpdateRedDotEvent, while updateVisible re-reads the flags.
 * Once child ids have been added, the dot follows its children's keys instead of its own and shows
 * while any child is still undismissed.
 */
package com.altarix.mobile.recordincomej.common.uicomponents;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.cacheutil.CacheUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.events.UpdateRedDotEvent;

import java.util.ArrayList;

public class RedDotView extends FrameLayout{
    
    //==============================================================
    //********************* Variables - Public ***************
    //==============================================================
    public String idRedDot = "";
    /**
     * Stays null until addChildId first runs, and no method here removes ids, so from then on the
     * dot follows its children.
     */
    public ArrayList<String> idsChildren;
    
    //==============================================================
    //*********************** Constructor **************************
    //==============================================================
    
    public RedDotView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RedDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RedDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    //==============================================================
    //*********************** Private Methods **********************
    //==============================================================

    private void initAttributes(Context context, AttributeSet attrs) {
        // Load Layout
        inflate(getContext(), R.layout.red_dot, this);

        // Get Data via Attribute
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.RedDotView, 0, 0);
        if (attr != null) {
            try {
                // Index 0 of the RedDotView styleable. An unset attribute yields null, which the
                // check below turns into "" so getIdName can call equals. If getString throws, the
                // field keeps its initial empty string.
                idRedDot = attr.getString(0);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                attr.recycle();
            }
            
            if (idRedDot == null) {
                idRedDot = "";
            }
        }
    }
    
    //==============================================================
    //*********************** Public Methods ***********************
    //==============================================================
    
    public void addChildId(String aId) {
        if (idsChildren == null) {
            idsChildren = new ArrayList<String>();
        }
        
        idsChildren.add(aId);
        
        // Refreshes at once, so adding a child whose stored flag reads false shows the dot
        // immediately.
        updateVisible();
    }
    
    // check if have any child red dot, to check if the red dot will be shown.  
    public boolean hasChildren() {
        return idsChildren != null;
    }
    
    public void updateVisible() {
        CacheUtility cache = new CacheUtility(getContext(), "redDot");
        if (hasChildren()) {
            boolean hasChildrenVisible = false;
            // Every child is checked and one undismissed child is enough. For example, children a
            // (true) and b (false) give VISIBLE, and both true give INVISIBLE, which still keeps
            // the dot's layout space.
            for (int i = 0; i < idsChildren.size(); i++) {
                if (!cache.readBooleanCache(idsChildren.get(i))) {
                    hasChildrenVisible = true;
                }
            }
            setVisibility(hasChildrenVisible ? View.VISIBLE : View.INVISIBLE);
            
        } else {
            // Without children the dot's own key decides, and a stored true hides it.
            setVisibility(!cache.readBooleanCache(getIdName()) ? View.VISIBLE : View.INVISIBLE);
        }
    }
    
    public void setVisible(boolean aBol ) {
        CacheUtility cache = new CacheUtility(getContext(), "redDot");
        // Stores the inverse: setVisible(false) saves true, the dismissed marker that
        // updateVisible reads back.
        cache.saveCache(getIdName(), !aBol);
        setVisibility(!aBol ? View.INVISIBLE : View.VISIBLE);
        // Posted after saving, so any listener that re-reads the cache sees the new flag.
        EventCenter.post(new UpdateRedDotEvent());
    }
    
    public void setIdName(String aId) {
        idRedDot = aId;
    }
    
    public String getIdName() {
        String idStr = "";
        // Falls back to the entry name of the view id. If that lookup throws NotFoundException,
        // the key stays the empty string.
        if (idRedDot.equals("")) {
            try {
                idStr = getContext().getResources().getResourceEntryName(getId());
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        } else {
            idStr = idRedDot;
        }
        return idStr;
    }
}
