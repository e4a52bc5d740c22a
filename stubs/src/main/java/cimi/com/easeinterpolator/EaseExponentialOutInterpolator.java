// Stand-in for cimi's EaseExponentialOutInterpolator (not served by Maven Central): only the members this app calls.
package cimi.com.easeinterpolator;

import android.view.animation.Interpolator;

/**
 * Exponential ease-out: fast at the start, slowing towards the end, 1 - 2^(-10t), ending exactly
 * at 1.
 */
public class EaseExponentialOutInterpolator implements Interpolator {

    public EaseExponentialOutInterpolator() {
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1f) {
            return 1f;
        }
        return (float) (1 - Math.pow(2, -10 * input));
    }
}
