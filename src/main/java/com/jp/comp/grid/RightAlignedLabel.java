package com.jp.comp.grid;

/**
 * A Cell label which is always right aligned.
 */
public class RightAlignedLabel extends CellLabel {

    public int getAlignment() { return RIGHT; }

    public RightAlignedLabel() {
        super();
        setHorizontalAlignment(RIGHT);
    }

}
