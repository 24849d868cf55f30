/*
 * Maps one input object to an output value through apply.
 */
package com.jp.comp.grid;

public interface Transformer {
    
    Object apply(Object input);

}
