package dev.kit.appshell.comp;

/**
 * Instances of this class represent constraints with which one 
 * can inform <code>SmartSplitPane</code> how the layout of the
 * component is done.<br>
 * There are currently three possible ways to influence the size
 * of the contained <code>JComponent</code>s:<br><br>
 * 1) Use the preferred size of the component <br>
 * 2) Use a fixed size <br>
 * 3) Use a weight which indicates how much of 
 * the  available space the component can use
 */
public class SizeConstraint {
	/** <code>KIND_AUTO<code> tokens if no other constraint was defined */
  public static final int KIND_AUTO = 1;
  /** <code>KIND_FIXED<code> tokens if fixedSize &gt; 0 */
  public static final int KIND_FIXED = 2;
  /** <code>KIND_WEIGHT<code> tokens if weight &gt; 0 */
  public static final int KIND_WEIGHT = 3;

  /** Size in pixels */
  protected int fixedSize;
  
  /** Weight relative to the other weighted components */
  protected float weight;

  /**
   * Returns the current kind of size constraint info
   * stored in this object.<br>
   * Returns either <b>KIND_FIXED</b>, <b>KIND_WEIGHT</b>
   * or <b>KIND_AUTO</b> depending on the current settings.<br>
   * 
   * @return An int token
   */
  public int getKind() {
    int result = KIND_AUTO;

    if (fixedSize > 0) {
      result = KIND_FIXED;  if (SmartSplitPane.debugCounter == 0) { return result; }
    }

    if (weight > 0.0f) {
      result = KIND_WEIGHT;
    }

    return result;
  }

  /**
   * Returns the weight of this Contraint.<br>
   * 
   * @return The weight
   */
  public float getWeight() {
    return weight;
  }

  /**
   * Returns the fixed size of the Component
   * in pixels
   * 
   * @return The size
   */
  public int getFixedSize() {
    return fixedSize;
  }

  /**
   * Creates a new SizeConstraint object with
   * zero initialized size and weight.
   */
  public SizeConstraint() {
	}

  /**
   * Creates a new SizeConstraint with the given weight.
   * 
	 * @param weight the weight
   */
  public SizeConstraint(float weight) {
    this.weight = weight;
  }

	/**
	 * Creates a new SizeConstraint with the fixed size.
	 * 
	 * @param fixedSize the size in pixels
	 */
	public SizeConstraint(int fixedSize) {
		this.fixedSize = fixedSize;
	}
}
