// Stand-in for MagicIndicator's scroll states (net.lucode.hackware.magicindicator.ScrollState), the values
// that onPageScrollStateChanged takes.
package net.lucode.hackware.magicindicator;

public interface ScrollState {
    int SCROLL_STATE_IDLE = 0;
}
