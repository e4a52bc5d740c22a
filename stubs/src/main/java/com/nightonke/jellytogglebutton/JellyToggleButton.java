// Stand-in for nightonke's JellyToggleButton (not served by Maven Central): only the members this app calls.
package com.nightonke.jellytogglebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off toggle. A click flips it; each change of state is reported to the listener with
 * the process (0 at LEFT, 1 at RIGHT). The stand-in draws nothing and does not animate.
 */
public class JellyToggleButton extends View {

    public interface OnStateChangeListener {
        void onStateChange(float process, State state, JellyToggleButton jtb);
    }

    private State mState = State.LEFT;
    private OnStateChangeListener mListener;

    public JellyToggleButton(Context context) {
        super(context);
        setClickable(true);
    }

    public JellyToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * Sets the state without animation: RIGHT when checked, LEFT when not.
     */
    public void setCheckedImmediately(boolean checked) {
        setState(checked ? State.RIGHT : State.LEFT);
    }

    public boolean isChecked() {
        return mState == State.RIGHT;
    }

    @Override
    public boolean performClick() {
        setState(isChecked() ? State.LEFT : State.RIGHT);
        return super.performClick();
    }

    private void setState(State state) {
        if (mState == state) {
            return;
        }
        mState = state;
        if (mListener != null) {
            // Called once per change with 0 or 1; the library also reports in-between values as
            // the thumb moves.
            mListener.onStateChange(state == State.RIGHT ? 1f : 0f, state, this);
        }
    }
}
