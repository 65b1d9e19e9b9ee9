// Stand-in for MagicIndicator: PositionData (not the real library).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/** The bounds of one title view and of its text inside it. */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentTop;
    public int mContentRight;
    public int mContentBottom;

    public int width() {
        return mRight - mLeft;
    }
}
